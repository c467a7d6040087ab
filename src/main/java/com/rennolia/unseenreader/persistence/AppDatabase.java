/*
 * Defines the Room database behind the three DAOs and keeps one shared instance of it. getInstance
 * builds it lazily through buildDatabase, which adds an open-time callback and the migrations from
 * schema version 1 up to 3, and turns off write-ahead logging. AppDatabase_Impl extends it with
 * the table schemas and the DAO implementations.
 */
package com.rennolia.unseenreader.persistence;

import android.content.Context;

import app.db.ConversationDao;
import app.db.ItemDao;
import app.db.MessageDao;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;

public abstract class AppDatabase extends RoomDatabase {
    /**
     * Set at most once, under the class lock in getInstance; volatile so a thread passing the
     * unlocked null check sees a fully built database.
     */
    public static volatile AppDatabase instance;
    public abstract ConversationDao conversationDao();
    public abstract MessageDao messageDao();
    public abstract ItemDao mediaDao();

    public static AppDatabase buildDatabase(final Context appContext) {
        RoomDatabase.Builder<AppDatabase> builder = b.a.b.a.b_2.A(appContext, AppDatabase.class, "UnseenReader_DB");
        RoomDatabase.Callback callback = new RoomDatabase.Callback() {
            @Override
            public void onCreate(SupportSQLiteDatabase support_db) {
            }
        };
        if (builder.mCallbacks == null) {
            builder.mCallbacks = new ArrayList<>();
        }
        builder.mCallbacks.add(callback);
        // Chained steps let a version 1 file reach version 3 by running 1 to 2 and then 2 to 3.
        builder.addMigrations(MIGRATION_1_2);
        builder.addMigrations(MIGRATION_2_3);
        builder.writeAheadLogging = false;
        // With migrations required, an upgrade path not covered by these steps makes opening fail
        // instead of wiping the tables.
        builder.requireMigration = true;
        // Lets DAO calls run on the main thread without Room's thread check throwing.
        builder.allowMainThreadQueries = true;
        return builder.build();
    }

    public static AppDatabase getInstance(final Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // Uses the application context so the long-lived singleton does not keep a
                    // shorter-lived context, such as an activity, alive.
                    instance = AppDatabase.buildDatabase(context.getApplicationContext());                }
            }
        }
        return instance;
    }
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `ConversationObject` ADD COLUMN platform TEXT DEFAULT 'whatsapp'");
        }
    };
    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // These columns must match the MediaObject table that AppDatabase_Impl creates and
            // validates, or the schema check after migrating fails.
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
