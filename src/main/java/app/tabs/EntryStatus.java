/*
 * Lists the three status values an entry can take.
 */
package app.tabs;

public enum EntryStatus {
    VALID,
    IGNORABLE,
    DELETED
}
