/*
 * Runs the intermediate-level self-training menu screen. onCreate reads settings into MyApp, sets
 * up or hides the banner ad, attaches the bottom navigation listener, and then prunes stored
 * intermediate exams before wiring the two book images. The other public View-taking methods are
 * click handlers. They open the booklet or previous-tests screen directly, or guard the 10- and
 * 45-question timed exams behind a Start/Cancel dialog. MyApp must be assigned before any listener
 * fires, since the book images read their links from it on each tap.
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

public class SelfTrainingIntermediateMenu extends AppCompatActivity {
    private static final String TAG = "SelfTrainingIntermediateMenu";
    /**
     * Looked up in each ad branch, so it always refers to the layout's banner once onCreate
     * finishes.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById depends on this layout already being set, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_self_training_intermediate_menu);
        //Get settings
        MyApp = new MyAppSettings(this);
        //Display Adds
        if(MyApp.ThisIsPaidVersion) {
            // Paid builds hide the banner without initializing MobileAds or requesting an ad.
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
            //Do Nothing not viewing Adds
        } else {//Not Paid Version so go ahead and show add
            //These features only in not paid version
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                //See if we are to display non personalized ads only 0=personalized ads
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    // This path runs only when Google_Ads_Status is stored as 1. MobileAds is
                    // initialized before the banner loads.
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    //Code to disable personalized ads
                    Bundle extras = new Bundle();
                    // Attaching this extras bundle via AdMobAdapter is what makes this request
                    // non-personalized compared with the plain one in the else branch.
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    // Start loading the ad in the background.
                    mAdView.loadAd(adRequest);
                } else {//We are to display personalized ads
                    // Every Google_Ads_Status other than 1 reaches this branch, the default 2 for
                    // an unsaved setting included.
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

            } else {//Display_Add is set to 0 so hide Add Banner
                // Display_Ads reads as 1 when unset, so the banner is hidden only after another
                // value has been stored.
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }
        //Bottom Navigation Bar Buttons
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // Attached before Housekeeping runs, unlike the other two menus. The listener field
        // already exists because field initializers run at construction.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //Do Housekeeping
        Housekeeping();
        //set Online Book Link
        ImageView LoadBookLink = (ImageView) findViewById(R.id.SelfTrainingIntermediateMenuIntrmediateImage);
        // MyApp.IntermediateBookLink is resolved at click time.
        LoadBookLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // A browsable view intent sends the link to an outside app that can open it, not
                // to a screen of this app.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(MyApp.IntermediateBookLink));
                startActivity(intent);
            }
        });
        //set Online Reference Book Link
        ImageView RefBook = (ImageView) findViewById(R.id.SelfTrainingIntermediateMenuRefBooklet);
        // Opens MyApp.ExamSecrentsBook the same way, the same link used by the foundation and
        // advanced menus.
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
     * Set in onCreate and used afterwards by the book-image listeners.
     */
    MyAppSettings MyApp;
    //Menu Navagation Callback
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Handled items start their screen and return true so the bar marks them selected.
            // This activity stays on the back stack.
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
            // Returns false for any other ID, so the selection does not move.
            return false;
        }
    };

    /**
     * Opens the in-app reference booklet, whereas the RefBook image opens an external link.
     */
    public void LoadIntermediateRefBook(View view) {
        //Create an intent to load the reference booklet
        Intent intent = new Intent(getBaseContext(), SelfTraining_Intermediate_Reference_Booklet.class);
        startActivity(intent);
    }

    /**
     * Launches SelfTraining_Intermediate_10Questions only after Start is pressed. The 10-minute
     * limit is stated only in the dialog text.
     */
    public void LoadIntermediate10Questions(View view) {
        // The dialog is created unshown and configured before the final show().
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();

        dialog1.setTitle("Intermediate 10 Questions");
        dialog1.setMessage("Once you click on \"start\" you will be given 10 minutes to complete 10 intermediate mock exam questions");

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Start",
                new DialogInterface.OnClickListener() {
                    // Final dialog1 lets the anonymous listener dismiss it before the exam
                    // activity starts.
                    public void onClick(DialogInterface dialog2, int which) {
                        //Close the PopUp Dialog
                        dialog1.dismiss();
                        //Call Start Exam.
                        Intent intent = new Intent(getBaseContext(), SelfTraining_Intermediate_10Questions.class);
                        startActivity(intent);
                    }
                });
        // Cancel sits in the neutral slot and only dismisses, so no exam is started.
        dialog1.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Same pattern, with 90 minutes for 45 questions in the message and
     * SelfTraining_Intermediate_45Questions as the target.
     */
    public void LoadIntermediate45Questions(View view) {
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();

        dialog1.setTitle("Intermediate 45 Questions");
        dialog1.setMessage("Once you click on \"start\" you will be given 90 minutes to complete 45 intermediate mock exam questions");

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Start",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog2, int which) {
                        //Close the PopUp Dialog
                        dialog1.dismiss();
                        //Call Start Exam.
                        Intent intent = new Intent(getBaseContext(), SelfTraining_Intermediate_45Questions.class);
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
     * Retains the ten newest intermediate exam headings (Level 2). Older headings are deleted
     * along with the questions whose ExamHeadingID matches.
     */
    public void Housekeeping() {
        try { //Doing house keeping work
            ArrayList<String> DeleteList = new ArrayList<String>();
            //Get the Realm instance
            Realm realm = Realm.getDefaultInstance();
            //Get the exams of this level, newest first
            RealmResults<RealmExamHeadingDB> result = realm.where(RealmExamHeadingDB.class).equalTo("Level", 2).sort("AutoID", Sort.DESCENDING).findAll();
            // Logs all fetched headings under the WebsiteData tag.
            Log.i("WebsiteData", result.toString());
            int counter = 0;
            // Sorting by AutoID descending makes the first ten rows the newest, and everything
            // after them is queued. With 11 headings of AutoIDs 20 to 30, IDs 30 to 21 stay and 20
            // is queued.
            for (RealmExamHeadingDB temp : result) {
                if (counter < 10) {
                    //Keep the newest 10
                    counter++;
                } else {//add to delete list
                    // IDs are queued as strings and parsed back to int for the delete queries, so
                    // AutoID must fit in an int.
                    DeleteList.add(temp.getAutoID().toString());
                }
            }
            // When no more than ten headings exist, nothing is queued and no transaction runs.
            if (!DeleteList.isEmpty()) {
                for (String ID : DeleteList) {
                    counter = counter + 1;
                    // Queries are built before the transaction starts and evaluated inside it.
                    RealmQuery<RealmExamHeadingDB> query = realm.where(RealmExamHeadingDB.class).equalTo("AutoID", Integer.parseInt(ID));
                    RealmQuery<RealmExamQuestionsDB> questionsDBRealmQuery = realm.where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", Integer.parseInt(ID));
                    //Delete the Current Data for the Exam
                    realm.beginTransaction();
                    // Each exam is deleted in its own transaction, so a heading and its questions
                    // disappear together and earlier commits stay in place.
                    RealmResults<RealmExamHeadingDB> HeadingResults = query.findAll();
                    HeadingResults.deleteAllFromRealm();
                    RealmResults<RealmExamQuestionsDB> QuestionsResults = questionsDBRealmQuery.findAll();
                    QuestionsResults.deleteAllFromRealm();
                    realm.commitTransaction();
                }
            }
            realm.refresh();
            // Closes the instance opened by getDefaultInstance at the start of the method.
            realm.close();
        } catch (java.lang.IllegalStateException ise) {
        }
    }

    public void LoadPreviousTests(View view) {
        //Create an intent to load the previous tests
        Intent intent = new Intent(this, SelfTraining_Intermediate_ViewPrevious.class);
        startActivity(intent);
    }
}
