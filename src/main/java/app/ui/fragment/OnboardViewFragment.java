/*
 * Shows a single onboarding page by inflating the layout id it holds, and keeps that id in the
 * saved state so a recreated page shows the same layout.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class OnboardViewFragment extends Fragment {
    public int layoutResId;
    /**
     * Bundle key under which the layout id is saved and restored.
     */
    public String stateKey = "ONBOARD_VIEW_ID_INSTANCE";

    /**
     * The id is a plain field, not an argument bundle, so onSaveInstanceState and onCreate must
     * carry it across recreation.
     */
    public static OnboardViewFragment newInstance(int layoutResId) {
        OnboardViewFragment onboardViewFragment = new OnboardViewFragment();
        onboardViewFragment.layoutResId = layoutResId;
        return onboardViewFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored here because onCreate runs before onCreateView inflates the id; with no
            // saved state, the id set by newInstance stays.
            this.layoutResId = savedInstanceState.getInt(this.stateKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(this.layoutResId, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(this.stateKey, this.layoutResId);
    }
}
