package app.reader.core.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rennolia.unseenreader.R;
import com.rennolia.unseenreader.activity.ExitHelper;

import app.reader.core.billing.BillingManager;

/**
 * A screen with a banner: ads show unless the remove-ads purchase exists.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public boolean adsRemoved = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitHelper.openActivities.add(this);
    }

    @Override
    protected void onDestroy() {
        ExitHelper.openActivities.remove(this);
        super.onDestroy();
    }

    // Learns from the billing manager whether ads were bought away.
    public void initAds(Context context) {
        adsRemoved = BillingManager.getInstance(context).isAdsRemoved();
    }

    // Loads the screen's banner on the UI thread behind the given handler, or hides it.
    public void loadAds(Handler ui) {
        ui.post(() -> {
            AdView adView = findViewById(R.id.adView);
            if (adsRemoved) {
                adView.setVisibility(View.GONE);
            } else {
                adView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public abstract void refreshAdVisibility();
}
