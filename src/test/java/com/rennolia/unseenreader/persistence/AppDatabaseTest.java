/*
 * Checks AppDatabase's three DAOs and how it treats database files already on disk, under
 * Robolectric. The chat, media and message helpers build entities with the fields the queries
 * filter and sort on. Tests insert through the DAOs and read back through finders and paged
 * queries. The last two tests write a raw SQLite file named "UnseenReader_DB" before the first
 * getInstance call, so opening the database has to upgrade or reject that file.
 */
package com.rennolia.unseenreader.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rennolia.unseenreader.AppRule;

import app.db.entity.Chat;
import app.db.entity.ItemObject;
import app.db.entity.MediaType;
import app.db.entity.MessageObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    @Rule
    public final AppRule rule = new AppRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * lastMessageTime is the field the chat pages sort and bound on; lastMessage is "last " plus
     * the title.
     */
    static Chat chat(String platform, String title, long time) {
        Chat chat = new Chat();
        chat.platform = platform;
        chat.title = title;
        chat.lastMessage = "last " + title;
        chat.lastMessageTime = new Date(time);
        return chat;
    }

    static ItemObject media(String platform, String path, long created, boolean deleted) {
        ItemObject item = new ItemObject();
        item.platform = platform;
        item.path = path;
        // copyPath keeps the text after the last '/', so "/sdcard/a.jpg" gives "a.jpg"; a path
        // without '/' is kept whole, since lastIndexOf returns -1.
        item.copyPath = path.substring(path.lastIndexOf('/') + 1);
        item.type = MediaType.fromFileName(path);
        item.deleted = deleted;
        item.created = new Date(created);
        return item;
    }

    static MessageObject message(long chatId, String text, long created) {
        MessageObject message = new MessageObject();
        message.conversationId = chatId;
        message.sender = "Ann";
        message.text = text;
        message.created = new Date(created);
        return message;
    }

    /**
     * Reduces chats to their lastMessageTime in milliseconds, so page order can be compared as
     * plain numbers.
     */
    private static List<Long> times(List<Chat> chats) {
        List<Long> out = new ArrayList<>();
        for (Chat chat : chats) {
            out.add(chat.lastMessageTime.getTime());
        }
        return out;
    }

    @Test
    public void storesAndReadsChatsMessagesAndMedia() {
        AppDatabase db = AppDatabase.getInstance(context);
        long id = db.conversationDao().insert(chat("whatsapp", "Ann", 100));
        db.messageDao().insert(message(id, "hello", 100));
        db.mediaDao().insert(media("whatsapp", "/sdcard/a.jpg", 100, false));

        Chat found = db.conversationDao().findByPlatformAndTitle("whatsapp", "Ann");
        assertEquals(id, found.id);
        found.lastMessage = "bye";
        db.conversationDao().update(found);
        assertEquals("bye", db.conversationDao().findById(id).lastMessage);
        assertEquals("hello", db.messageDao().findLatestByConversation(id, 10).get(0).text);
        ItemObject item = db.mediaDao().findByPlatformAndPath("whatsapp", "/sdcard/a.jpg");
        assertEquals("a.jpg", item.copyPath);
        assertEquals(MediaType.IMAGE, item.type);
        assertFalse(item.deleted);

        // Deleting a chat and deleting its messages are separate calls, and this test makes both.
        db.conversationDao().deleteById(id);
        db.messageDao().deleteByConversation(id);
        assertNull(db.conversationDao().findById(id));
        assertTrue(db.messageDao().findLatestByConversation(id, 10).isEmpty());
    }

    @Test
    public void pagesAreBoundedStrictlyAndOrdered() {
        AppDatabase db = AppDatabase.getInstance(context);
        // 99, 100 and 101 sit around the bound 100 to show the bounds are strict: the row at
        // exactly 100 appears in neither the older nor the newer page.
        for (long time : new long[]{10, 50, 99, 100, 101, 150, 300}) {
            db.conversationDao().insert(chat("whatsapp", "c" + time, time));
            db.messageDao().insert(message(7, "m" + time, time));
            db.mediaDao().insert(media("whatsapp", "/m/" + time + ".mp4", time, true));
        }
        // This instagram chat at 120 would enter the whatsapp newer page if the platform were not
        // filtered.
        db.conversationDao().insert(chat("instagram", "other", 120));

        // Latest and older pages run newest first, and the newer page runs upward from the bound:
        // older than 100 with limit 2 gives 99, 50, and newer gives 101, 150. Messages of
        // conversation 7 and media follow the same rules.
        assertEquals(List.of(300L, 150L), times(db.conversationDao().getLatest("whatsapp", 2)));
        assertEquals(List.of(99L, 50L), times(db.conversationDao().getOlderThan("whatsapp", 100, 2)));
        assertEquals(List.of(101L, 150L), times(db.conversationDao().getNewerThan("whatsapp", 100, 2)));

        List<MessageObject> older = db.messageDao().findOlderByConversation(7, 100, 2);
        assertEquals("m99", older.get(0).text);
        assertEquals("m50", older.get(1).text);
        List<MessageObject> newer = db.messageDao().findNewerByConversation(7, 100, 2);
        assertEquals("m101", newer.get(0).text);
        assertEquals("m150", newer.get(1).text);

        // Every media row here is flagged deleted; the paged media queries return only flagged
        // rows, as the markDeleted test shows.
        assertEquals(300, db.mediaDao().getLatest("whatsapp", 1).get(0).created.getTime());
        assertEquals(99, db.mediaDao().getOlderThan("whatsapp", 100, 1).get(0).created.getTime());
        assertEquals(101, db.mediaDao().getNewerThan("whatsapp", 100, 1).get(0).created.getTime());
    }

    @Test
    public void markDeletedFlagsThePathOnEveryPlatform() {
        AppDatabase db = AppDatabase.getInstance(context);
        db.mediaDao().insert(media("whatsapp", "/m/x.jpg", 10, false));
        db.mediaDao().insert(media("instagram", "/m/x.jpg", 20, false));
        db.mediaDao().insert(media("whatsapp", "/m/y.jpg", 30, false));

        // markDeleted takes only a path, so rows with that path on every platform are flagged.
        db.mediaDao().markDeleted("/m/x.jpg");

        assertTrue(db.mediaDao().findByPlatformAndPath("whatsapp", "/m/x.jpg").deleted);
        assertTrue(db.mediaDao().findByPlatformAndPath("instagram", "/m/x.jpg").deleted);
        assertFalse(db.mediaDao().findByPlatformAndPath("whatsapp", "/m/y.jpg").deleted);
        // Whatsapp holds x, now flagged, and y, not flagged; a count of 1 shows getLatest lists
        // only flagged rows.
        assertEquals(1, db.mediaDao().getLatest("whatsapp", 10).size());
    }

    /**
     * Builds a version 1 layout: ConversationObject has no platform column, and MessageObject
     * holds one row for conversation 1. The caller must close the handle before getInstance opens
     * the same path.
     */
    private SQLiteDatabase oldFile() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("UnseenReader_DB"), null);
        old.execSQL("CREATE TABLE `ConversationObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `last_message` TEXT, `last_message_time` INTEGER)");
        old.execSQL("CREATE TABLE `MessageObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `conversation_id` INTEGER NOT NULL, `sender` TEXT, `text` TEXT, `created` INTEGER)");
        old.execSQL("INSERT INTO MessageObject (conversation_id, sender, text, created) VALUES (1, 'Ann', 'hi', 5)");
        old.setVersion(1);
        return old;
    }

    @Test
    public void versionOneFileIsUpgradedWithItsRows() {
        SQLiteDatabase old = oldFile();
        // As the first row, this chat gets id 1 from autoincrement, matching the message's
        // conversation_id.
        old.execSQL("INSERT INTO ConversationObject (title, last_message, last_message_time) VALUES ('Ann', 'hi', 5)");
        old.close();

        AppDatabase db = AppDatabase.getInstance(context);

        // The upgraded chat is found under platform "whatsapp", so the missing column is filled
        // with that value, and the old message survives.
        Chat chat = db.conversationDao().findByPlatformAndTitle("whatsapp", "Ann");
        assertEquals("hi", chat.lastMessage);
        assertEquals("hi", db.messageDao().findLatestByConversation(chat.id, 10).get(0).text);
        // The media table did not exist in version 1 but can be written and read after the
        // upgrade.
        db.mediaDao().insert(media("whatsapp", "/m/new.jpg", 1, true));
        assertEquals(1, db.mediaDao().getLatest("whatsapp", 10).size());
    }

    @Test
    public void fileWithAWrongTableFailsValidation() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("UnseenReader_DB"), null);
        // Version 2 here has a platform column but a MessageObject stripped to id and text, so
        // Room's schema check rejects it. The error comes on the first query, not from
        // getInstance.
        old.execSQL("CREATE TABLE `ConversationObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `last_message` TEXT, `platform` TEXT, `last_message_time` INTEGER)");
        old.execSQL("CREATE TABLE `MessageObject` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT)");
        old.setVersion(2);
        old.close();

        try {
            AppDatabase.getInstance(context).conversationDao().getLatest("whatsapp", 1);
            fail("opened a file that does not match the schema");
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Migration didn't properly handle: MessageObject"));
        }
    }
}
