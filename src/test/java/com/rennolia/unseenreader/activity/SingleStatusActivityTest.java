/*
 * Opens SingleStatusActivity with a two-entry image list and checks which views are shown for a
 * video status and for a file in the UnseenReader folder. viewer builds the launch intent. Each
 * test first writes a small file to external storage, so the path in the intent points at a real
 * file.
 */
package com.rennolia.unseenreader.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.rennolia.unseenreader.R;

import app.tabs.StringPair;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingleStatusActivityTest {

    /**
     * Puts a sibling "other.jpg" first and the file under test at index 1, with "position" 1 so
     * the viewer opens on the tested file; other.jpg is never written. "statusdownload" is
     * "status" in both tests, so the different download-button outcome cannot come from this
     * extra.
     */
    static Intent viewer(File file, String type) {
        ArrayList<StringPair> images = new ArrayList<>();
        images.add(new StringPair(new File(file.getParent(), "other.jpg").getAbsolutePath(), "other.jpg"));
        images.add(new StringPair(file.getAbsolutePath(), file.getName()));
        return new Intent(RuntimeEnvironment.getApplication(), SingleStatusActivity.class)
                .putParcelableArrayListExtra("images", images).putExtra("position", 1)
                .putExtra("type", type).putExtra("statusdownload", "status");
    }

    @Test
    public void videoStatusIsShownInTheVideoView() throws Exception {
        File status = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses/s.mp4");
        status.getParentFile().mkdirs();
        // The bytes are arbitrary; the "video" type extra decides which view is used.
        Files.write(status.toPath(), new byte[]{7, 8});
        SingleStatusActivity activity = Robolectric.buildActivity(SingleStatusActivity.class,
                viewer(status, "video")).setup().get();
        // A video shows the video view and hides the image view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.single_status_video).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.single_status_image).getVisibility());
    }

    @Test
    public void savedCopyHasNoDownloadButton() throws Exception {
        File saved = new File(Environment.getExternalStorageDirectory(), "UnseenReader/s.jpg");
        saved.getParentFile().mkdirs();
        // The file sits under UnseenReader rather than the WhatsApp statuses folder, and for it
        // the download button is hidden while the image view shows.
        Files.write(saved.toPath(), new byte[]{1});
        SingleStatusActivity fromDownloads = Robolectric.buildActivity(SingleStatusActivity.class,
                viewer(saved, "image")).setup().get();
        assertEquals(View.GONE, fromDownloads.findViewById(R.id.single_status_download).getVisibility());
        assertEquals(View.VISIBLE, fromDownloads.findViewById(R.id.single_status_image).getVisibility());
    }
}
