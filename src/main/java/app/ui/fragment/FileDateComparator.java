/*
 * Compares files by last-modified time with the arguments swapped, so a file stamped 2000 ms sorts
 * before one stamped 1000 ms.
 */
package app.ui.fragment;

import java.io.File;
import java.util.Comparator;

// Orders files newest first
public class FileDateComparator implements Comparator<File> {
    @Override
    public int compare(File file1, File file2) {
        long millis = file1.lastModified();
        long millis2 = file2.lastModified();
        return Long.compare(millis2, millis);
    }
}
