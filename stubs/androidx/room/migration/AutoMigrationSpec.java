// Stand-in for Room's auto-migration spec: a marker type; this app declares none.
package androidx.room.migration;

/**
 * Lacks Room's default onPostMigrate(db) hook.
 */
public interface AutoMigrationSpec {
}
