// Stand-in for Material's NavigationView: a column of clickable rows, one per item of the menu its
// layout names (menu attribute); a tap hands the item to the listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends LinearLayout {
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes == 0) {
            return;
        }
        Menu menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        float dp = getResources().getDisplayMetrics().density;
        // Every item gets a row, even one marked invisible, and only its title is shown;
        // Material's view lists only visible items, with icons and submenus.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = new TextView(context);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(48 * dp));
            row.setPadding(Math.round(16 * dp), 0, Math.round(16 * dp), 0);
            row.setOnClickListener(v -> {
                // The listener's boolean answer is dropped; Material's view marks the item as
                // checked when its listener returns true.
                if (listener != null) {
                    listener.onOptionsItemSelected(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    // Its one method is named as the activity's own, which also serves the options menu.
    public interface OnNavigationItemSelectedListener {
        boolean onOptionsItemSelected(MenuItem item);
    }
}
