// Stand-in for Room's database utilities (b.a.b.a.b): builder entry, query, column lookup and
// FTS trigger cleanup.
package b.a.b.a;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;

import c.v.p;
import c.v.r;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {

    public static p.a A(Context context, Class<? extends p> klass, String name) {
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name.");
        }
        return new p.a(context, klass, name);
    }

    public static Cursor t0(p db, r query, boolean maybeCopy, CancellationSignal signal) {
        return db.query(query, signal);
    }

    public static int J(Cursor cursor, String column) {
        return cursor.getColumnIndexOrThrow(column);
    }

    // Drops the triggers that kept FTS tables in sync; they are made again after a migration.
    public static void C(c.x.a.b_2 db) {
        List<String> triggers = new ArrayList<>();
        try (Cursor cursor = db.y("SELECT name FROM sqlite_master WHERE type = 'trigger'")) {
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
