package app.ui.fragment;

import android.content.Context;

import com.rennolia.unseenreader.R;

import app.tabs.Platform;

/**
 * Lists the saved statuses: the status list over the download folder.
 */
public class DownloadsTab extends StatusFragment {

    public DownloadsTab(Platform platform, Context context) {
        super(platform, context);
        this.statusFolderPath = context.getString(R.string.foldername);
    }
}
