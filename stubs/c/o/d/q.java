// Stand-in for AndroidX Fragment (c.o.d.q): a framework android.app.Fragment whose obfuscated
// members map onto the framework lifecycle.
package c.o.d;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class q extends Fragment {
    // The super-called flag: overrides that skip super set it themselves; nothing here reads it.
    public boolean T;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        N(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        g0();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        S();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        h0(outState);
    }

    // onCreate
    public void N(Bundle savedInstanceState) {
    }

    // onCreateView
    public View R(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    // onResume
    public void g0() {
    }

    // onDestroy
    public void S() {
    }

    // onSaveInstanceState
    public void h0(Bundle outState) {
    }

    public Context j() {
        return getContext();
    }

    public Activity l() {
        return getActivity();
    }

    public Context q0() {
        Context context = getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public Resources z() {
        return q0().getResources();
    }

    public void B0(Intent intent) {
        startActivity(intent);
    }
}
