package com.telrevo.techi.redeemrewardsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import backend.BackendServer;
import com.android.billingclient.api.BillingClient;

import java.net.URI;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the screens under Robolectric against a local BackendServer and the billing stub; each test
 * starts with a fresh server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Bound to the port of app_base_url so the app's requests reach this in-memory server.
        server = new BackendServer(URI.create(RuntimeEnvironment.getApplication().getString(R.string.app_base_url)).getPort());
    }

    @After
    public void stopServer() {
        // Stopped after every test so the next one can bind the same port again.
        server.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Activity.MODE_PRIVATE);
    }

    /**
     * A saved number with India as the country; with it MainActivity starts no other screen and
     * hides the note.
     */
    private static void signIn() {
        prefs().edit().putString("mobileNo", "9876543210").putString("countryName", "India").commit();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Class of the next activity the screen started; fails with NullPointerException when none was
     * started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Replies come on network threads, so this runs the main looper and checks every 20 ms, giving
     * up after 200 tries, about four seconds plus looper work.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("no answer");
    }

    private static void awaitToast(final String toast) throws InterruptedException {
        idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void select(Activity activity, int spinner, int position) {
        ((Spinner) activity.findViewById(spinner)).setSelection(position);
        // Idled so the posted selection callback runs before the caller's next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPayAndAccept(MainActivity main) {
        main.findViewById(R.id.pay).performClick();
        // Taps pay, then accept in the latest popup window the app showed.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.accept).performClick();
    }

    /**
     * Signs in, picks the second product and lets the stub complete the purchase, then waits for
     * the app's exact success toast.
     */
    private static MainActivity convertRs100() throws InterruptedException {
        signIn();
        MainActivity main = open(MainActivity.class);
        select(main, R.id.productid, 1);
        // Must precede the click; otherwise the stub answers USER_CANCELED and no purchase is
        // saved.
        BillingClient.payNextPurchase();
        clickPayAndAccept(main);
        awaitToast("Your Payment has been Done ! Please Click Below On Payme");
        return main;
    }

    private static void requestPayout() throws InterruptedException {
        Payout payout = open(Payout.class);
        select(payout, R.id.payout, 1);
        ((EditText) payout.findViewById(R.id.phoneno)).setText("9998887776");
        payout.findViewById(R.id.sendPayoutRequest).performClick();
        awaitToast("Request has been initiated Successfully!");
    }

    private static View firstRow(Cnversions list) throws InterruptedException {
        // Rows appear only after the server answers, so this waits for the first one.
        final ViewGroup rows = list.findViewById(R.id.my_recycler_view);
        idleUntil(() -> rows.getChildCount() > 0);
        return rows.getChildAt(0);
    }

    @Test
    public void startWithoutNumberOpensVerifyPhone() {
        MainActivity main = open(MainActivity.class);
        assertEquals(Verify_phone.class.getName(), started(main));
        // A dialog must have been shown and then dismissed; with no dialog at all, getLatestDialog
        // gives null and this fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.notefor).getVisibility());
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_login).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_login);
        assertEquals(Verify_phone.class.getName(), started(main));

        BillingClient.failNextSetup();
        open(MainActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startWithIndiaSavedHidesTheNote() {
        signIn();
        MainActivity main = open(MainActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.notefor).getVisibility());
    }

    @Test
    public void signInSavesTheNumberAndLogoutClearsIt() {
        Verify_phone verify = open(Verify_phone.class);
        verify.findViewById(R.id.verify).performClick();
        assertEquals("Please Enter the Phone Number!", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("mobileNo"));

        select(verify, R.id.country, 1);
        ((EditText) verify.findViewById(R.id.phone)).setText("5551234");
        verify.findViewById(R.id.verify).performClick();
        assertEquals("5551234", prefs().getString("mobileNo", ""));
        assertEquals("United States", prefs().getString("countryName", ""));
        assertEquals("+1", prefs().getString("countryCode", ""));
        Intent back = shadowOf(verify).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Reopened with the intent Verify_phone sent, MainActivity must swap login for logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.action_logout).isVisible());
        assertFalse(menu.findItem(R.id.action_login).isVisible());
        shadowOf(main).clickMenuItem(R.id.action_logout);
        assertFalse(prefs().contains("mobileNo") || prefs().contains("countryName") || prefs().contains("countryCode"));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawer() {
        signIn();
        MainActivity main = open(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewGroup items = main.findViewById(R.id.nav_view);
        // Targets in drawer item order; the last two items start a chooser, so they are compared
        // by action, not class.
        String[] screens = {Payout.class.getName(), MainActivity.class.getName(), Cnversions.class.getName(),
                paymentReceived.class.getName(), Intent.ACTION_CHOOSER, Intent.ACTION_CHOOSER};
        for (int i = 0; i < screens.length; i++) {
            ArrayList<View> navigationButton = new ArrayList<>();
            // Looked up afresh each round because the toggle swaps this content description to the
            // close text while the drawer is open.
            main.findViewById(R.id.toolbar).findViewsWithText(navigationButton, main.getString(R.string.navigation_drawer_open),
                    View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            navigationButton.get(0).performClick();
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            items.getChildAt(i).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i], i < 4 ? intent.getComponent().getClassName() : intent.getAction());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
        drawer.openDrawer(GravityCompat.START);
        // Back with the drawer open only closes it; the activity must not finish.
        main.onBackPressed();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
    }

    @Test
    public void termsLoadsItsAsset() throws Exception {
        MainActivity main = open(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_termsCondition);
        TermsandConditions terms = Robolectric.buildActivity(TermsandConditions.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("file:android_asset/termsandcon.html", shadowOf((WebView) terms.findViewById(R.id.webvie)).getLastLoadedUrl());
        // Opening the asset shows the file the WebView was pointed at exists.
        terms.getAssets().open("termsandcon.html").close();
    }

    @Test
    public void contactUsOpens() {
        MainActivity main = open(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_contactus);
        ContactUs contact = Robolectric.buildActivity(ContactUs.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup content = contact.findViewById(android.R.id.content);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().contains("support@example.com"));
    }

    @Test
    public void payWhileUnpaidSavesNoPurchase() {
        signIn();
        MainActivity main = open(MainActivity.class);
        // No payNextPurchase here, so the stub cancels and no token may be stored.
        clickPayAndAccept(main);
        assertFalse(prefs().contains("purchasedToken"));
    }

    @Test
    public void consumeWithNothingBoughtAsksToConvert() {
        signIn();
        open(MainActivity.class).findViewById(R.id.con).performClick();
        assertEquals("Convert the Money first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void convertSavesThePurchaseAndPostsIt() throws Exception {
        convertRs100();
        assertFalse(prefs().getString("purchasedToken", "").isEmpty());
        assertEquals("Rs.100", text(firstRow(open(Cnversions.class)), R.id.textView3));
    }

    @Test
    public void consumeAfterConvertClearsThePurchaseAndOpensPayout() throws Exception {
        MainActivity main = convertRs100();
        main.findViewById(R.id.con).performClick();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("purchasedToken"));
        assertEquals(Payout.class.getName(), started(main));
    }

    @Test
    public void payoutRefusesAnEmptyNumberAndSendsTheRequest() throws Exception {
        Payout payout = open(Payout.class);
        payout.findViewById(R.id.sendPayoutRequest).performClick();
        assertEquals("Please Enter the Phone Number!", ShadowToast.getTextOfLatestToast());
        requestPayout();
    }

    @Test
    public void conversionsListsEachConversionWithItsState() throws Exception {
        convertRs100();
        View row = firstRow(open(Cnversions.class));
        // Before a payout the backend keeps the conversion Pending; the request turns it to Payout
        // requested.
        assertEquals("Pending", text(row, R.id.textView7));
        requestPayout();
        row = firstRow(open(Cnversions.class));
        assertEquals("Rs.100", text(row, R.id.textView3));
        // The backend stores date and time; the row must show the date part only.
        assertEquals(LocalDate.now().toString(), text(row, R.id.textView5));
        assertEquals("Payout requested", text(row, R.id.textView7));
    }

    @Test
    public void conversionsWithTheServerDownSayNoDetail() throws Exception {
        // Stopped first so the fetch fails; the screen must toast and dismiss its dialog.
        server.stop();
        signIn();
        open(Cnversions.class);
        awaitToast("Could not find the detail!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paymentsListThePayout() throws Exception {
        convertRs100();
        requestPayout();
        View row = firstRow(open(paymentReceived.class));
        assertEquals("Rs.100", text(row, R.id.textView3));
        assertEquals(LocalDate.now().toString(), text(row, R.id.textView5));
        // The row shows the payoutOption text the app sent, which carries the entered number.
        assertEquals("PhonePemobile No:9998887776", text(row, R.id.textView7));
    }
}
