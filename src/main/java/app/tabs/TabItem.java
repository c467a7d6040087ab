/*
 * Resolves a Tab's title resource to text through the given Context and keeps it with the Tab.
 */
package app.tabs;

import android.content.Context;

public class TabItem {
    public String title;
    public Tab tab;

    public TabItem(Context context, Tab tabTable) {
        this.title = context.getResources().getString(tabTable.titleRes);
        this.tab = tabTable;
    }
}
