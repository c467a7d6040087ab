// Stand-in for Room's database utilities (b.a.b.a.b), several of Room's helper classes merged under
// one obfuscated name, so no single released name fits: A is the builder entry
// (Room.databaseBuilder), t0 a query (DBUtil.query), J a column lookup
// (CursorUtil.getColumnIndexOrThrow) and C the FTS trigger cleanup (DBUtil.dropFtsSyncTriggers).
package b.a.b.a;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> A(Context context, Class<T> klass, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new RoomDatabase.Builder<>(context, klass, name);
    }

    public static Cursor t0(RoomDatabase db, RoomSQLiteQuery query, boolean maybeCopy, CancellationSignal signal) {
        // maybeCopy is ignored. Room copies a windowed cursor into memory when it is set and the
        // rows exceed one window.
        return db.query(query, signal);
    }

    public static int J(Cursor cursor, String column) {
        // Room also tries the backtick-quoted name before throwing.
        return cursor.getColumnIndexOrThrow(column);
    }

    // Drops the triggers that kept FTS tables in sync; they are made again after a migration.
    public static void C(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
            while (cursor.moveToNext()) {
                if (cursor.getString(0).startsWith("room_fts_content_sync_")) {
                    triggers.add(cursor.getString(0));
                }
            }
        }
        for (String trigger : triggers) {
            db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
        }
    }
}
