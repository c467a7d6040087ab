// Stand-in for Room's DatabaseConfiguration: what the builder hands to the database.
package androidx.room;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseConfiguration {
    public SupportSQLiteOpenHelper.Factory sqliteOpenHelperFactory;
    public Context context;
    public String name;
    public final List<Migration> migrations = new ArrayList<>();
    public List<RoomDatabase.Callback> callbacks;
    public boolean requireMigration;
    public boolean allowMainThreadQueries;
    public boolean writeAheadLogging;

    public DatabaseConfiguration(Context context, String name, SupportSQLiteOpenHelper.Factory factory) {
        this.context = context;
        this.name = name;
        this.sqliteOpenHelperFactory = factory;
    }

    /**
     * The migrations that lead step by step from one version up to another, each step taking the
     * furthest migration that starts at the current version; null when no such chain exists.
     */
    public List<Migration> migrationPath(int from, int to) {
        // A downgrade (from above to) gives null here, whereas Room also searches for migrations
        // that lead down.
        List<Migration> path = new ArrayList<>();
        while (from < to) {
            Migration next = null;
            for (Migration migration : migrations) {
                if (migration.startVersion == from && migration.endVersion <= to
                        && (next == null || migration.endVersion > next.endVersion)) {
                    next = migration;
                }
            }
            if (next == null || next.endVersion <= from) {
                return null;
            }
            path.add(next);
            from = next.endVersion;
        }
        return from == to ? path : null;
    }
}
