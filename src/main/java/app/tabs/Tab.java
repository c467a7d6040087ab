package app.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.rennolia.unseenreader.R;

import app.ui.fragment.DownloadsTab;
import app.ui.fragment.MediaListFragment;
import app.ui.fragment.MessagesTab;
import app.ui.fragment.StatusFragment;

import java.util.function.BiFunction;

/**
 * Each tab pairs a title string resource with a factory that builds its Fragment for a given
 * Platform and Context.
 */
public enum Tab {
    MESSAGES(R.string.tab_messages, (p, c) -> MessagesTab.newInstance(p, c)),
    STATUS(R.string.tab_status, (p, c) -> new StatusFragment(p, c)),
    MEDIA(R.string.tab_media, (p, c) -> MediaListFragment.newInstance(p, c)),
    DOWNLOADS(R.string.tab_download, (p, c) -> new DownloadsTab(p, c));

    public int titleRes;

    /**
     * STATUS and DOWNLOADS create a new object on every call.
     */
    public BiFunction<Platform, Context,  Fragment> fragmentFactory;

    Tab(int title, BiFunction<Platform, Context, Fragment> fragmentFactory) {
        this.titleRes = title;
        this.fragmentFactory = fragmentFactory;
    }
}
