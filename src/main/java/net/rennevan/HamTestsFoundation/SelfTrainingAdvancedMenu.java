/*
 * Runs the advanced-level self-training menu screen. On creation it builds MyApp, then shows,
 * hides or loads the banner ad from its stored settings, prunes old advanced exam records from
 * Realm, and wires the bottom navigation bar and the two book images. The other public methods
 * take a View so they can act as click handlers. Each one either opens another screen directly or
 * first shows a confirmation dialog and starts a timed mock exam only when Start is pressed. MyApp
 * is the state these steps share, and it must be assigned in onCreate before any listener reads
 * its link fields.
 */
package net.rennevan.HamTestsFoundation;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

public class SelfTrainingAdvancedMenu extends AppCompatActivity {
    private static final String TAG = "SelfTrainingAdvancedMenu";
    /**
     * Banner view from the layout. Every branch of the ad logic below looks it up, so it is set
     * when onCreate finishes whether the banner ends up hidden or loading.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, otherwise each lookup
        // returns null.
        setContentView(R.layout.activity_self_training_advanced_menu);
        //Get settings
        MyApp = new MyAppSettings(this);
        //Display Adds
        if(MyApp.ThisIsPaidVersion) {
            // Paid builds only hide the banner and never reach MobileAds.initialize or loadAd, so
            // no ad request is sent.
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
            //Do Nothing not viewing Adds
        } else {//Not Paid Version so go ahead and show add
            //These features only in not paid version
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                //See if we are to display non personalized ads only 0=personalized ads
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    // Reached only when Google_Ads_Status is stored as exactly 1. The SDK is
                    // initialized with the app ID before the banner makes its first request.
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    //Code to disable personalized ads
                    Bundle extras = new Bundle();
                    // This extras bundle, attached to the request through AdMobAdapter, is the
                    // only thing that separates the non-personalized request from the plain
                    // request in the else branch.
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    // Start loading the ad in the background.
                    mAdView.loadAd(adRequest);
                } else {//We are to display personalized ads
                    // Any Google_Ads_Status other than 1 lands here, including the default 2
                    // returned when the setting was never saved, so personalized ads are the
                    // fallback.
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

            } else {//Display_Add is set to 0 so hide Add Banner
                // Display_Ads defaults to 1 when unset, so this hidden-banner branch runs only
                // once the setting has been saved with another value.
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }
        //End Displaya Adds
        Housekeeping();
        //Bottom Navigation Bar Buttons
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The listener is a field initialized when the activity object is constructed, so it
        // already exists when onCreate attaches it here.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //set Online Book Link
        ImageView LoadBookLink = (ImageView) findViewById(R.id.SelfTrainingAdvancedMenuAdvancedImage);
        // MyApp.AdvancedBookLink is read when the image is tapped, not when the listener is
        // created.
        LoadBookLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // ACTION_VIEW plus CATEGORY_BROWSABLE hands the parsed link to an outside app that
                // can open it, not to a screen of this app.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(MyApp.AdvancedBookLink));
                startActivity(intent);
            }
        });
        //set Online Reference Book Link
        ImageView RefBook = (ImageView) findViewById(R.id.SelfTrainingAdvacnedMenuRefBooklet);
        // Same pattern as the book image, but it opens MyApp.ExamSecrentsBook, the link that all
        // three level menus attach.
        RefBook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(MyApp.ExamSecrentsBook));
                startActivity(intent);
            }
        });
    }

    /**
     * Settings object assigned in onCreate. It is declared after that method but is still an
     * instance field, so every listener can read it.
     */
    MyAppSettings MyApp;
    //Menu Navagation Callback
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each handled item starts its screen and returns true so the bar marks it selected.
            // This menu is not finished, so it stays on the back stack.
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    //Create an intent to load LocalClubs
                    Intent intent = new Intent(getBaseContext(), LocalClubs.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_selftraining:
                    //Create an intent to load MainActivity
                    Intent intent2 = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent2);
                    return true;
                case R.id.navigation_settings:
                    //Create an intent to load Settings
                    Intent intent3 = new Intent(getBaseContext(), Settings.class);
                    startActivity(intent3);
                    return true;
            }
            // Unknown item IDs return false, which leaves the current selection unchanged.
            return false;
        }
    };

    /**
     * Opens the in-app reference booklet screen, unlike the RefBook image, which opens an external
     * link. The view argument is not used.
     */
    public void LoadAdvacnedRefBook(View view) {
        //Create an intent to load the reference booklet
        Intent intent = new Intent(getBaseContext(), SelfTraining_Advanced_Reference_Booklet.class);
        startActivity(intent);
    }

    /**
     * Shows a confirmation dialog and launches SelfTraining_Advanced_10Questions only if Start is
     * pressed. The 10-minute limit appears only in the message text here.
     */
    public void LoadIntermediate10Questions(View view) {
        // create() returns an unshown dialog. Title, message and buttons are set on it before
        // show() at the end.
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();

        dialog1.setTitle("Full 10 Questions");
        dialog1.setMessage("Once you click on \"start\" you will be given 10 minutes to complete 10 full mock exam questions");

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Start",
                new DialogInterface.OnClickListener() {
                    // dialog1 is final so that these anonymous listeners can capture it. The
                    // dialog is dismissed before the exam screen starts.
                    public void onClick(DialogInterface dialog2, int which) {
                        //Close the PopUp Dialog
                        dialog1.dismiss();
                        //Call Start Exam.
                        Intent intent = new Intent(getBaseContext(), SelfTraining_Advanced_10Questions.class);
                        startActivity(intent);
                    }
                });
        // Cancel uses the neutral button slot rather than the negative one. It only closes the
        // dialog, so no exam starts.
        dialog1.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Same flow as the 10-question dialog, but the message states 120 minutes for 62 questions and
     * Start opens SelfTraining_Advanced_62Questions.
     */
    public void LoadAdvanced62Questions(View view) {
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();

        dialog1.setTitle("Full 62 Questions");
        dialog1.setMessage("Once you click on \"start\" you will be given 120 minutes to complete 62 full mock exam questions");

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Start",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog2, int which) {
                        //Close the PopUp Dialog
                        dialog1.dismiss();
                        //Call Start Exam.
                        Intent intent = new Intent(getBaseContext(), SelfTraining_Advanced_62Questions.class);
                        startActivity(intent);
                    }
                });
        dialog1.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Keeps the ten newest advanced exam headings (Level 3). Every older heading is deleted
     * together with the questions that point to it through ExamHeadingID.
     */
    public void Housekeeping() {
        try { //Doing house keeping work
            ArrayList<String> DeleteList = new ArrayList<String>();
            //Get the Realm instance
            Realm realm = Realm.getDefaultInstance();
            //Get the exams of this level, newest first
            RealmResults<RealmExamHeadingDB> result = realm.where(RealmExamHeadingDB.class).equalTo("Level", 3).sort("AutoID", Sort.DESCENDING).findAll();
            // The whole result set is logged under the WebsiteData tag.
            Log.i("WebsiteData", result.toString());
            int counter = 0;
            // Results are sorted by AutoID descending, so the first ten iterations are the newest
            // and every later one is listed. With AutoIDs 1 to 13, IDs 13 down to 4 are kept and
            // 3, 2 and 1 are listed.
            for (RealmExamHeadingDB temp : result) {
                if (counter < 10) {
                    //Keep the newest 10
                    counter++;
                } else {//add to delete list
                    // IDs are stored as strings and turned back into numbers with Integer.parseInt
                    // for the delete queries, so each AutoID must fit in an int.
                    DeleteList.add(temp.getAutoID().toString());
                }
            }
            // With ten or fewer headings the list stays empty and nothing is deleted.
            if (!DeleteList.isEmpty()) {
                for (String ID : DeleteList) {
                    counter = counter + 1;
                    // Both queries are built before the transaction opens and run inside it.
                    RealmQuery<RealmExamHeadingDB> query = realm.where(RealmExamHeadingDB.class).equalTo("AutoID", Integer.parseInt(ID));
                    RealmQuery<RealmExamQuestionsDB> questionsDBRealmQuery = realm.where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", Integer.parseInt(ID));
                    //Delete the Current Data for the Exam
                    realm.beginTransaction();
                    // Each old exam gets its own transaction, so its heading and questions are
                    // removed together and the exams committed earlier stay deleted.
                    RealmResults<RealmExamHeadingDB> HeadingResults = query.findAll();
                    HeadingResults.deleteAllFromRealm();
                    RealmResults<RealmExamQuestionsDB> QuestionsResults = questionsDBRealmQuery.findAll();
                    QuestionsResults.deleteAllFromRealm();
                    realm.commitTransaction();
                }
            }
            realm.refresh();
            // Closes the instance obtained from getDefaultInstance at the top of the method.
            realm.close();
        } catch (java.lang.IllegalStateException ise) {
        }
    }

    /**
     * Builds the Intent with the activity itself as context, where the other launches use
     * getBaseContext.
     */
    public void LoadPreviousTests(View view) {
        //Create an intent to load the previous tests
        Intent intent = new Intent(this, SelfTraining_Advanced_ViewPrevious.class);
        startActivity(intent);
    }

}
