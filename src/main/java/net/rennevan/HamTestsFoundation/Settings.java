/*
 * Shows the settings screen, where the stored Display_Ads preference chooses between an
 * ad-supported layout and a paid layout with a usable offline-mode switch. Turning offline mode
 * on, or pressing the manual button, runs RunManualSetup. That starts separate requests to refill
 * the local question and club stores and to upload logged exam answers. A Google Play purchase of
 * the no-ads product goes through the BillingProcessor made in onCreate and returns through
 * onActivityResult. It ends in onProductPurchased, which reports the order to the server and
 * switches the open screen to the paid layout.
 */
package net.rennevan.HamTestsFoundation;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

public class Settings extends AppCompatActivity implements AsyncResponse, BillingProcessor.IBillingHandler {

    private static final String TAG = "Settings";

    /**
     * Created in onCreate with the purchase key from MyApp and released in onDestroy;
     * PurchaseNoAds and onActivityResult depend on it being set.
     */
    BillingProcessor bp;

    SharedPreferences.Editor Updater;
    MyAppSettings MyApp;

    private AdView mAdView;

    /**
     * Each recognised item starts a new activity, including a fresh Settings for the settings
     * item, and returns true; any other id returns false, so that item is not shown as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
                = new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                Intent intent;
                switch (item.getItemId()) {
                    case R.id.navigation_localclubs:

                        intent = new Intent(getBaseContext(),LocalClubs.class);
                        startActivity(intent);
                        return true;
                    case R.id.navigation_settings:

                        intent = new Intent(getBaseContext(),Settings.class);
                        startActivity(intent);
                        return true;
                    case R.id.navigation_selftraining:

                        intent = new Intent(getBaseContext(),MainActivity.class);
                        startActivity(intent);
                        return true;
                }
                return false;
            }
        };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // MyApp has to exist before the billing processor, which takes its purchase key.
        MyApp = new MyAppSettings(Settings.this);

        bp = new BillingProcessor(this, MyApp.GooglePurchaseKey, this);
        bp.initialize();

        // A missing Display_Ads value counts as 1, so the ad-supported layout is the default:
        // offline mode is locked off, the manual setup button is hidden and a banner ad is
        // requested.
        if (MyApp.shared.getInt("Display_Ads", 1) == 1){
            Switch offline = (Switch) findViewById(R.id.SettingsOffLineModeSwitch);
            offline.setClickable(false);
            offline.setChecked(false);

            Button SettingsManualButton = (Button) findViewById(R.id.SettingsManualButton);

            SettingsManualButton.setVisibility(View.GONE);
            mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);


        } else {

            // In the paid layout the purchase button is hidden, and the switch ends up showing the
            // stored OfflineMode value, which is false when unset.
            Button SettingGoogleButton = (Button) findViewById(R.id.SettingGoogleButton);

            SettingGoogleButton.setVisibility(View.GONE);
            Switch offline = (Switch) findViewById(R.id.SettingsOffLineModeSwitch);
            offline.setClickable(true);
            offline.setChecked(true);
            offline.setChecked(MyApp.shared.getBoolean("OfflineMode", false));

        }


        // The listener is attached only after the initial setChecked calls above, so building the
        // screen neither writes OfflineMode nor opens the setup dialog.
        final Switch Off = (Switch) findViewById(R.id.SettingsOffLineModeSwitch);
        Off.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes count only while the switch is shown on screen. The new state is then
                // saved at once with commit, and switching on also asks before running the full
                // offline setup.
                if (Off.isShown()){
                    Updater = MyApp.shared.edit().putBoolean("OfflineMode", isChecked);
                    Updater.commit();
                    if (isChecked) {

                        AlertDialog alertDialog = new AlertDialog.Builder(Settings.this).create();
                        alertDialog.setTitle("OffLine Mode");
                        alertDialog.setMessage("We will now setup the questions and clubs for offline mode");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        RunManualSetup();
                                        dialog.dismiss();
                                        Updater = MyApp.shared.edit().putInt("SyncSettings", 0);
                                        Updater.commit();
                                    }
                                });
                        alertDialog.show();

                    }
                }
            }
        });


    }

    public void LoadSupportEmail(View view){
        MyApp.LoadEmailSupport();
    }

    public void LoadGoogleSettings(View view){
        MyApp.LoadGoogleAdsSettingsScreen();
    }

    public void ManualButton(View view){
        RunManualSetup();
    }

    /**
     * Starts three requests that run independently, each through its own helper object with this
     * activity as context, so their replies can arrive in any order. SyncSettings is set to 0 as
     * soon as they are started, not when they finish, so it does not show that the data arrived.
     */
    public void RunManualSetup(){

         getQuestionDBSetup getQuestionDBSetup = new getQuestionDBSetup();
         // Every request URL carries the same API key, app name, platform, version and device id
         // from MyApp; only the Method value differs.
         getQuestionDBSetup.RunQuery(MyApp.MyAppApiURl +
                 "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey +
                 "&AppName=" + MyApp.MyAppName +
                 "&Platform=" + MyApp.MyAppPlatform +
                 "&VersionNumber=" + MyApp.MyAppVersionNumber +
                 "&UnitID="+ MyApp.MyAppDeviceID, this);

         getClubs getClubs = new getClubs();
         getClubs.RunQuery(MyApp.MyAppApiURl +
                 "?Method=HamTestsLoadFullClubs&APIKEY=" + MyApp.MyAppApiKey +
                 "&AppName=" + MyApp.MyAppName +
                 "&Platform=" + MyApp.MyAppPlatform +
                 "&VersionNumber=" + MyApp.MyAppVersionNumber +
                 "&UnitID="+ MyApp.MyAppDeviceID, this);

        putExamResultsToRemote putExamResultsToRemote = new putExamResultsToRemote();
        putExamResultsToRemote.RunQuery(this);


        Updater = MyApp.shared.edit().putInt("SyncSettings", 0);
        Updater.commit();

    }


    /**
     * Opens the Play purchase flow for foundation_full; its result comes back through
     * onActivityResult to the billing processor, which then calls onProductPurchased.
     */
    public void PurchaseNoAds(View view){
        bp.purchase(Settings.this, "foundation_full");
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        MyApp.LoadUserMessages(
                "Please re-start for this to take effect.",
                0,
                "Purchase Completed" );

        TransactionDetails Payment;
        // Reads the stored transaction for the same product id to get the order id that is logged
        // and sent to the server.
        Payment =  bp.getPurchaseTransactionDetails("foundation_full");

        Log.i("MyDetails", Payment.purchaseInfo.purchaseData.purchaseTime.toString());
        Log.i("MyDetails", Payment.purchaseInfo.purchaseData.orderId.toString());

        String StartURL =  MyApp.MyAppApiURl +
                "?Method=UpdatePurchaseDetialsForAllApps&APIKEY=" + MyApp.MyAppApiKey +
                "&AppName=" + MyApp.MyAppName +
                "&Platform=" + MyApp.MyAppPlatform +
                "&VersionNumber=" + MyApp.MyAppVersionNumber +
                "&UnitID="+ MyApp.MyAppDeviceID +
                "&PURCHASEMETHOD=" + "GOOGLEPLAY" +
                "&PURCHASETRANACTIONID=" + Payment.purchaseInfo.purchaseData.orderId.toString();

        // The reply to this report arrives in processFinish, which ignores it.
        PostResponseAsyncTask SetPurchaseData = new PostResponseAsyncTask(this,this);
        SetPurchaseData.execute(StartURL);

        // Switches the open screen to the paid layout without a restart. The listener is attached
        // by now, so if OfflineMode is stored as true, the move from false to true saves it again
        // and, while the switch is shown, opens the offline setup dialog.
        Button SettingGoogleButton = (Button) findViewById(R.id.SettingGoogleButton);

        SettingGoogleButton.setVisibility(View.GONE);
        Switch offline = (Switch) findViewById(R.id.SettingsOffLineModeSwitch);
        offline.setClickable(true);
        offline.setChecked(false);
        offline.setChecked(MyApp.shared.getBoolean("OfflineMode", false));

        MyApp.LoadAppVersionControl();
    }

    @Override
    public void onBillingInitialized() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor sees each result first; only results it does not handle reach the
        // default activity handling.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the billing processor made in onCreate before the activity is torn down.
        if (bp != null) {
            bp.release();
        }
        super.onDestroy();
    }

    /**
     * Receives the reply to the purchase report started in onProductPurchased; the reply is not
     * used.
     */
    @Override
    public void processFinish(String output) {

    }



}
