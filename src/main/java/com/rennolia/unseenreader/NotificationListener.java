package com.rennolia.unseenreader;

import android.app.Notification;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.rennolia.unseenreader.persistence.AppDatabase;

import app.db.ItemDao;
import app.db.entity.Chat;
import app.db.entity.ItemObject;
import app.db.entity.MediaType;
import app.db.entity.MessageObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Keeps a copy of each messenger notification: one chat per title, one message per notification.
 * While connected it also copies new files of the messenger's media folders, and flags a copy
 * when its original is deleted.
 */
public class NotificationListener extends NotificationListenerService {
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String[] MEDIA_FOLDERS = {"WhatsApp Images", "WhatsApp Video", "WhatsApp Audio", "WhatsApp Documents"};

    public final List<FileObserver> observers = new ArrayList<>();

    @Override
    public void onListenerConnected() {
        for (String folder : MEDIA_FOLDERS) {
            final File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + folder);
            FileObserver observer = new FileObserver(dir.getAbsolutePath(),
                    FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO | FileObserver.DELETE | FileObserver.MOVED_FROM) {
                @Override
                public void onEvent(int event, String name) {
                    if (name != null) {
                        onMediaEvent(event, new File(dir, name));
                    }
                }
            };
            observer.startWatching();
            observers.add(observer);
        }
    }

    @Override
    public void onListenerDisconnected() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    public void onMediaEvent(int event, File file) {
        ItemDao media = AppDatabase.getInstance(this).mediaDao();
        String path = file.getAbsolutePath();
        if ((event & (FileObserver.DELETE | FileObserver.MOVED_FROM)) != 0) {
            media.markDeleted(path);
        } else if (media.findByPlatformAndPath("whatsapp", path) == null) {
            try {
                Files.copy(file.toPath(), new File(getFilesDir(), file.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                Log.e("NotificationListener", "could not copy " + path, e);
                return;
            }
            ItemObject item = new ItemObject();
            item.path = path;
            item.copyPath = file.getName();
            item.platform = "whatsapp";
            item.type = MediaType.fromFileName(file.getName());
            item.created = new Date();
            media.insert(item);
        }
    }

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
