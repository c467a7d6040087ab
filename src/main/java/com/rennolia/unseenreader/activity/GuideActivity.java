package com.rennolia.unseenreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rennolia.unseenreader.R;

import app.ui.fragment.OnboardStepSettingFragment;
import app.ui.fragment.OnboardViewFragment;

/**
 * The guide: a welcome page, then the step that asks for the settings the app needs.
 */
public class GuideActivity extends Activity {

    public static Intent newIntent(Context context) {
        return new Intent(context, GuideActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager pager = findViewById(R.id.guide_pager);
        pager.setAdapter(new FragmentPagerAdapter(new FragmentManager(getFragmentManager())) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? OnboardViewFragment.newInstance(R.layout.onboard_view_welcome)
                        : new OnboardStepSettingFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }
}
