/*
 * Checks BillingManager's ad-removal rule against the static product and purchase lists in
 * ClientHelper. A listed product on its own leaves ads in place, while a purchase of REMOVE_ADS
 * removes them.
 */
package app.reader.core.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.client.ClientHelper;

import d.a.a.a.h_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // BillingManager is reached through getInstance and ClientHelper's lists are static. Both
        // are reset after every test so that one test's product or purchase never reaches the
        // next.
        BillingManager.getInstance(context).release();
        ClientHelper.products.clear();
        ClientHelper.purchases.clear();
    }

    @Test
    public void unpaidStoreKeepsAdsEvenWithProductDetails() {
        // Only a product entry is added, with no purchase. The test checks that the manager loads
        // it into productDetails under REMOVE_ADS but still reports ads as not removed.
        ClientHelper.products.add(new h_2(BillingManager.REMOVE_ADS, "inapp", "", "offer"));
        BillingManager manager = BillingManager.getInstance(context);
        assertEquals(BillingManager.REMOVE_ADS, manager.productDetails.get(0).c);
        assertFalse(manager.isAdsRemoved());
    }

    @Test
    public void testGrantedPurchaseRemovesAds() {
        ClientHelper.purchases.add(BillingManager.REMOVE_ADS);
        assertTrue(BillingManager.getInstance(context).isAdsRemoved());
    }
}
