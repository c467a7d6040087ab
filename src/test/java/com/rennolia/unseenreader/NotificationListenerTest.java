/*
 * Feeds a Robolectric-built NotificationListener with synthetic notifications and file-system
 * events, then reads what it stored in AppDatabase. The tests show one chat per title holding its
 * messages, media copied into the files folder and listed once the original is deleted, and
 * notifications from other packages or without text being dropped.
 */
package com.rennolia.unseenreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.Chat;
import app.db.entity.ItemObject;
import app.db.entity.MediaType;
import app.db.entity.MessageObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    @Rule
    public final AppRule rule = new AppRule();

    /**
     * Builds a bare notification with only the title and text extras set. It wraps that in a
     * StatusBarNotification with the given package, id 1, no tag, uid and pid 0 and the given post
     * time, and hands it straight to the listener. MessagesTabTest uses it too.
     */
    public static void post(NotificationListener listener, String pkg, String title, String text, long time) {
        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0,
                notification, Process.myUserHandle(), null, time));
    }

    @Test
    public void messengerNotificationsBecomeOneChatPerTitleWithItsMessages() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        post(listener, "com.whatsapp", "Ann", "hi", 100);
        post(listener, "com.whatsapp", "Bob", "yo", 200);
        // Ann posts twice, at 100 and 300, so her chat is the newest and its last message is the
        // later text.
        post(listener, "com.whatsapp", "Ann", "how are you", 300);

        AppDatabase db = AppDatabase.getInstance(listener);
        List<Chat> chats = db.conversationDao().getLatest("whatsapp", 10);
        assertEquals(2, chats.size());
        Chat ann = chats.get(0);
        assertEquals("Ann", ann.title);
        assertEquals("how are you", ann.lastMessage);
        assertEquals(300, ann.lastMessageTime.getTime());
        // Messages come newest first, and each stores the notification title as its sender.
        List<MessageObject> messages = db.messageDao().findLatestByConversation(ann.id, 10);
        assertEquals(2, messages.size());
        assertEquals("how are you", messages.get(0).text);
        assertEquals("Ann", messages.get(1).sender);
    }

    @Test
    public void newMediaIsCopiedOnceAndFlaggedWhenTheOriginalIsDeleted() throws Exception {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        File images = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
        images.mkdirs();
        File original = new File(images, "IMG-1.jpg");
        Files.write(original.toPath(), new byte[]{1, 2, 3});
        // onListenerConnected sets up the folder observers. The first one is taken and its onEvent
        // is called directly, with no real file-system events.
        listener.onListenerConnected();
        FileObserver watcher = listener.observers.get(0);

        // CLOSE_WRITE followed by MOVED_TO for the same name must leave one copy, named after the
        // file and holding the same bytes.
        watcher.onEvent(FileObserver.CLOSE_WRITE, "IMG-1.jpg");
        watcher.onEvent(FileObserver.MOVED_TO, "IMG-1.jpg");
        AppDatabase db = AppDatabase.getInstance(listener);
        ItemObject item = db.mediaDao().findByPlatformAndPath("whatsapp", original.getAbsolutePath());
        assertEquals("IMG-1.jpg", item.copyPath);
        assertEquals(MediaType.IMAGE, item.type);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(listener.getFilesDir(), "IMG-1.jpg").toPath()));
        // While the original still exists the item stays out of getLatest, which lists only
        // deleted media.
        assertTrue(db.mediaDao().getLatest("whatsapp", 10).isEmpty());

        original.delete();
        // Deleting the original and reporting DELETE flags the row, which then shows with the
        // original's absolute path.
        watcher.onEvent(FileObserver.DELETE, "IMG-1.jpg");
        List<ItemObject> recovered = db.mediaDao().getLatest("whatsapp", 10);
        assertEquals(1, recovered.size());
        assertEquals(original.getAbsolutePath(), recovered.get(0).path);
    }

    @Test
    public void otherPackagesAndNotificationsWithoutTextAreIgnored() {
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();

        // A package that is not watched and a null text both produce no chat.
        post(listener, "com.example.mail", "Ann", "hi", 100);
        post(listener, "com.whatsapp", "Ann", null, 100);

        AppDatabase db = AppDatabase.getInstance(listener);
        assertNull(db.conversationDao().findByPlatformAndTitle("whatsapp", "Ann"));
        assertTrue(db.conversationDao().getLatest("whatsapp", 10).isEmpty());
    }
}
