package com.rennolia.unseenreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.NotificationListenerTest;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.persistence.AppDatabase;
import com.rennolia.unseenreader.persistence.FreshDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListMessagesActivityTest {
    @Rule
    public final FreshDatabase fresh = new FreshDatabase();

    private final NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

    private final List<ActivityController<?>> opened = new ArrayList<>();

    // Destroyed, the fragment's refresh timer stops reaching the database.
    @After
    public void closeActivities() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    private long chatWithMessages(int count) {
        for (int i = 1; i <= count; i++) {
            NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "m" + i, i * 1000L);
        }
        return AppDatabase.getInstance(listener).conversationDao().findByPlatformAndTitle("whatsapp", "Ann").id;
    }

    private ActivityController<ListMessagesActivity> open(long chatId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListMessagesActivity.class).putExtra("chatId", chatId);
        ActivityController<ListMessagesActivity> controller = Robolectric.buildActivity(ListMessagesActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    // Texts from top to bottom.
    private static List<String> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list_messages_fragment_recyclerview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.content.getChildCount(); i++) {
            texts.add(((TextView) list.content.getChildAt(i).findViewById(R.id.message_list_cell_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheChatNewestAtTheBottomAndPicksUpNewMessages() throws Exception {
        long chatId = chatWithMessages(3);
        Activity activity = open(chatId).get();

        assertEquals("Ann", ((TextView) activity.findViewById(R.id.toolbar_menu_title_text)).getText().toString());
        assertEquals(List.of("m1", "m2", "m3"), shown(activity));

        NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "m4", 4000);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("m1", "m2", "m3", "m4"), shown(activity));
    }

    @Test
    public void reachingTheEndLoadsOlderMessagesAbove() {
        long chatId = chatWithMessages(12);
        Activity activity = open(chatId).get();
        assertEquals(10, shown(activity).size());
        assertEquals("m3", shown(activity).get(0));

        RecyclerView list = activity.findViewById(R.id.list_messages_fragment_recyclerview);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 90, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 90, 0));

        assertEquals(12, shown(activity).size());
        assertEquals("m1", shown(activity).get(0));
        assertEquals("m12", shown(activity).get(11));
    }

    @Test
    public void trashDeletesTheChatAndReportsIt() {
        long chatId = chatWithMessages(2);
        Activity activity = open(chatId).get();

        activity.findViewById(R.id.toolbar_menu_trash_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("tag_messages_cleared", false));
        assertEquals(chatId, result.getLongExtra("tag_messages_cleared_id", 0));
        AppDatabase db = AppDatabase.getInstance(activity);
        assertNull(db.conversationDao().findById(chatId));
        assertTrue(db.messageDao().findLatestByConversation(chatId, 10).isEmpty());
    }

    @Test
    public void backFinishesAndAnUnknownChatFinishesAtOnce() {
        Activity activity = open(chatWithMessages(1)).get();
        activity.findViewById(R.id.toolbar_menu_back_button).performClick();
        assertTrue(activity.isFinishing());

        assertTrue(open(999).get().isFinishing());
    }
}
