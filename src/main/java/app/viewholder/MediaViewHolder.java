package app.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolia.unseenreader.R;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One recovered media cell: a layout per kind of file, its name and date. The open methods hand
 * the file to a viewer app.
 */
public class MediaViewHolder extends RecyclerView.ViewHolder {
    public static final DateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());

    public View imageLayout;
    public View videoLayout;
    public View audioLayout;
    public View documentLayout;
    public TextView dateText;
    public TextView nameText;

    public MediaViewHolder(View v) {
        super(v);
        imageLayout = v.findViewById(R.id.media_list_cell_image_layout);
        videoLayout = v.findViewById(R.id.media_list_cell_video_layout);
        audioLayout = v.findViewById(R.id.media_list_cell_audio_layout);
        documentLayout = v.findViewById(R.id.media_list_cell_document_layout);
        dateText = v.findViewById(R.id.media_list_cell_date);
        nameText = v.findViewById(R.id.media_list_cell_name);
    }

    public static void openImage(Context context, File file, View view) {
        open(context, file, "image/*");
    }

    public static void openVideo(Context context, File file, View view) {
        open(context, file, "video/*");
    }

    public static void openAudio(Context context, File file, View view) {
        open(context, file, "audio/*");
    }

    public static void openDocument(Context context, File file, View view) {
        open(context, file, "*/*");
    }

    // Shares the file through the app's FileProvider, typed by its extension when that is known.
    public static void open(Context context, File file, String fallbackType) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : fallbackType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
