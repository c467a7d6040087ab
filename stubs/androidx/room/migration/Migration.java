// Stand-in for Room's Migration: one schema step from startVersion to endVersion.
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class Migration {
    public final int startVersion;
    public final int endVersion;

    public Migration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    // Changes the schema of the open database from startVersion to endVersion.
    public abstract void migrate(SupportSQLiteDatabase database);
}
