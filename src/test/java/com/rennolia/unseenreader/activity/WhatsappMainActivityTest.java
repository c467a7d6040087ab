/*
 * Covers WhatsappMainActivity's startup, tabs, drawer, back handling, storage permission dialogs,
 * settings result handling and remove-ads billing paths under Robolectric. Most tests begin with
 * rule.openMain, which yields a main screen past the first-launch terms. The first-launch and
 * permission tests call rule.start directly after setting preferences and permission state
 * themselves. bold tells the selected tab by its text typeface, and AppRule.page fetches the
 * fragment behind a pager position. Billing tests seed ClientHelper.products or BillingManager
 * fields, then read the "PurchaseService" log tag to see how each purchase attempt ended.
 */
package com.rennolia.unseenreader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennolia.unseenreader.AppRule;
import com.rennolia.unseenreader.R;

import app.client.ClientHelper;
import app.permission.request.PermissionRequestFragment;
import app.reader.core.billing.BillingManager;
import app.ui.fragment.MessagesTab;

import d.a.a.a.h_2;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WhatsappMainActivityTest {
    @Rule
    public final AppRule rule = new AppRule();

    /**
     * The selected tab's text is bold; a null typeface counts as not bold.
     */
    private static boolean bold(TabLayout tabs, int index) {
        TextView text = tabs.getTabAt(index).customView.findViewById(R.id.tab_text);
        return text.getTypeface() != null && (text.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void firstLaunchShowsTheTermsAndAcceptingOpensTheMainScreen() {
        rule.grantStorage();
        // On a fresh install with storage granted, main finishes at once and hands over to the
        // terms screen.
        WhatsappMainActivity first = rule.start(WhatsappMainActivity.class, null);
        assertTrue(first.isFinishing());
        Intent terms = shadowOf(first).getNextStartedActivity();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());

        // The terms screen is started with the very intent main sent.
        TermsOfServiceActivity accept = rule.start(TermsOfServiceActivity.class, terms);
        accept.findViewById(R.id.terms_accept_button).performClick();

        assertEquals(WhatsappMainActivity.class.getName(),
                shadowOf(accept).getNextStartedActivity().getComponent().getClassName());
        // After acceptance a new launch of main stays open, so acceptance is remembered across
        // activities.
        assertFalse(rule.start(WhatsappMainActivity.class, null).isFinishing());
    }

    @Test
    public void mainScreenShowsThePlatformAndItsFourTabs() {
        WhatsappMainActivity main = rule.openMain();
        assertEquals("WhatsApp", ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        // There are four tabs, Downloads is last, and the first tab starts out selected.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Downloads", ((TextView) tabs.getTabAt(3).customView.findViewById(R.id.tab_text)).getText().toString());
        assertTrue(bold(tabs, 0));

        // Clicking the tab view moves the pager to page 2 and the bold style with it; pages 2 and
        // 3 both exist afterwards.
        tabs.getTabAt(2).view.performClick();

        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(bold(tabs, 2));
        assertFalse(bold(tabs, 0));
        assertTrue(AppRule.page(main, 2) != null && AppRule.page(main, 3) != null);
    }

    @Test
    public void homeButtonTogglesTheDrawerWhoseItemsOpenGuideAndSettings() {
        WhatsappMainActivity main = rule.openMain();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View navigation = main.findViewById(R.id.left_navigation);

        // The home item toggles the drawer: the first call opens it and the second closes it.
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(drawer.isDrawerOpen(navigation));
        main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(drawer.isDrawerOpen(navigation));

        drawer.openDrawer(Gravity.START);
        ((ViewGroup) navigation).getChildAt(0).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) navigation).getChildAt(1).performClick();
        assertEquals(666, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        WhatsappMainActivity main = rule.openMain();
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The exit window is two seconds. After 2.1 s of looper time the first press has expired,
        // so the next press only toasts again, and a press right after that finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void storageRequestShowsTheRationaleAndDeniedDialogs() {
        // Setting is_first_time to false skips the terms screen; forcing the rationale makes the
        // activity show its explanation dialog before asking.
        rule.app.getSharedPreferences(rule.app.getString(R.string.pref_appname), 0).edit()
                .putBoolean(rule.app.getString(R.string.is_first_time), false).commit();
        shadowOf(rule.app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        WhatsappMainActivity main = rule.start(WhatsappMainActivity.class, null);

        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.activity_main_request_perm_title_popup),
                shadowOf(rationale).getTitle().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the rationale starts a request for result with code 20, the number also used
        // in the helper fragment's tag.
        assertEquals(20, shadowOf(main).getNextStartedActivityForResult().requestCode);

        PermissionRequestFragment helper = (PermissionRequestFragment) main.getFragmentManager().findFragmentByTag("permission-request-20");
        // A denial fed straight to the helper brings up the denied dialog; its positive button
        // removes the helper fragment.
        helper.onRequestPermissionsResult(20, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog denied = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.activity_main_request_perm_title), shadowOf(denied).getTitle().toString());
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getFragmentManager().findFragmentByTag("permission-request-20"));
    }

    @Test
    public void settingsResult666ClearsTheMessagesTabWhileOtherResultsToast() throws Exception {
        WhatsappMainActivity main = rule.openMain();
        MessagesTab messages = AppRule.page(main, 0);
        // One placeholder chat plus updateEmptyState makes the tab start out non-empty.
        messages.chats.add(new app.db.entity.Chat());
        messages.updateEmptyState();

        main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        // Result 666 from settings empties the chat list at once. The empty warning shows only
        // after the 2.5 s wait and a looper idle, and no toast appears.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 666, null);
        assertTrue(messages.chats.isEmpty());
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, messages.emptyWarningView.getVisibility());
        assertNull(ShadowToast.getLatestToast());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.settings));
        // Any other result code shows the toast instead.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), 1, null);
        assertEquals("Sorry we can't move file. try Other file!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAdsRunsTheStoresAnswerAndAdsStay() {
        WhatsappMainActivity main = rule.openMain();
        assertEquals(View.VISIBLE, main.removeAdsWrapper.getVisibility());

        main.removeAdsButton.performClick();
        // The first click runs with no products and the second with a remove-ads in-app product.
        // The first logged message reports BILLING_UNAVAILABLE, and ads stay on.
        ClientHelper.products.add(new h_2(BillingManager.REMOVE_ADS, "inapp", "", "offer"));
        main.removeAdsButton.performClick();

        String logged = ShadowLog.getLogsForTag("PurchaseService").get(0).msg;
        assertTrue(logged, logged.startsWith("billingResult is: Response Code: BILLING_UNAVAILABLE"));
        assertFalse(BillingManager.getInstance(main).isAdsRemoved());
        assertEquals(View.VISIBLE, main.removeAdsWrapper.getVisibility());
    }

    @Test
    public void purchaseFlowStopsWithoutSubscriptionsOrAConnectedClient() {
        WhatsappMainActivity main = rule.openMain();
        BillingManager manager = BillingManager.getInstance(main);
        // A "subs" product with the h field of connection set false makes the first click log
        // FEATURE_NOT_SUPPORTED. After endConnection the second click logs SERVICE_DISCONNECTED,
        // so the log order follows the clicks.
        manager.productDetails = Collections.singletonList(new h_2(BillingManager.REMOVE_ADS, "subs", "", "offer"));
        manager.connection.h = false;
        main.removeAdsButton.performClick();
        manager.connection.endConnection();
        main.removeAdsButton.performClick();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PurchaseService");
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("FEATURE_NOT_SUPPORTED"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.contains("SERVICE_DISCONNECTED"));
    }
}
