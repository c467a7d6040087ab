/*
 * A timer task that posts loadNewerMedia for its fragment to the fragment's handler, so the list
 * changes on the handler's thread.
 */
package app.ui.fragment;

import java.util.TimerTask;

public class MediaRefreshTask extends TimerTask {
    public final MediaListFragment fragment;

    public MediaRefreshTask(MediaListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                MediaListFragment.loadNewerMedia(fragment);
            }
        });
    }
}
