/*
 * Shows one conversation's messages, found by a chatId read from the hosting ListMessagesActivity.
 * They appear in a reversed RecyclerView, so index 0, treated as newest, sits at the bottom.
 * onCreate finishes the activity when the chat or its title is missing. onCreateView loads the 10
 * latest messages, starts a one-second timer whose MessageRefreshTask posts loadNewerMessages to
 * the handler, and fetches older pages when the list reaches its top. The trash button deletes the
 * conversation and its messages, then returns cleared-flag and id extras to the caller.
 */
package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.ListMessagesActivity;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.Chat;
import app.db.entity.MessageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageListFragment extends Fragment {

    /**
     * The application context, or null when onCreate ran unattached; null makes onCreateView
     * return the bare layout.
     */
    public Context context;

    // view
    public RecyclerView.Adapter adapter;
    public RecyclerView recyclerView;
    public TextView titleText;

    public List<MessageObject> items = new ArrayList<>();

    public Chat chat;
    /**
     * Keys every message query and both deletes.
     */
    public long chatId;

    public TimerTask refreshTask;
    public final Handler handler = new Handler();
    public Timer timer = new Timer();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);

        context = getContext();
        // getContext is null before attachment. Otherwise it is swapped for the application
        // context, so a retained instance holds no activity context.
        if(context != null){
            context = context.getApplicationContext();
        }

        Activity activity = getActivity();
        if(activity == null || context == null){
            return;
        }
        // The host must be a ListMessagesActivity, or this cast throws ClassCastException.
        chatId = ((ListMessagesActivity)activity).chatId;

        // check chat
        chat = AppDatabase.getInstance(context).conversationDao().findById(chatId);
        if(chat == null || chat.title == null || chat.title.equals("")){
            // finish() does not end onCreate, so the adapter is still built. onCreateView then
            // returns the bare layout if chat itself is null.
            activity.finish();
        }

        adapter = new MessageListFragment.MessageAdapter(items);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_messages_fragment, container, false);
        if((!isAdded()) || context == null || chat == null){
            return view;
        }

        recyclerView = view.findViewById(R.id.list_messages_fragment_recyclerview);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        // Reverse layout draws position 0 at the bottom, so the newest message sits lowest and the
        // top holds the oldest loaded.
        llm.setReverseLayout(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(adapter);

        // scroll listener for older items
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // -1 checks upward scrolling. False means the oldest loaded message at the top is
                // showing, so the next older page is fetched.
                if(!recyclerView.canScrollVertically(-1)){
                    loadOlderMessages(MessageListFragment.this);
                }
            }
        });

        titleText = view.findViewById(R.id.toolbar_menu_title_text);
        titleText.setText(chat.title);

        // back button
        ImageButton backButton = view.findViewById(R.id.toolbar_menu_back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if(activity != null) {
                    activity.finish();
                }
            }
        });

        // trash button
        ImageButton trashButton = view.findViewById(R.id.toolbar_menu_trash_button);
        trashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the conversation row and then its messages, on the main thread, before
                // returning the result.
                AppDatabase.getInstance(context).conversationDao().deleteById(chatId);
                AppDatabase.getInstance(context).messageDao().deleteByConversation(chatId);

                Activity activity = getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    // MediaListFragment.onActivityResult reads these same two keys.
                    intent.putExtra("tag_messages_cleared", true);
                    intent.putExtra("tag_messages_cleared_id", chatId);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        });

        // ads
        AdView adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        if(isAdded()){
            // loadNewerMessages treats index 0 as the newest entry and loadOlderMessages treats
            // the last entry as the oldest. The retained list is cleared first, so a recreated
            // view does not show that page twice.
            List<MessageObject> result = AppDatabase.getInstance(context).messageDao().findLatestByConversation(chatId, 10);
            items.clear();
            items.addAll(result);

            adapter.notifyDataSetChanged();
            // Brings the newest message, drawn at the bottom, into view.
            recyclerView.scrollToPosition(0);

            // A recreated view replaces the task that polled for the old one.
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new MessageRefreshTask(this);
            // First run after one second, then once every second.
            timer.schedule(refreshTask, 1000,1000);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling; loads already posted return early once the fragment is no longer added.
        timer.cancel();
    }

    // ------ message list --------
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public TextView senderView;
            public TextView textView;

            public MessageViewHolder(View v) {
                super(v);
                senderView = v.findViewById(R.id.message_list_cell_sender);
                textView = v.findViewById(R.id.message_list_cell_text);
            }
        }

        public List<MessageObject> items;

        public MessageAdapter(List<MessageObject> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.message_list_cell, viewGroup, false);

            return new MessageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int i) {
            messageViewHolder.senderView.setText(items.get(i).sender);
            messageViewHolder.textView.setText(items.get(i).text);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Appends up to 10 messages older than the last entry's created time, or older than 0 when
     * empty. With the reversed layout, they appear above the current top.
     */
    public static void loadOlderMessages(MessageListFragment fragment) {
        if(fragment.isAdded()){

            long lastDate = 0;
            if(fragment.items.size() > 0){
                lastDate = fragment.items.get(fragment.items.size() - 1).created.getTime();
            }

            List<MessageObject> result = AppDatabase.getInstance(fragment.context).messageDao().findOlderByConversation(fragment.chatId, lastDate, 10);
            if (!result.isEmpty()) {
                for (MessageObject item : result) {
                    fragment.items.add(item);

                    int index = fragment.items.indexOf(item);
                    fragment.adapter.notifyItemInserted(index);
                }
            }
        }
    }

    /**
     * Each returned message is inserted at 0, so the result's last element ends at index 0, and
     * the next tick reads it as the newest. Example: result [a, b, c] over [x] gives [c, b, a, x].
     */
    public static void loadNewerMessages(MessageListFragment fragment) {
        if(fragment.isAdded()){
            long newestDate = 0;
            if(fragment.items.size() > 0){
                newestDate = fragment.items.get(0).created.getTime();
            }

            List<MessageObject> result = AppDatabase.getInstance(fragment.context).messageDao().findNewerByConversation(fragment.chatId, newestDate, 10);
            if (!result.isEmpty()) {
                for (MessageObject item : result) {
                    fragment.items.add(0, item);
                    fragment.adapter.notifyItemInserted(0);
                }
            }
        }
    }
}
