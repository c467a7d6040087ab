package app.reader.core.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.rennolia.unseenreader.R;

/**
 * Shows the selected tab's title in bold and the others in the normal style.
 */
public class TabChangeListener implements TabLayout.OnTabSelectedListener {
    public TabChangeListener(Activity activity) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setStyle(tab, Typeface.BOLD);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setStyle(tab, Typeface.NORMAL);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void setStyle(TabLayout.Tab tab, int style) {
        TextView text = tab.customView.findViewById(R.id.tab_text);
        text.setTypeface(null, style);
    }
}
