// Stand-in for Room's InvalidationTracker. This app registers no table observers, so there is
// nothing to track.
package androidx.room;

import java.util.Map;
import java.util.Set;

public class InvalidationTracker {

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables,
             String... tables) {
    }
}
