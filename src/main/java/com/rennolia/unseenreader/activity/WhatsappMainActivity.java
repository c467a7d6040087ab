package com.rennolia.unseenreader.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.rennolia.unseenreader.R;

import app.permission.request.PermissionGrantListener;
import app.permission.request.PermissionRationaleListener;
import app.permission.request.PermissionRequest;
import app.permission.request.PermissionRequestTask;
import app.permission.request.builder.PermissionRequestBuilder;
import app.onboarding.pager.ConfigPagerAdapter;
import app.reader.core.base.BaseActivity;
import app.reader.core.base.TabChangeListener;
import app.reader.core.billing.BillingManager;
import app.ui.fragment.MessagesTab;
import app.tabs.Platform;

import d.a.a.a.d_2;
import d.a.a.a.f_2;
import d.a.a.a.g_2;
import d.a.a.a.h_2;
import d.a.a.a.n;
import d.a.a.a.o;
import d.a.a.a.p;
import d.a.a.a.y;
import d.d.b.c.h.g.i;
import d.d.b.c.h.g.s;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class WhatsappMainActivity extends BaseActivity  implements PermissionGrantListener, PermissionRationaleListener,
        NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;

    public boolean backPressedOnce = false;

    public TabLayout tabLayout;
    public ConfigPagerAdapter pagerAdapter;

    public ViewPager viewPager;

    // Ad vars
    public Button removeAdsButton;
    public View removeAdsWrapper;

    @Override
    public void refreshAdVisibility() {

        // Ads loading routine
        Handler ui = new Handler(Looper.getMainLooper());
        // Ads load off the main thread. The main-looper handler lets loadAds post back to the UI.
        // The wrapper visibility is set right away, without waiting for the load.
        new Thread(() -> loadAds(ui)).start();

        removeAdsWrapper.setVisibility(adsRemoved ? View.GONE : View.VISIBLE);
    }

    /**
     * Handles removeAdsButton click event
     * @param view view source of click event
     */
    public void onRemoveAdsClicked(View view) {

        BillingManager manager = BillingManager.getInstance(this);
        // With no product details loaded, the manager is released and no purchase is started.
        if (manager.productDetails != null && !manager.productDetails.isEmpty()) {
            handleBuying(manager);
        } else {
            manager.release();
        }
    }

    private void handleBuying(BillingManager manager) {

        f_2.a.a_2 builder = new f_2.a.a_2();
        // Only the first product is bought.
        h_2 productDetails1 = manager.productDetails.get(0);
        builder.a = productDetails1;

        // The offer token comes from a(). When a() is null, builder.b stays null and the check
        // below throws out of the click handler before any billing call.
        if (productDetails1.a() != null) {
            builder.b = productDetails1.a().a;
        }

        if (builder.a == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        if (builder.b == null) {
            throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
        }
        final List<f_2.a> products = Collections.singletonList(
                new f_2.a(builder));

        ArrayList<f_2.a> paramsList = new ArrayList<>(products);
        boolean productDetailsSet = !paramsList.isEmpty();

        if (!productDetailsSet) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        f_2.a productDetailsParams0 = paramsList.get(0);
        for (int i = 0; i < paramsList.size(); i++) {
            f_2.a productDetailsParams = paramsList.get(i);
            // All product details objects must be non-null.
            if (productDetailsParams == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }

            // All the products must have the same product type, play pass products excepted.
            if ((i != 0 &&
                    !productDetailsParams.a.d_4
                            .equals(productDetailsParams0.a.d_4))
                    && !productDetailsParams.a.d_4.equals("play_pass_subs")
            ) {
                throw new IllegalArgumentException(
                        "All products should have same ProductType.");
            }
        }

        String packageNameFromParams = productDetailsParams0.a.b();
        // Products in productDetailsParamsList should have same package name except play pass products.
        for (f_2.a productDetailsParams : paramsList) {
            String productDetailsParamsPackageName =
                    productDetailsParams.a.b();
            // The package name is not compared when either the first or the current product is
            // "play_pass_subs".
            if ((!productDetailsParams0.a.d_4.equals(
                    "play_pass_subs")
                    && !productDetailsParams.a.d_4.equals(
                    "play_pass_subs"))
                    && !packageNameFromParams.equals(productDetailsParamsPackageName)) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }

        // Create Params
        f_2 params =
                new f_2();

        // params.a is true when the first product's b() is non-empty. This makes extraParamsSet
        // true, so such products need connection.k.
        params.a = (productDetailsSet && !paramsList.get(0).a.b().isEmpty());
        params.b = (null);
        params.c = (null);

        boolean vrSet = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null);
        boolean vrOfferSet = !TextUtils.isEmpty(null);
        if (vrSet && vrOfferSet) {
            throw new IllegalArgumentException(
                    "Please provide Old SKU purchase information(token/id) or original external "
                            + "transaction id, not both.");
        }

        // b is 0, so this info does not by itself count as an extra parameter below.
        f_2.b_2 oldSkuPurchaseInfo = new f_2.b_2();
        oldSkuPurchaseInfo.a = null;
        oldSkuPurchaseInfo.b = 0;
        params.d = oldSkuPurchaseInfo;

        // params.f is always an empty list here. Because of this, skuItems stays empty, oldSkuItem
        // is null, and the bundle is built in the product-details branch further down.
        ArrayList<n> skuList = new ArrayList<>();
        params.f = skuList;
        params.g = false;
        params.e = s.r(paramsList);

        // Launch Billing Flow
        g_2 result;
        // The connection is not told about a successful launch
        boolean notifyConnection = true;

        d_2 connection = (d_2)  manager.connection;
        // Every failure path sets result and breaks out of this block. Only a successful launch
        // reaches the end of the block and clears notifyConnection, so connection.c(result) runs
        // for each failure and never for success.
        launch:
        {
            if (!connection.a()) {
                result = y.j;
                break launch;
            }

            ArrayList<n> skuItems = new ArrayList<>();
            skuItems.addAll(params.f);

            s skusDetailsList = params.e;
            Iterator<n> skuIterator = skuItems.iterator();
            n oldSkuItem = skuIterator.hasNext() ? skuIterator.next() : null;
            Iterator<?> detailsIterator = skusDetailsList.iterator();
            f_2.a productDetails = (f_2.a) (detailsIterator.hasNext() ? detailsIterator.next() : null);
            if (oldSkuItem != null) {
                throw null;
            }
            h_2 target = productDetails.a;
            String sku = target.c;
            String productType = target.d_4;

            // Products of type "subs" need connection.h.
            if (productType.equals("subs") && !connection.h) {
                i.j("BillingClient", "Current client doesn't support subscriptions.");
                result = y.l;
                break launch;
            }
            boolean extraParamsSet = params.b != null || params.c != null || params.d.b != 0
                    || params.a || params.g;
            if (extraParamsSet && !connection.k) {
                i.j("BillingClient", "Current client doesn't support extra params for buy intent.");
                result = y.f;
                break launch;
            }
            if (skuItems.size() > 1 && !connection.o) {
                i.j("BillingClient", "Current client doesn't support multi-item purchases.");
                result = y.m;
                break launch;
            }
            // A non-empty details list needs connection.p.
            if (!skusDetailsList.isEmpty() && !connection.p) {
                i.j("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                result = y.o;
                break launch;
            }

            Callable buyCallable;
            if (connection.k) {
                // Extra parameters for the buy intent
                final Bundle bundlePlay = i.d(
                        params, connection.l, connection.q, connection.r, connection.b);
                if (!skuItems.isEmpty()) {
                    ArrayList<String> skuDetailsTokensList = new ArrayList<>();
                    Iterator<n> skuTokenIterator = skuItems.iterator();
                    if (skuTokenIterator.hasNext()) {
                        skuTokenIterator.next();
                        throw null;
                    }
                    if (!skuDetailsTokensList.isEmpty()) {
                        bundlePlay.putStringArrayList("skuDetailsTokens", skuDetailsTokensList);
                    }
                    if (skuItems.size() > 1) {
                        ArrayList<String> additionalSkusList = new ArrayList<>(skuItems.size() - 1);
                        ArrayList<String> additionalSkuTypesList = new ArrayList<>(skuItems.size() - 1);
                        if (1 < skuItems.size()) {
                            skuItems.get(1);
                            throw null;
                        }
                        bundlePlay.putStringArrayList(
                                "additionalSkus", additionalSkusList);
                        bundlePlay.putStringArrayList(
                                "additionalSkuTypes", additionalSkuTypesList);
                    }
                } else {
                    // The capacity is size minus one; an empty list would give -1 and make
                    // ArrayList throw IllegalArgumentException.
                    ArrayList<String> additionalProductDetails = new ArrayList<>(skusDetailsList.size() - 1);
                    ArrayList<String> additionalProductDetailsForOfferId = new ArrayList<>(skusDetailsList.size() - 1);
                    ArrayList<String> skuDetailsToken = new ArrayList<>();
                    ArrayList<String> offerIdToken = new ArrayList<>();
                    // Items after the first one are sent as additional SKUs.
                    for (int index = 0; index < skusDetailsList.size(); index++) {
                        f_2.a productDetailsParams = (f_2.a) skusDetailsList.get(index);
                        h_2 details = productDetailsParams.a;
                        // A product whose f is empty adds no details token. If none are added, the
                        // key is left out of the bundle.
                        if (!details.f.isEmpty()) {
                            skuDetailsToken.add(details.f);
                        }
                        offerIdToken.add(productDetailsParams.b);
                        if (index > 0) {
                            additionalProductDetails.add(
                                    ((f_2.a) skusDetailsList.get(index)).a.c);
                            additionalProductDetailsForOfferId.add(
                                    ((f_2.a) skusDetailsList.get(index)).a.d_4);
                        }
                    }
                    bundlePlay.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdToken);
                    if (!skuDetailsToken.isEmpty()) {
                        bundlePlay.putStringArrayList("skuDetailsTokens", skuDetailsToken);
                    }
                    if (!additionalProductDetails.isEmpty()) {
                        bundlePlay.putStringArrayList(
                                "additionalSkus", additionalProductDetails);
                        bundlePlay.putStringArrayList(
                                "additionalSkuTypes", additionalProductDetailsForOfferId);
                    }
                }

                // This branch always puts SKU_OFFER_ID_TOKEN_LIST, so without connection.m the
                // flow ends with y.n.
                if (bundlePlay.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !connection.m) {
                    result = y.n;
                    break launch;
                }
                if (oldSkuItem != null) {
                    throw null;
                }

                boolean hasPackageName;
                if (!TextUtils.isEmpty(productDetails.a.b())) {
                    bundlePlay.putString("skuPackageName", productDetails.a.b());
                    hasPackageName = true;
                } else {
                    hasPackageName = false;
                }
                if (!TextUtils.isEmpty(null)) {
                    bundlePlay.putString("accountName", null);
                }

                // PROXY_PACKAGE is read from the intent that started this activity. A package that
                // cannot be found is recorded as "package not found" instead of aborting the
                // purchase.
                Intent intent = getIntent();
                if (null == intent) {
                    i.j("BillingClient", "Activity's intent is null.");
                } else if (!TextUtils.isEmpty(
                        intent.getStringExtra("PROXY_PACKAGE"))) {
                    final String proxyPackageVal = intent.getStringExtra("PROXY_PACKAGE");
                    bundlePlay.putString("proxyPackage", proxyPackageVal);
                    try {
                        String proxyPackageVersionName =
                                connection.e.getPackageManager().getPackageInfo(proxyPackageVal, 0).versionName;
                        bundlePlay.putString("proxyPackageVersion",
                                proxyPackageVersionName);
                    } catch (PackageManager.NameNotFoundException e) {
                        bundlePlay.putString("proxyPackageVersion",
                                "package not found");
                    }
                }

                // Buy intent API version depends on the client's supported features
                int apiVersion = connection.p && !skusDetailsList.isEmpty() ? 17
                        : connection.n && hasPackageName ? 15
                        : connection.l ? 9 : 6;
                buyCallable =
                        new o(
                                connection,
                                apiVersion,
                                sku,
                                productType,
                                params,
                                bundlePlay);
            } else {
                buyCallable = new p(connection, sku, productType);
            }
            // The same 5000 ms limit is passed when the callable is submitted and when its result
            // is awaited.
            Future<?> future =
                    connection.f(
                            buyCallable, 5000L, null, connection.c);
            try {
                Bundle responseBundle =
                        (Bundle) future.get(
                                5000L, TimeUnit.MILLISECONDS);
                int responseCode = i.b(responseBundle, "BillingClient");
                String debugMessage = i.g(responseBundle, "BillingClient");
                // Only response code 0 continues to the purchase screen. Any other code is
                // returned as a new result carrying that code and the debug message.
                if (responseCode != 0) {
                    i.j("BillingClient", "Unable to buy item, Error response code: " + responseCode);

                    result = new g_2();
                    result.a = responseCode;
                    result.b = debugMessage;
                    break launch;
                }
                // The BUY_INTENT pending intent from the response is handed to
                // ProxyBillingActivity, which launches it.
                Intent intent = new Intent(this, ProxyBillingActivity.class);
                intent.putExtra("BUY_INTENT", (PendingIntent) responseBundle.getParcelable("BUY_INTENT"));
                this.startActivity(intent);
            } catch (TimeoutException | CancellationException e) {
                i.k("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                result = y.k;
                break launch;
            } catch (Exception e) {
                i.k("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                result = y.j;
                break launch;
            }
            result = y.i;
            notifyConnection = false;
        }
        if (notifyConnection) {
            connection.c(result);
        }

        Log.d("PurchaseService", "billingResult is: " + result);
    }

    public void openActivity(Class<?> cls) {

        Intent i = new Intent(this, cls);
        // The fade animations are passed both as extras and through overridePendingTransition.
        i.putExtras(ActivityOptions.makeCustomAnimation(this, android.R.anim.fade_in, android.R.anim.fade_out).toBundle());
        startActivity(i);
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onPermissionDenied(PermissionRequest request, int requestCode) {

        // The OK listener cancels the pending request. The Cancel listener does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = getResources().getString(R.string.activity_main_request_perm_title);
        builder.P.mTitle = title;
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                ((PermissionRequestTask) request).cancel();
            }
        });

        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }
        });
        builder.show();
    }

    @Override
    public void onPermissionRequestFinished(int requestCode) {
    }

    @Override
    public void showRationale(PermissionRequest request, int requestCode) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = getResources().getString(R.string.activity_main_request_perm_title_popup);
        builder.P.mTitle = title;
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Asks again for the same permissions with the original request code.
                PermissionRequestTask task = (PermissionRequestTask) request;
                task.helper.requestPermissions(task.permissions, task.requestCode);
            }
        });

        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        });

        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 666 clears the chats of the pager's first fragment. Every other result that
        // enters here shows the toast, including any result for request code 34.
        if (requestCode == 34 ||
                resultCode == 1 || resultCode == 666) {
            if (resultCode == 666) {
                try {
                    // "android:switcher:<pager id>:0" is the tag FragmentPagerAdapter gives the
                    // page at position 0. A missing fragment or a failed cast is silently ignored.
                    MessagesTab whatsAppFragment = (MessagesTab) getSupportFragmentManager().findFragmentByTag(
                            "android:switcher:" + viewPager.getId() + ":0");
                    if (whatsAppFragment != null) {
                        if (whatsAppFragment.chats != null)
                            whatsAppFragment.chats.clear();
                        if (whatsAppFragment.adapter != null)
                            whatsAppFragment.adapter.mObservable.notifyChanged();
                    }

                } catch (Exception ignored) {
                }

            } else {
                Toast.makeText(getApplicationContext(), "Sorry we can't move file. try Other file!",
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // A second back press within 2000 ms exits the app. After that delay the flag resets and
        // the next press only shows the alert again.
        if (backPressedOnce) {
            ExitHelper.exitApp();
        } else {
            backPressedOnce = true;
            String text = getResources().getString( R.string.activity_main_exit_alert);
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        String pref_appname = getResources().getString(R.string.pref_appname);
        SharedPreferences prefs =  getSharedPreferences(pref_appname, MODE_PRIVATE);
        String first_launch = getString(R.string.is_first_time);
        boolean firstStart = prefs.getBoolean(first_launch, true);
        // finish() does not end this method, so the rest of onCreate still runs after the terms
        // screen is started.
        if (firstStart) {
            startActivity(new Intent(getApplicationContext(), TermsOfServiceActivity.class));
            finish();
        }

        // Start Home
        setContentView(R.layout.activity_main);

        // Assign sub-header buttons
        removeAdsButton = findViewById(R.id.remove_ads_button);
        removeAdsWrapper = findViewById(R.id.remove_ads_wrapper);
        removeAdsButton.setOnClickListener(this::onRemoveAdsClicked);

        // Setup ads
        initAds(getApplicationContext());


        if (getAppType() == Platform.INSTAGRAM) {
            this.setTitle(getResources().getString(R.string.tab_instagram));
        } else {
            this.setTitle(getResources().getString(R.string.tab_whatsapp));
        }

        // request READ & WRITE perms
        PermissionRequestBuilder permBuilder = new PermissionRequestBuilder(this);
        // Both storage permissions are requested together under request code 20. This activity
        // handles the rationale and the grant callbacks.
        permBuilder.permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        permBuilder.rationaleListener = this;
        permBuilder.grantListener = this;
        permBuilder.request(20);

        // Use the toolbar as action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getString(getAppType().titleRes));

        viewPager = findViewById(R.id.viewpager);
        // Up to 3 pages on each side of the current one stay alive.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = findViewById(R.id.sliding_tabs);
        tabLayout.selectedListeners.clear();
        // Attach the view pager to the tab strip
        pagerAdapter = new ConfigPagerAdapter(this, getSupportFragmentManager(), getAppType());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Iterate over all tabs and set the custom view, the first tab in bold
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tabText = tabView.findViewById(R.id.tab_text);
            if (i == 0) {
                tabText.setTypeface(null, Typeface.BOLD);
            }
            tabText.setText(pagerAdapter.tabs.get(i).title);
            tab.customView = tabView;
            tab.updateView();
        }


        // Set listeners
        TabChangeListener tabChangeListener = new TabChangeListener(this);
        // The listener is added only when no equal one is already present.
        if (!tabLayout.selectedListeners.contains(tabChangeListener)) {
            tabLayout.selectedListeners.add(tabChangeListener);
        }

        // Set current fragment to first
        viewPager.setCurrentItem(0);


        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.nav_open, R.string.nav_close);
        // Register the toggle as drawer listener
        if (drawerLayout.mListeners == null) {
            drawerLayout.mListeners = new ArrayList<>();
        }
        drawerLayout.mListeners.add(drawerToggle);

        NavigationView navigation = findViewById(R.id.left_navigation);

        // Sync the toggle indicator with the drawer state
        DrawerLayout toggleDrawer = drawerToggle.mDrawerLayout;
        View startDrawer = toggleDrawer.findDrawerWithGravity(Gravity.START);
        // Passes 1.0F when a start-gravity view exists and toggleDrawer.isDrawerOpen accepts it,
        // and 0.0F otherwise.
        drawerToggle.setPosition((startDrawer != null && toggleDrawer.isDrawerOpen(startDrawer)) ? 1.0F : 0.0F);
        if (drawerToggle.mDrawerIndicatorEnabled) {
            DrawerArrowDrawable slider = drawerToggle.mSlider;
            DrawerLayout indicatorDrawer = drawerToggle.mDrawerLayout;
            View openDrawer = indicatorDrawer.findDrawerWithGravity(Gravity.START);
            int contentDescription = (openDrawer != null && indicatorDrawer.isDrawerOpen(openDrawer))
                    ? drawerToggle.mCloseDrawerContentDescRes : drawerToggle.mOpenDrawerContentDescRes;
            // Setting mWarnedForDisplayHomeAsUp to true means this warning is logged at most once.
            if (!drawerToggle.mWarnedForDisplayHomeAsUp && !drawerToggle.mActivityImpl.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                drawerToggle.mWarnedForDisplayHomeAsUp = true;
            }
            drawerToggle.mActivityImpl.setActionBarUpIndicator(slider, contentDescription);
        }
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_left_menu);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        navigation.setNavigationItemSelectedListener(this);

        refreshAdVisibility();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home button toggles the drawer
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.mDrawerIndicatorEnabled) {
            drawerToggle.toggle();
            return true;
        }

        switch (item.getItemId()) {
            case R.id.setting_guide:
                startActivity(GuideActivity.newIntent(this));
                return true;
            case R.id.settings:
                // The settings screen is started with request code 666, while onActivityResult
                // tests result code 666.
                startActivityForResult(new Intent(this, SettingsActivity.class),
                        666);
                return true;
            default:
                break;
        }

        // Every item is reported as handled, including ones not matched above.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * The title and the pager's tab configuration both follow this value.
     */
    public Platform getAppType() {

        return Platform.WHATSAPP;
    }

    @Override
    public void onDestroy() {
        Log.d("TEST:", "destroyed");
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Log.d("TEST:", "stopped");
        super.onStop();
    }
}
