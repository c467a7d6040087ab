/*
 * A timer task that posts loadNewerMessages for its fragment to the fragment's handler, so
 * messages change on the handler's thread.
 */
package app.ui.fragment;

import java.util.TimerTask;

public class MessageRefreshTask extends TimerTask {
    public final MessageListFragment fragment;

    public MessageRefreshTask(MessageListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                MessageListFragment.loadNewerMessages(fragment);
            }
        });
    }
}
