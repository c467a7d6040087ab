// Stand-in for Room's InvalidationTracker (c.v.n). This app registers no table observers, so there is
// nothing to track.
package c.v;

import java.util.Map;
import java.util.Set;

public class n {

    public n(p database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
             String... tables) {
    }
}
