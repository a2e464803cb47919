/*
 * Collects the app's configuration in one object built from a Context. The constructor opens the
 * private "HamTestsSettings" preference store and copies the server, ad, link, support and
 * purchase strings from resources, plus the device's ANDROID_ID, into fields. An existing instance
 * therefore does not see later resource changes. The dialogs are built on that same Context. The
 * two preference writers store Google_Ads_Status and Display_Ads with commit, so a reader of the
 * store sees the new value as soon as the write returns.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.anjlab.android.iab.v3.BillingProcessor;

/**
 * The app's settings: the stored preferences, the fixed edition flags, and the server, ad and
 * link settings read from res/values/settings.xml. Also holds the small dialogs the screens share.
 */
public class MyAppSettings {
    Context mCtx;
    /**
     * Every read and write of Google_Ads_Status and Display_Ads here goes to this one store, which
     * is also the one the tests reach through settings.shared.
     */
    SharedPreferences shared;

    // The free, ad-supported edition. The no-ads purchase goes through Display_Ads instead.
    final boolean ThisIsPaidVersion = false;
    boolean FoundationEnabled = true, IntermediateEnabled = true, AdvancedEnabled = true;
    Integer SyncSettingsSoft = 3, SyncSettingsHard = 6;

    /**
     * Filled through ctx.getString, so a context that overrides its resources changes these values
     * for that instance only. The tests' unreachableServer does this for MyAppApiURl.
     */
    String MyAppApiURl, MyAppApiImageURl, MyAppApiKey, GoogleAdMobApplicationString, MyGoogleAdMobFullAdID;
    String FoundationBookLink, IntermediateBookLink, AdvancedBookLink, ExamSecrentsBook, SupportEmail, GooglePurchaseKey;
    String MyAppName = BuildConfig.APPLICATION_ID, MyAppPlatform = "Android", MyAppVersionNumber = BuildConfig.VERSION_NAME, MyAppDeviceID;

    public MyAppSettings(Context ctx) {
        mCtx = ctx;
        shared = ctx.getSharedPreferences("HamTestsSettings", Context.MODE_PRIVATE);
        MyAppApiURl = ctx.getString(R.string.MyAppApiURl);
        MyAppApiImageURl = ctx.getString(R.string.MyAppApiImageURl);
        MyAppApiKey = ctx.getString(R.string.MyAppApiKey);
        GoogleAdMobApplicationString = ctx.getString(R.string.GoogleAdMobApplicationString);
        MyGoogleAdMobFullAdID = ctx.getString(R.string.MyGoogleAdMobFullAdID);
        FoundationBookLink = ctx.getString(R.string.FoundationBookLink);
        IntermediateBookLink = ctx.getString(R.string.IntermediateBookLink);
        AdvancedBookLink = ctx.getString(R.string.AdvancedBookLink);
        ExamSecrentsBook = ctx.getString(R.string.ExamSecrentsBook);
        SupportEmail = ctx.getString(R.string.SupportEmail);
        GooglePurchaseKey = ctx.getString(R.string.GooglePurchaseKey);
        MyAppDeviceID = android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
    }

    public void LoadUserMessages(String message, int x, String title) {
        AlertDialog alertDialog = new AlertDialog.Builder(mCtx).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The only button dismisses the dialog, so showing a message writes nothing.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void LoadEmailSupport() {
        // If no installed app handles the mailto intent, startActivity throws
        // ActivityNotFoundException to the caller.
        mCtx.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SupportEmail)));
    }

    // Google_Ads_Status: 0 personalised, 1 non-personalised ("npa"), 2 (the default) not yet chosen.
    public void LoadGoogleAdsSettingsScreen() {
        AlertDialog alertDialog = new AlertDialog.Builder(mCtx).create();
        alertDialog.setTitle("Ad preferences");
        alertDialog.setMessage("Which ads would you like to see?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Personalised ads", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                shared.edit().putInt("Google_Ads_Status", 0).commit();
            }
        });
        // Closing the dialog without pressing a button leaves Google_Ads_Status as it was, for
        // example still at 2.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Non-personalised ads", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                shared.edit().putInt("Google_Ads_Status", 1).commit();
            }
        });
        alertDialog.show();
    }

    // Display_Ads is 0 only while the billing library's own record holds the no-ads product.
    public void LoadAppVersionControl() {
        BillingProcessor bp = BillingProcessor.newBillingProcessor(mCtx, GooglePurchaseKey, null);
        // Written on every call, so the flag returns to 1 whenever the record no longer holds the
        // product.
        shared.edit().putInt("Display_Ads", bp.isPurchased("foundation_full") ? 0 : 1).commit();
    }
}
