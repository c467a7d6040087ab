/*
 * Drives ListMessagesActivity against the real AppDatabase under Robolectric. Chats are seeded by
 * posting notifications through a NotificationListener service rather than by inserting rows. Each
 * test builds a chat with chatWithMessages, opens the activity for its id through AppRule, and
 * reads the rendered texts back with shown. The tests cover ordering and polling for new messages,
 * paging older messages on a pull at the top, rotation and the poll timer, deleting through the
 * trash button, and finishing on back or on an unknown id.
 */
package com.rennolia.unseenreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolia.unseenreader.AppRule;
import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.NotificationListenerTest;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.persistence.AppDatabase;

import app.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ListMessagesActivityTest {
    @Rule
    public final AppRule rule = new AppRule();

    /**
     * Built once per test instance; posting through it is what writes the chat and its messages to
     * the database the activity reads.
     */
    private final NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

    /**
     * Posts count messages "m1".."mN" from Ann with times 1000 ms apart, so a higher number is
     * always newer. It then returns the id of the conversation stored under platform "whatsapp",
     * which relies on the listener filing "com.whatsapp" posts under that platform.
     */
    private long chatWithMessages(int count) {
        for (int i = 1; i <= count; i++) {
            NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "m" + i, i * 1000L);
        }
        return AppDatabase.getInstance(listener).conversationDao().findByPlatformAndTitle("whatsapp", "Ann").id;
    }

    /**
     * Goes through the rule rather than Robolectric directly, so the controller is kept in
     * rule.opened, which the rotation test reads; the chat id travels as the "chatId" extra.
     */
    private ListMessagesActivity open(long chatId) {
        return rule.start(ListMessagesActivity.class,
                new Intent(rule.app, ListMessagesActivity.class).putExtra("chatId", chatId));
    }

    // Texts from top to bottom.
    private static List<String> shown(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list_messages_fragment_recyclerview);
        List<String> texts = new ArrayList<>();
        // Only children currently laid out in list.content are read, in layout order; with 12
        // messages just the first page of 10 shows up until older ones are loaded.
        for (int i = 0; i < list.content.getChildCount(); i++) {
            texts.add(((TextView) list.content.getChildAt(i).findViewById(R.id.message_list_cell_text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsTheChatNewestAtTheBottomAndPicksUpNewMessages() throws Exception {
        long chatId = chatWithMessages(3);
        Activity activity = open(chatId);

        // The toolbar title comes from the chat title, and the list runs oldest first.
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.toolbar_menu_title_text)).getText().toString());
        assertEquals(List.of("m1", "m2", "m3"), shown(activity));

        NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "m4", 4000);
        // The activity picks up new rows by polling, so the test waits 2.5 s of real time for the
        // timer to fire, then idles the main looper so the refresh it posts is applied.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("m1", "m2", "m3", "m4"), shown(activity));
    }

    @Test
    public void reachingTheTopLoadsOlderMessagesAbove() {
        long chatId = chatWithMessages(12);
        Activity activity = open(chatId);
        // The first page holds the 10 newest messages; with 12 that is m3..m12, so m3 is on top.
        assertEquals(10, shown(activity).size());
        assertEquals("m3", shown(activity).get(0));

        RecyclerView list = activity.findViewById(R.id.list_messages_fragment_recyclerview);
        // A down, move, up drag downward from y 90 to 100 while at the top is the gesture that
        // loads the next older page.
        list.scrollTo(0, 0);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 90, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 100, 0));

        // The older m1 and m2 are added above the existing rows, so m12 stays at the bottom.
        assertEquals(12, shown(activity).size());
        assertEquals("m1", shown(activity).get(0));
        assertEquals("m12", shown(activity).get(11));
    }

    @Test
    public void rotationShowsTheMessagesOnceAndLeavingStopsThePolling() throws Exception {
        open(chatWithMessages(3));
        ActivityController<?> controller = rule.opened.get(0);
        MessageListFragment fragment = (MessageListFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        // The task belongs to the fragment of the first activity instance; after recreate,
        // TimerTask.cancel returning false shows that task was already cancelled.
        TimerTask firstPoll = fragment.refreshTask;
        controller.recreate();
        // Exactly three rows after recreation means the messages were not loaded twice.
        assertEquals(List.of("m1", "m2", "m3"), shown(controller.get()));
        assertFalse(firstPoll.cancel());

        controller.pause().stop().destroy();
        // After destroy, the task's last scheduled time staying unchanged over 1.5 s shows it has
        // not run again.
        long lastRun = fragment.refreshTask.scheduledExecutionTime();
        Thread.sleep(1500);
        assertEquals(lastRun, fragment.refreshTask.scheduledExecutionTime());
    }

    @Test
    public void trashDeletesTheChatAndReportsIt() {
        long chatId = chatWithMessages(2);
        Activity activity = open(chatId);

        activity.findViewById(R.id.toolbar_menu_trash_button).performClick();

        // The result carries "tag_messages_cleared" true and the deleted id, and both the chat row
        // and its messages are gone from the database.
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
        Activity activity = open(chatWithMessages(1));
        activity.findViewById(R.id.toolbar_menu_back_button).performClick();
        assertTrue(activity.isFinishing());

        // No chat has id 999, so the activity finishes during start.
        assertTrue(open(999).isFinishing());
    }
}
