package com.rennolia.unseenreader.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.rennolia.unseenreader.R;

import app.tabs.StringPair;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * Shows the item at "position" of the "images" list as an image or a playable video ("type").
 * A status ("statusdownload" is "status") gets a button that saves a copy into the download folder.
 */
public class SingleStatusActivity extends Activity {
    public File file;
    public File downloadFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_status);
        ArrayList<StringPair> images = getIntent().getParcelableArrayListExtra("images");
        file = new File(images.get(getIntent().getIntExtra("position", 0)).key);
        if ("video".equals(getIntent().getStringExtra("type"))) {
            VideoView video = findViewById(R.id.single_status_video);
            video.setVisibility(View.VISIBLE);
            video.setMediaController(new MediaController(this));
            video.setVideoPath(file.getAbsolutePath());
            video.start();
        } else {
            ImageView image = findViewById(R.id.single_status_image);
            image.setVisibility(View.VISIBLE);
            Glide.with(this).load(file).into(image);
        }
        // The folder the settings screen names: external storage + foldername.
        downloadFolder = new File(Environment.getExternalStorageDirectory(), getString(R.string.foldername));
        Button download = findViewById(R.id.single_status_download);
        // A file already in the download folder is a saved copy, not a status.
        if ("status".equals(getIntent().getStringExtra("statusdownload"))
                && !downloadFolder.equals(file.getParentFile())) {
            download.setVisibility(View.VISIBLE);
            download.setOnClickListener(v -> save());
        }
    }

    public void save() {
        try {
            downloadFolder.mkdirs();
            Files.copy(file.toPath(), new File(downloadFolder, file.getName()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, getString(R.string.status_saved, downloadFolder.getAbsolutePath()), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, R.string.status_not_saved, Toast.LENGTH_SHORT).show();
        }
    }
}
