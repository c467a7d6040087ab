package app.onboarding.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tabs.Platform;
import app.tabs.Tab;
import app.tabs.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per tab of the platform, in its order, built by the tab's fragment factory.
 */
public class ConfigPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final Platform platform;
    public final List<TabItem> tabs = new ArrayList<>();

    public ConfigPagerAdapter(Context context, FragmentManager fragmentManager, Platform platform) {
        super(fragmentManager);
        this.context = context;
        this.platform = platform;
        for (Tab tab : platform.tabs) {
            tabs.add(new TabItem(context, tab));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).tab.fragmentFactory.apply(platform, context);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
