package com.rennolia.unseenreader.activity;

import android.app.Activity;
import android.os.Bundle;

import app.ui.fragment.MessageListFragment;

/**
 * Shows the messages of the chat whose id comes as the "chatId" extra.
 */
public class ListMessagesActivity extends Activity {
    public long chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the fragment is created, since MessageListFragment.onCreate reads it.
        chatId = getIntent().getLongExtra("chatId", 0);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new MessageListFragment()).commit();
        }
    }
}
