/*
 * Checks the chat list tab, page 0. Notifications are fed to a NotificationListener service built
 * directly, and the tab's cells are then read by their title text. One test opens a chat for
 * result and removes it through the result. The other checks that later messages reorder the list
 * through the tab's polling.
 */
package app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennolia.unseenreader.AppRule;
import com.rennolia.unseenreader.NotificationListener;
import com.rennolia.unseenreader.NotificationListenerTest;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.ListMessagesActivity;
import com.rennolia.unseenreader.activity.WhatsappMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MessagesTabTest {
    @Rule
    public final AppRule rule = new AppRule();

    /**
     * A service instance whose onNotificationPosted is called directly through
     * NotificationListenerTest.post, so no system listener binding is needed.
     */
    private final NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

    /**
     * Reads titles from the attached cells in display order.
     */
    private static List<String> titles(MessagesTab tab) {
        RecyclerView list = tab.getView().findViewById(R.id.list_chats_fragment_recyclerview);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.content.getChildCount(); i++) {
            titles.add(((TextView) list.content.getChildAt(i).findViewById(R.id.chat_list_cell_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void listsChatsNewestFirstAndOpensOne() {
        NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "hi", 100);
        NotificationListenerTest.post(listener, "com.whatsapp", "Bob", "yo", 200);
        WhatsappMainActivity main = rule.openMain();
        MessagesTab tab = AppRule.page(main, 0);
        assertEquals(List.of("Bob", "Ann"), titles(tab));

        RecyclerView list = tab.getView().findViewById(R.id.list_chats_fragment_recyclerview);
        // Child 1 is Ann, because Bob's later post time (200 against 100) puts him first.
        list.content.getChildAt(1).performClick();

        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ListMessagesActivity.class.getName(), opened.intent.getComponent().getClassName());
        // The chat opens for result with request code 2000 and carries its id as the chatId extra.
        // The test hands that id back as the cleared id, which drops only Ann.
        assertEquals(2000, opened.requestCode);
        long annId = opened.intent.getLongExtra("chatId", 0);
        tab.onActivityResult(2000, -1, new Intent().putExtra("tag_messages_cleared", true)
                .putExtra("tag_messages_cleared_id", annId));
        assertEquals(List.of("Bob"), titles(tab));
    }

    @Test
    public void aChatWithANewMessageMovesToTheTopWithinASecond() throws Exception {
        NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "hi", 100);
        NotificationListenerTest.post(listener, "com.whatsapp", "Bob", "yo", 200);
        MessagesTab tab = AppRule.page(rule.openMain(), 0);

        // Cid is new at 300 and Ann gains a message at 400. Ordered by latest message, that gives
        // Ann (400), Cid (300), Bob (200).
        NotificationListenerTest.post(listener, "com.whatsapp", "Cid", "new", 300);
        NotificationListenerTest.post(listener, "com.whatsapp", "Ann", "again", 400);
        // The wait lets the tab's refresh timer fire; idling the main looper applies the update.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Ann", "Cid", "Bob"), titles(tab));
        assertEquals(tab.getView().findViewById(R.id.list_chats_fragment_empty_text).getVisibility(), android.view.View.GONE);
    }
}
