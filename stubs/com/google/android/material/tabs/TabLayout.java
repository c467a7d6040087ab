// Stand-in for Material's TabLayout: a row of equal tabs bound to a ViewPager, the selected one
// underlined; selection changes are told to the listeners in selectedListeners.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public final ArrayList<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        indicator.setColor(a.getColor(0, 0xff000000));
        a.recycle();
    }

    // One tab per page of the pager's adapter, titled by the page titles, kept in step with the pager.
    public void setupWithViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.clear();
        removeAllViews();
        selected = null;
        PagerAdapter adapter = viewPager.getAdapter();
        // Tabs are built only here; Material's TabLayout also rebuilds them when the adapter later
        // calls notifyDataSetChanged.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Tab tab = new Tab(getContext(), i, adapter.getPageTitle(i));
            tab.view.setOnClickListener(v -> {
                if (tab == selected) {
                    select(tab);
                } else {
                    pager.setCurrentItem(tab.position);
                }
            });
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The underline jumps to the new tab; in Material it follows the pager while the
                // pager scrolls.
                if (pager == viewPager && position < tabs.size() && tabs.get(position) != selected) {
                    select(tabs.get(position));
                }
            }
        });
        if (!tabs.isEmpty()) {
            select(tabs.get(Math.min(viewPager.getCurrentItem(), tabs.size() - 1)));
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    // The tab at that index.
    public Tab getTabAt(int index) {
        // An index outside 0 to getTabCount()-1 throws IndexOutOfBoundsException here; Material's
        // getTabAt returns null.
        return tabs.get(index);
    }

    private void select(Tab tab) {
        Tab old = selected;
        selected = tab;
        for (Tab each : tabs) {
            each.view.setSelected(each == tab);
        }
        invalidate();
        for (OnTabSelectedListener listener : new ArrayList<>(selectedListeners)) {
            if (old == tab) {
                listener.onTabReselected(tab);
                continue;
            }
            if (old != null) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(tab);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected != null) {
            View v = selected.view;
            canvas.drawRect(v.getLeft(), getHeight() - 3 * getResources().getDisplayMetrics().density,
                    v.getRight(), getHeight(), indicator);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    // A tab: its page title as text, or its customView once updateView() is called.
    public static class Tab {
        public final int position;
        public final CharSequence text;
        public final FrameLayout view;
        public View customView;

        Tab(Context context, int position, CharSequence text) {
            this.position = position;
            this.text = text;
            view = new FrameLayout(context);
            updateView();
        }

        // Shows the custom view in place of the default text.
        public void updateView() {
            View content = customView;
            if (content == null) {
                TextView label = new TextView(view.getContext());
                label.setText(text);
                content = label;
            } else if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            view.removeAllViews();
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
