// Stand-in for the billing client's proxy activity, which launches a store's buy intent. Not rebuilt: the
// store stand-in never hands one out, so nothing starts it.
package com.android.billingclient.api;

import android.app.Activity;

/**
 * Empty body, while the library's activity runs the purchase flow.
 */
public class ProxyBillingActivity extends Activity {
}
