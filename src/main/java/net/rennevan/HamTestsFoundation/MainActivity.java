/*
 * Startup screen for the exam-practice app: onCreate loads the Realm database, reads flags from
 * the MyAppSettings preferences to decide whether and how to show a banner ad, reveals the buttons
 * for each enabled exam level, and on a first run or online start fetches question and club data
 * from the app's web API. After that it asks for location permission if neither location
 * permission is held, or otherwise runs SyncCheck, which may prompt the user to re-download data
 * when an offline sync counter has passed a threshold. The bottom navigation bar and three button
 * handlers open the other screens.
 */
package net.rennevan.HamTestsFoundation;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity {
    /**
     * Settings holder built in onCreate; its shared preferences, paid-version and level flags and
     * API values are read by every method below, so it must exist before SyncCheck or the dialogs
     * run.
     */
    MyAppSettings MyApp;
    /**
     * Reused editor slot: each preference write builds a fresh editor, stores it here and commits
     * at once, so nothing is held between writes.
     */
    SharedPreferences.Editor Updater;
    private static final String TAG = "MainActivity";
    /**
     * Assigned only inside onCreate's ad branches, each of which looks up the same layout view.
     */
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Realm.init has to come before any getDefaultInstance call; opening and at once closing
        // the default instance makes the database open here at startup, before other screens use
        // it.
        Realm.init(this);
        Realm.getDefaultInstance().close();

        MyApp = new MyAppSettings(MainActivity.this);
        // The free version always has offline mode switched off on each launch, so later in this
        // method clubs are always fetched and SyncCheck never shows a dialog for it.
        if (MyApp.ThisIsPaidVersion==false) {
            Updater = MyApp.shared.edit().putBoolean("OfflineMode", false);
            Updater.commit();
        }

        // Paid builds hide the ad view; free builds show ads unless Display_Ads has been stored as
        // something other than 1 (it defaults to 1).
        if (MyApp.ThisIsPaidVersion) {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        } else {
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                // A Google_Ads_Status of 1 adds the AdMob "npa" extra, asking for non-personalised
                // ads; any other value, including the default 2, makes a plain request.
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    MobileAds.initialize(MainActivity.this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);
                } else {
                    MobileAds.initialize(MainActivity.this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            } else {
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The level buttons are shown only when the matching flag is set, which suggests the
        // layout keeps them hidden otherwise.
        if (MyApp.FoundationEnabled) {
            Button MainActivityFoundationButton = (Button) findViewById(R.id.MainActivityFoundation);
            MainActivityFoundationButton.setVisibility(View.VISIBLE);
        }
        if (MyApp.IntermediateEnabled) {
            Button MainActivityIntermediateButton = (Button) findViewById(R.id.MainActivityIntermediate);
            MainActivityIntermediateButton.setVisibility(View.VISIBLE);
        }
        if (MyApp.AdvancedEnabled) {
            Button   MainActivityAdvancedButton = (Button)   findViewById(R.id.MainActivityAdvanced);
            MainActivityAdvancedButton.setVisibility(View.VISIBLE);
        }

        // Version-control values are loaded before the URLs below are built from the MyApp fields.
        MyApp.LoadAppVersionControl();
        // On the first launch the full question database is requested; the flag is committed right
        // after RunQuery returns, so later launches skip this download even if the request did not
        // complete.
        if (MyApp.shared.getBoolean("HasRunOnce", false) == false) {
            getQuestionDBSetup RunNewClient = new getQuestionDBSetup();
            RunNewClient.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, MainActivity.this);
            Updater = MyApp.shared.edit().putBoolean("HasRunOnce", true);
            Updater.commit();
        }
        // A stored 0 (or no value) is taken as unset and replaced with heading 1.
        if (MyApp.shared.getInt("ExamHeadingNumber", 0) == 0) {
            Updater = MyApp.shared.edit().putInt("ExamHeadingNumber", 1);
            Updater.commit();
        }

        // Clubs are fetched only when the app is online, which for the free version is always,
        // given the write above.
        if (MyApp.shared.getBoolean("OfflineMode", false) == false) {
            getClubs RunNewClient = new getClubs();
            RunNewClient.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullClubs&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, MainActivity.this);
        }

        // The request asks only for fine location and uses request code 1; SyncCheck is run from
        // here only when at least one of the two location permissions is already granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)  != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            SyncCheck();
        }
    }

    /**
     * Shows a sync prompt only in offline mode once the stored SyncSettings count reaches
     * SyncSettingsSoft. For example, with soft 5 and hard 10, a count of 3 shows nothing, 7 shows
     * a dialog with Sync Now and Later, and 12 shows one with only Sync Now.
     */
    public void SyncCheck() {
        if (MyApp.shared.getBoolean("OfflineMode", false) == true && MyApp.shared.getInt("SyncSettings", 0) >= MyApp.SyncSettingsSoft.intValue()) {
            if (MyApp.shared.getInt("SyncSettings", 0) < MyApp.SyncSettingsHard.intValue()) {
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle("Sync");
                alertDialog.setMessage("It is recomended that you sync the questions and clubs");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sync Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Sync Now downloads questions and clubs, uploads exam results, then
                        // resets the counter to 0 so the prompt stops until it climbs past the
                        // soft threshold again.
                        getQuestionDBSetup RunNewClient = new getQuestionDBSetup();
                        RunNewClient.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, getBaseContext());
                        getClubs RunNewClubsClient = new getClubs();
                        RunNewClubsClient.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullClubs&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, MainActivity.this);
                        putExamResultsToRemote RunResultsClient = new putExamResultsToRemote();
                        RunResultsClient.RunQuery(MainActivity.this);
                        Updater = MyApp.shared.edit().putInt("SyncSettings", 0);
                        Updater.commit();
                    }
                });
                // Later only closes the dialog and leaves the counter as it is, so the prompt
                // returns on the next check.
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            } else {
                // At or above the hard threshold the dialog offers no Later button; the sync steps
                // match the soft case.
                AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                alertDialog.setTitle("Sync");
                alertDialog.setMessage("It is recomended that you sync the questions and clubs");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Sync Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        getQuestionDBSetup RunNewClient = new getQuestionDBSetup();
                        RunNewClient.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, MainActivity.this);
                        getClubs RunNewClubsClient = new getClubs();
                        RunNewClubsClient.RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullClubs&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, MainActivity.this);
                        putExamResultsToRemote RunResultsClient = new putExamResultsToRemote();
                        RunResultsClient.RunQuery(MainActivity.this);
                        Updater = MyApp.shared.edit().putInt("SyncSettings", 0);
                        Updater.commit();
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }
    }

    /**
     * Returns true for the three known items so the bar marks them selected, and false for any
     * other id.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    Intent LoadClubsMenuIntent = new Intent(getBaseContext(), LocalClubs.class);
                    startActivity(LoadClubsMenuIntent);
                    return true;
                case R.id.navigation_selftraining:
                    // The self-training item always opens the Foundation menu, whichever levels
                    // are enabled.
                    Intent LoadSelfTrainingMenuIntent = new Intent(getBaseContext(), SelfTrainingFoundationMenu.class);
                    startActivity(LoadSelfTrainingMenuIntent);
                    return true;
                case R.id.navigation_settings:
                    Intent LoadSettingsMenuIntent = new Intent(getBaseContext(), Settings.class);
                    startActivity(LoadSettingsMenuIntent);
                    return true;
            }
            return false;
        }
    };

    /**
     * These three handlers have the public void (View) form that an android:onClick attribute in a
     * layout needs; each starts the self-training menu for one exam level.
     */
    public void LoadFoundationMenu(View view){
        Intent LoadFoundationMenuIntent = new Intent(this, SelfTrainingFoundationMenu.class);
        startActivity(LoadFoundationMenuIntent);
    }

    /**
     * Opens the Intermediate self-training menu.
     */
    public void LoadIntermediateMenu(View view){
        Intent LoadIntermediateMenuIntent = new Intent(this, SelfTrainingIntermediateMenu.class);
        startActivity(LoadIntermediateMenuIntent);
    }

    /**
     * Opens the Advanced self-training menu.
     */
    public void LoadAdvancedMenu(View view){
        Intent LoadAdvancedMenuIntent = new Intent(this, SelfTrainingAdvancedMenu.class);
        startActivity(LoadAdvancedMenuIntent);
    }

}
