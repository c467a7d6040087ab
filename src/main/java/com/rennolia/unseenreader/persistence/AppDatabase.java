package com.rennolia.unseenreader.persistence;

import android.content.Context;

import app.db.ConversationDao;
import app.db.ItemDao;
import app.db.MessageDao;

import c.v.p;

import java.util.ArrayList;

public abstract class AppDatabase extends p {
    public static volatile AppDatabase instance;
    public abstract ConversationDao conversationDao();
    public abstract MessageDao messageDao();
    public abstract ItemDao mediaDao();

    /**
     * Registers an empty callback and the two migrations in order 1→2→3, so a version-1 or
     * version-2 file is upgraded step by step to version 3.
     */
    public static AppDatabase buildDatabase(final Context appContext) {
        p.a builder = b.a.b.a.b_2.A(appContext, AppDatabase.class, "UnseenReader_DB");
        p.b_2 callback = new p.b_2() {
            @Override
            public void a(c.x.a.b_2 support_db) {
            }
        };
        if (builder.d_4 == null) {
            builder.d_4 = new ArrayList<>();
        }
        builder.d_4.add(callback);
        builder.a(MIGRATION_1_2);
        builder.a(MIGRATION_2_3);
        builder.j = false;
        builder.k = true;
        builder.h = true;
        return (AppDatabase) builder.b();
    }

    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Only the application context is kept, so the singleton never holds on to an
                    // Activity.
                    instance = AppDatabase.buildDatabase(context.getApplicationContext());                }
            }
        }
        return instance;
    }
    public static final c.v.u.b_2 MIGRATION_1_2 = new c.v.u.b_2(1, 2) {
        @Override
        public void a(c.x.a.b_2 database) {
            // SQLite fills existing rows with the default, so conversations stored before version
            // 2 get 'whatsapp' as platform.
            database.execSQL("ALTER TABLE `ConversationObject` ADD COLUMN platform TEXT DEFAULT 'whatsapp'");
        }
    };
    public static final c.v.u.b_2 MIGRATION_2_3 = new c.v.u.b_2(2, 3) {
        @Override
        public void a(c.x.a.b_2 database) {
            // This statement must stay identical to the MediaObject create statement in
            // AppDatabase_Impl, or upgraded databases fail schema validation.
            database.execSQL("CREATE TABLE IF NOT EXISTS `MediaObject` " +
                    "(`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`path` TEXT, " +
                    "`copyPath` TEXT, " +
                    "`platform` TEXT, " +
                    "`type` TEXT, " +
                    "`deleted` INTEGER NOT NULL, " +
                    "`created` INTEGER)");
        }
    };
}
