// Stand-in for Room's RoomOpenHelper (c.v.q): creates the schema, runs the registered migrations
// on upgrade, validates the result and keeps the identity hash in room_master_table.
package c.v;

import android.database.Cursor;

import java.util.List;

public class q extends c.x.a.c_2.a {
    public final g_2 configuration;
    public final a delegate;
    public final String identityHash;
    public final String legacyHash;

    public q(g_2 configuration, a delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(c.x.a.b_2 db) {
        delegate.a(db);
        delegate.c(db);
    }

    @Override
    public void onUpgrade(c.x.a.b_2 db, int oldVersion, int newVersion) {
        List<c.v.u.b_2> path = configuration.migrationPath(oldVersion, newVersion);
        if (path != null) {
            delegate.f(db);
            for (c.v.u.b_2 migration : path) {
                migration.a(db);
            }
            b_2 result = delegate.g(db);
            if (!result.a) {
                throw new IllegalStateException("Migration didn't properly handle: " + result.b);
            }
            delegate.e(db);
            writeIdentityHash(db);
        } else if (configuration.requireMigration) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " was required but not found.");
        } else {
            delegate.b(db);
            delegate.a(db);
        }
    }

    @Override
    public void onOpen(c.x.a.b_2 db) {
        String storedHash = null;
        try (Cursor cursor = db.y("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'")) {
            if (cursor.moveToFirst()) {
                try (Cursor hash = db.y("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1")) {
                    storedHash = hash.moveToFirst() ? hash.getString(0) : "";
                }
            }
        }
        if (storedHash == null) {
            // A file without the master table is accepted when its tables match the schema.
            b_2 result = delegate.g(db);
            if (!result.a) {
                throw new IllegalStateException("Pre-packaged database has an invalid schema: " + result.b);
            }
            delegate.e(db);
            writeIdentityHash(db);
        } else if (!identityHash.equals(storedHash) && !legacyHash.equals(storedHash)) {
            throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema but forgot to update the version number.");
        }
        delegate.d(db);
    }

    public void writeIdentityHash(c.x.a.b_2 db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)",
                new Object[]{identityHash});
    }

    // The generated schema: a creates, b drops, c created, d opened, f before and e after
    // migrations, g validates.
    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void a(c.x.a.b_2 db);

        public abstract void b(c.x.a.b_2 db);

        public abstract void c(c.x.a.b_2 db);

        public abstract void d(c.x.a.b_2 db);

        public abstract void f(c.x.a.b_2 db);

        public abstract void e(c.x.a.b_2 db);

        public abstract b_2 g(c.x.a.b_2 db);
    }

    // Validation result: a tells whether the schema matches, b says what differs.
    public static class b_2 {
        public final boolean a;
        public final String b;

        public b_2(boolean a, String b) {
            this.a = a;
            this.b = b;
        }
    }
}
