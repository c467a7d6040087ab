package com.rennolia.unseenreader;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.entity.Chat;
import app.db.entity.MessageObject;

import java.util.Date;

/**
 * Keeps a copy of each messenger notification: one chat per title, one message per notification.
 */
public class NotificationListener extends NotificationListenerService {
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!PACKAGE_WHATSAPP.equals(sbn.getPackageName())) {
            return;
        }
        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras.getCharSequence(Notification.EXTRA_TEXT);
        if (title == null || text == null) {
            return;
        }
        AppDatabase db = AppDatabase.getInstance(this);
        Date time = new Date(sbn.getPostTime());
        Chat chat = db.conversationDao().findByPlatformAndTitle("whatsapp", title.toString());
        if (chat == null) {
            chat = new Chat();
            chat.title = title.toString();
            chat.platform = "whatsapp";
            chat.lastMessage = text.toString();
            chat.lastMessageTime = time;
            chat.id = db.conversationDao().insert(chat);
        } else {
            chat.lastMessage = text.toString();
            chat.lastMessageTime = time;
            db.conversationDao().update(chat);
        }
        MessageObject message = new MessageObject();
        message.conversationId = chat.id;
        message.sender = title.toString();
        message.text = text.toString();
        message.created = time;
        db.messageDao().insert(message);
    }
}
