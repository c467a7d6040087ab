package app.reader.core.billing;

import android.content.Context;

import app.client.ClientHelper;

import d.a.a.a.d_2;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.y;

import java.util.List;

/**
 * Holds the billing client: connects it, asks for the remove-ads product's details and for the
 * purchases. Ads are removed once a purchase of that product exists.
 */
public class BillingManager implements ClientHelper.ResponseListener {
    public static final String REMOVE_ADS = "remove_ads";

    private static BillingManager instance;

    public d_2 connection;
    public List<h_2> productDetails;
    private boolean adsRemoved;

    private BillingManager(Context context) {
        connection = new d_2(context.getApplicationContext(), this::onPurchases);
        connection.startConnection();
        connection.queryProductDetails(REMOVE_ADS, "inapp", this);
        onPurchases(y.i, connection.queryPurchases());
    }

    public static synchronized BillingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BillingManager(context);
        }
        return instance;
    }

    @Override
    public void a(g_2 result, List<h_2> details) {
        productDetails = details;
    }

    private void onPurchases(g_2 result, List<String> purchases) {
        if (result.a == 0) {
            adsRemoved = purchases.contains(REMOVE_ADS);
        }
    }

    public boolean isAdsRemoved() {
        return adsRemoved;
    }

    // Ends the connection; the next getInstance starts a new one.
    public void release() {
        connection.endConnection();
        synchronized (BillingManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
