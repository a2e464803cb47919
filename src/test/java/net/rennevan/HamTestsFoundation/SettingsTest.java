/*
 * Exercises Settings in both purchase states. When unpaid, the offline switch is locked, the
 * manual is hidden and declining the ads dialog is stored. The support action sends a mail intent,
 * and starting a purchase leaves ads on. When paid, ads are off, confirming the offline switch
 * runs both full downloads and sets the offline state, and a purchase callback uploads the
 * purchase details and shows a completion dialog.
 */
package net.rennevan.HamTestsFoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    /**
     * Opens Settings the way a user does, through the bottom navigation item, and returns the
     * activity that click started.
     */
    static Settings openSettings(MainActivity main) throws Exception {
        main.findViewById(R.id.navigation_settings).performClick();
        return opened(main);
    }

    @Test
    public void unpaidSettingsLockOfflineModeAndOfferAdsChoiceSupportAndPurchase() throws Exception {
        Settings settings = openSettings(startApp());
        Switch offline = settings.findViewById(R.id.SettingsOffLineModeSwitch);
        assertFalse(offline.isClickable());
        assertFalse(offline.isChecked());
        assertEquals(View.GONE, settings.findViewById(R.id.SettingsManualButton).getVisibility());
        settings.findViewById(R.id.SettingGoogleButton).performClick();
        press(AlertDialog.BUTTON_NEGATIVE);
        // The default 2 differs from the expected 1, so a pass shows that declining wrote the
        // value.
        assertEquals(1, new MyAppSettings(settings).shared.getInt("Google_Ads_Status", 2));
        settings.LoadSupportEmail(null);
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@example.org", mail.getDataString());
        settings.PurchaseNoAds(null);
        MyAppSettings app = new MyAppSettings(settings);
        // A fresh MyAppSettings re-reads the app state, and Display_Ads must still be 1 because
        // starting a purchase without completing it leaves ads on; the default 0 keeps an
        // unwritten key from passing.
        app.LoadAppVersionControl();
        assertEquals(1, app.shared.getInt("Display_Ads", 0));
    }

    @Test
    public void paidSettingsRunOfflineSetupAndReportThePurchase() throws Exception {
        makeBillingRecordPaid(RuntimeEnvironment.getApplication());
        startApp();
        // This second start comes after the paid record is in place and the first run has
        // finished, and its ad state is the one checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> count(RealmLocalClubsDB.class) > 0);
        assertEquals(0, new MyAppSettings(main).shared.getInt("Display_Ads", 1));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        Settings settings = openSettings(main);
        Switch offline = settings.findViewById(R.id.SettingsOffLineModeSwitch);
        assertTrue(offline.isClickable());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.SettingsManualButton).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.SettingGoogleButton).getVisibility());
        // Taken before the switch, so only requests caused by the offline setup are searched.
        long mark = recordMark();
        offline.performClick();
        AlertDialog setup = shownDialog();
        assertEquals("We will now setup the questions and clubs for offline mode",
                ((TextView) setup.findViewById(android.R.id.message)).getText().toString());
        setup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> recordedSince(mark).contains("HamTestsLoadFullQuestionsDBAndroid")
                && recordedSince(mark).contains("HamTestsLoadFullClubs"));
        assertTrue(settings.MyApp.shared.getBoolean("OfflineMode", false));
        // The -1 default means the setup must have written 0.
        assertEquals(0, settings.MyApp.shared.getInt("SyncSettings", -1));
        settings.onProductPurchased("foundation_full", null);
        // The wait ends only when the recorded request matches exactly, spelling included.
        waitFor(() -> recordedSince(mark).contains(
                "UpdatePurchaseDetialsForAllApps PURCHASEMETHOD=GOOGLEPLAY&PURCHASETRANACTIONID=GPA.TEST-1"));
        assertEquals("Purchase Completed", shadowOf(shownDialog()).getTitle().toString());
    }
}
