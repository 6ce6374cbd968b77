package com.valdador.app.activities;

import static com.valdador.AppTestSupport.drawerRow;
import static com.valdador.AppTestSupport.onboardedUser;
import static com.valdador.AppTestSupport.resetApp;
import static com.valdador.AppTestSupport.startMainScreen;
import static com.valdador.AppTestSupport.startNextActivity;
import static com.valdador.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.OwnedPurchases;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valdador.R;
import com.valdador.app.custommodel.MenuEntry;
import com.valdador.app.managers.AdsPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.backend.FuelBackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerEntriesTest {

    private FuelBackendServer backend;
    private PrincipalActivity principal;

    @Before
    public void setUp() {
        backend = resetApp();
        onboardedUser("G95");
    }

    @After
    public void tearDown() {
        OwnedPurchases.clear();
    }

    @Test
    public void feedbackFromTheDrawerReachesTheBackend() {
        principal = startMainScreen();
        // Reports from earlier calls may already be stored, so the new report is expected at index
        // before, not at 0.
        int before = backend.reports().size();
        openEntry(R.string.contact_comments_title);
        Dialog dialog = dialog("feedback");
        ((EditText) dialog.findViewById(R.id.comments_text)).setText("Prices at MAD-03 are old");
        ((EditText) dialog.findViewById(R.id.email_text)).setText("ana@example.com");
        // Closed unsent: kept as a draft for the next time.
        dialog.cancel();
        openEntry(R.string.contact_comments_title);
        // The old dialog is evaluated as the first argument before the reassignment, so this
        // checks that reopening built a new dialog and then keeps the new one.
        assertNotSame(dialog, dialog = dialog("feedback"));
        assertEquals("Prices at MAD-03 are old", ((EditText) dialog.findViewById(R.id.comments_text)).getText().toString());
        dialog.findViewById(R.id.send_button).performClick();

        waitFor(() -> backend.reports().size() == before + 1);
        FuelBackendServer.Report report = backend.reports().get(before);
        assertEquals("Prices at MAD-03 are old", report.description);
        assertEquals("ana@example.com", report.responseEmail);
        assertEquals("4.5.2-671", report.appVersion);
        // The "send_feedback" fragment appears only after the send finishes, so the draft check
        // below waits for it.
        waitFor(() -> principal.getSupportFragmentManager().findFragmentByTag("send_feedback") != null);

        // Sent: the comment draft is cleared and the email kept for the next report.
        openEntry(R.string.contact_comments_title);
        dialog = dialog("feedback");
        assertEquals("", ((EditText) dialog.findViewById(R.id.comments_text)).getText().toString());
        assertEquals("ana@example.com", ((EditText) dialog.findViewById(R.id.email_text)).getText().toString());
    }

    @Test
    public void appStatusFromRemoteConfigShowsOnMapDrawerAndStatusScreen() {
        // Set before startMainScreen so the remote config read at start already sees them; the
        // message holds a backslash followed by n, which the status screen is expected to show as
        // a real line break.
        FirebaseRemoteConfig.getInstance().serverValues.put("status_id_android", "2");
        FirebaseRemoteConfig.getInstance().serverValues.put("status_message_android_en", "Prices are delayed.\\nWe are on it.");
        principal = startMainScreen();

        assertEquals(View.VISIBLE, principal.findViewById(R.id.app_status_icon).getVisibility());
        MenuEntry statusEntry = entry(R.string.settings_app_status_title);
        assertEquals(principal.getString(R.string.app_status_error), statusEntry.getSubtitle());
        assertTrue(statusEntry.isStatusIconVisible());

        openEntry(R.string.settings_app_status_title);
        // The drawer row starts the status screen with an intent, and startNextActivity builds the
        // activity from that intent.
        AppStatusActivity status = (AppStatusActivity) startNextActivity(principal);
        assertEquals("Prices are delayed.\nWe are on it.", ((TextView) status.findViewById(R.id.status_message)).getText().toString());
        assertEquals(principal.getString(R.string.app_status_error), ((TextView) status.findViewById(R.id.status_title)).getText().toString());
    }

    @Test
    public void privacyPolicyOpensItsUrlInTheWebView() {
        principal = startMainScreen();
        openEntry(R.string.settings_privacy_policy);
        WebViewActivity web = (WebViewActivity) startNextActivity(principal);
        WebView webView = web.findViewById(R.id.web_view);
        // The web view's last loaded URL must equal the string resource, so the drawer passes the
        // URL through unchanged.
        assertEquals(principal.getString(R.string.settings_privacy_policy_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void removeAdsPurchaseNeverCompletesSoTheUserStaysUnpaid() {
        principal = startMainScreen();
        openEntry(R.string.settings_purchases_remove_ads);
        shadowOf(Looper.getMainLooper()).idle();

        // The store listed the product and its purchase flow opened; the user left it.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Purchase flow for com.valdador.iap.remove_ads cancelled by the user")));
        assertFalse(AdsPreferences.getInstance(principal).getInAppRemoveAdsPurchased());
        // The row stays while the product is unpaid; in the owned case below, entry returns null
        // for it.
        assertNotNull(entry(R.string.settings_purchases_remove_ads));
    }

    @Test
    public void ownedRemoveAdsSetsThePayerFlagUntilTheStoreNoLongerListsIt() throws Exception {
        // Owned before the main screen starts, so the purchase query made at start finds it.
        OwnedPurchases.own("com.valdador.iap.remove_ads");
        principal = startMainScreen();
        assertTrue(AdsPreferences.getInstance(principal).getInAppRemoveAdsPurchased());
        assertNull(entry(R.string.settings_purchases_remove_ads));

        // Once the store no longer lists the product, a fresh main screen resets the stored flag.
        OwnedPurchases.clear();
        principal = startMainScreen();
        assertFalse(AdsPreferences.getInstance(principal).getInAppRemoveAdsPurchased());
    }

    private Dialog dialog(String tag) {
        // Fragment transactions are committed on the main looper, so it is drained before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) principal.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag doubles as the assertion message, naming the missing dialog on failure.
        assertNotNull(tag, fragment);
        return fragment.getDialog();
    }

    /** The drawer row titled with the given resource, or null. */
    private MenuEntry entry(int titleRes) {
        ListView list = principal.findViewById(R.id.left_drawer_list);
        // Walks the adapter's items rather than visible child views, so rows scrolled out of sight
        // are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            MenuEntry entry = (MenuEntry) list.getAdapter().getItem(i);
            if (entry.getTitleRes() == titleRes) {
                return entry;
            }
        }
        return null;
    }

    /** Taps the drawer row titled with the given resource. */
    private void openEntry(int titleRes) {
        drawerRow(principal, titleRes).performClick();
    }
}
