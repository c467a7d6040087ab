// Stand-in for Glide's RequestBuilder: into() shows the placeholder, then decodes the file on the spot
// (an image, else a video frame), applies the transform and shows it, or the error resource.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RequestBuilder<T> {
    private File file;
    private RequestOptions options = new RequestOptions();

    public RequestBuilder<T> load(File file) {
        this.file = file;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    // A smaller first image while the full one loads; loading is immediate here, so nothing to show.
    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        return this;
    }

    /**
     * Returns the view itself, where Glide returns a ViewTarget.
     */
    public ImageView into(ImageView view) {
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        Bitmap bitmap = file == null ? null : decode(file.getAbsolutePath());
        if (bitmap != null && options.transform != null) {
            bitmap = options.transform.transform(bitmap);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (options.error != 0) {
            view.setImageResource(options.error);
        }
        return view;
    }

    private static Bitmap decode(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // Decodes at full size with no memory or disk cache, unlike Glide, which downsamples
            // to the view's size and caches results.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                return bitmap;
            }
        } catch (IOException e) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
