package app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.ListMessagesActivity;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.Chat;
import app.tabs.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists one platform's chats, most recent message first, as MediaListFragment lists media: 10 older
 * chats when the list reaches its bottom, newer ones polled every second. A tap opens the chat.
 */
public class MessagesTab extends Fragment {

    public Context context;
    public String platform = "whatsapp";

    public RecyclerView.Adapter adapter;
    public TextView emptyWarningView;

    public List<Chat> chats = new ArrayList<>();

    public TimerTask refreshTask;
    public final Handler handler = new Handler();
    public Timer timer = new Timer();

    public static MessagesTab newInstance(Platform platform, Context context) {
        MessagesTab fragment = new MessagesTab();
        fragment.platform = platform.key;
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // A fragment the system restores through the no-argument constructor has no context yet.
        if (context == null) {
            context = getContext().getApplicationContext();
        }
        adapter = new ChatAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_chats_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.list_chats_fragment_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        emptyWarningView = view.findViewById(R.id.list_chats_fragment_empty_text);

        chats.clear();
        chats.addAll(AppDatabase.getInstance(context).conversationDao().getLatest(platform, 10));
        adapter.notifyDataSetChanged();
        updateEmptyState();
        // A recreated view replaces the task that polled for the old one.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(MessagesTab.this::loadNewerChats);
            }
        };
        timer.schedule(refreshTask, 1000, 1000);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!recyclerView.canScrollVertically(1)) {
                    loadOlderChats();
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chat cleared in ListMessagesActivity leaves the list.
        if (requestCode == 2000 && data != null && data.getBooleanExtra("tag_messages_cleared", false)) {
            removeChat(data.getLongExtra("tag_messages_cleared_id", 0));
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    public void updateEmptyState() {
        emptyWarningView.setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void removeChat(long id) {
        for (int i = 0; i < chats.size(); i++) {
            if (chats.get(i).id == id) {
                chats.remove(i);
                return;
            }
        }
    }

    public void loadOlderChats() {
        if (!isAdded() || chats.isEmpty()) {
            return;
        }
        long oldest = chats.get(chats.size() - 1).lastMessageTime.getTime();
        chats.addAll(AppDatabase.getInstance(context).conversationDao().getOlderThan(platform, oldest, 10));
        adapter.notifyDataSetChanged();
    }

    // A chat with a new message comes back newer than the first entry: it moves to the top.
    public void loadNewerChats() {
        if (!isAdded()) {
            return;
        }
        long newest = chats.isEmpty() ? 0 : chats.get(0).lastMessageTime.getTime();
        List<Chat> result = AppDatabase.getInstance(context).conversationDao().getNewerThan(platform, newest, 10);
        // Oldest first, so each one put at the top leaves the newest there.
        for (Chat chat : result) {
            removeChat(chat.id);
            chats.add(0, chat);
        }
        if (!result.isEmpty()) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyState();
    }

    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

        public class ChatViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView lastMessageView;

            public ChatViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.chat_list_cell_title);
                lastMessageView = v.findViewById(R.id.chat_list_cell_last_message);
            }
        }

        @Override
        public ChatViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ChatViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.chat_list_cell, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ChatViewHolder holder, int i) {
            final Chat chat = chats.get(i);
            holder.titleView.setText(chat.title);
            holder.lastMessageView.setText(chat.lastMessage);
            holder.itemView.setOnClickListener(v -> startActivityForResult(
                    new Intent(context, ListMessagesActivity.class).putExtra("chatId", chat.id), 2000));
        }

        @Override
        public int getItemCount() {
            return chats.size();
        }
    }
}
