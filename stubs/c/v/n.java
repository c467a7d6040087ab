// Stand-in for Room's InvalidationTracker (c.v.n): records the database's tables. This app
// registers no table observers, so there is nothing further to track.
package c.v;

import java.util.Map;
import java.util.Set;

public class n {
    public final p database;
    public final String[] tables;

    public n(p database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
             String... tables) {
        this.database = database;
        this.tables = tables;
    }
}
