package app.ui.fragment;

import android.content.Context;
import android.os.Bundle;

import com.rennolia.unseenreader.R;

import app.tabs.Platform;

/**
 * Lists the saved statuses: the status list over the download folder.
 */
public class DownloadsTab extends StatusFragment {

    /**
     * The system restores the fragment through this constructor.
     */
    public DownloadsTab() {
    }

    public DownloadsTab(Platform platform, Context context) {
        super(platform, context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.statusFolderPath = getResources().getString(R.string.foldername);
    }
}
