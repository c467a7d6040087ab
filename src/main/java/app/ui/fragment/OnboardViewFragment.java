package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows one static onboarding page chosen by layout resource id.
 */
public class OnboardViewFragment extends c.o.d.q {
    public int layoutResId;
    public String stateKey = "ONBOARD_VIEW_ID_INSTANCE";

    /**
     * The id is a plain field, not an argument bundle, so h0 and N must carry it across
     * recreation.
     */
    public static OnboardViewFragment newInstance(int layoutResId) {
        OnboardViewFragment onboardViewFragment = new OnboardViewFragment();
        onboardViewFragment.layoutResId = layoutResId;
        return onboardViewFragment;
    }

    @Override
    public void N(Bundle savedInstanceState) {
        super.N(savedInstanceState);
        // A null bundle means a fresh instance, which keeps the value set by newInstance.
        if (savedInstanceState != null) {
            this.layoutResId = savedInstanceState.getInt(this.stateKey);
        }
    }

    @Override
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(this.layoutResId, container, false);
    }

    @Override
    public void h0(Bundle outState) {
        outState.putInt(this.stateKey, this.layoutResId);
    }
}
