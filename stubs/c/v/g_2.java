// Stand-in for Room's DatabaseConfiguration (c.v.g): what the builder hands to the database.
package c.v;

import android.content.Context;

import c.v.u.b_2;
import c.x.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public c_2.Factory a;
    public Context b;
    public String c;
    public final List<b_2> migrations = new ArrayList<>();
    public List<p.b_2> callbacks;
    public boolean requireMigration;
    public boolean allowMainThreadQueries;
    public boolean writeAheadLogging;

    public g_2(Context context, String name, c_2.Factory factory) {
        this.b = context;
        this.c = name;
        this.a = factory;
    }

    /**
     * The migrations that lead step by step from one version up to another, each step taking the
     * furthest migration that starts at the current version; null when no such chain exists.
     */
    public List<b_2> migrationPath(int from, int to) {
        List<b_2> path = new ArrayList<>();
        while (from < to) {
            b_2 next = null;
            for (b_2 migration : migrations) {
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
