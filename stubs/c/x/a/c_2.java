// Stand-in for AndroidX SQLite's open helper (c.x.a.c): opens the file through
// android.database.sqlite.SQLiteOpenHelper and hands create / upgrade / open to a callback.
package c.x.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class c_2 {
    public final SQLiteOpenHelper helper;
    public c.x.a.b_2 database;

    public c_2(final b_2 configuration) {
        final a callback = configuration.callback;
        helper = new SQLiteOpenHelper(configuration.context, configuration.name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    public synchronized c.x.a.b_2 wrap(SQLiteDatabase db) {
        if (database == null || database.db != db) {
            database = new c.x.a.b_2(db);
        }
        return database;
    }

    // Opens (creating or upgrading on first use) and returns the writable database.
    public c.x.a.b_2 w() {
        return wrap(helper.getWritableDatabase());
    }

    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void onCreate(c.x.a.b_2 db);

        public abstract void onUpgrade(c.x.a.b_2 db, int oldVersion, int newVersion);

        public abstract void onOpen(c.x.a.b_2 db);
    }

    public static class b_2 {
        public final Context context;
        public final String name;
        public final a callback;

        public b_2(Context context, String name, a callback, boolean useNoBackupDirectory) {
            this.context = context;
            this.name = name;
            this.callback = callback;
        }
    }

    public interface Factory {
        c_2 a(b_2 configuration);
    }
}
