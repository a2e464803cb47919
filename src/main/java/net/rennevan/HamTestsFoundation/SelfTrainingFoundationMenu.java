/*
 * Runs the foundation-level self-training menu screen. onCreate loads settings into MyApp, chooses
 * between a hidden banner, a non-personalized ad request and a personalized one, trims stored
 * foundation exams to the newest ten, and then attaches the bottom navigation and the two
 * book-link images. The remaining public View-taking methods are click handlers. They open the
 * reference booklet or the previous-tests screen at once, or show a Start/Cancel dialog before
 * launching the 10- or 26-question timed exam. MyApp must be set before any listener runs because
 * the book images read its links on each tap.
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

public class SelfTrainingFoundationMenu extends AppCompatActivity {
    private static final String TAG = "SelfTrainingFoundationMenu";
    /**
     * Found in every ad branch, so it is never left unset after onCreate, even when the banner is
     * hidden.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating the layout first is required for every findViewById call that follows.
        setContentView(R.layout.activity_self_training_foundation_menu);
        //Get settings
        MyApp = new MyAppSettings(this);
        //Display Adds
        if(MyApp.ThisIsPaidVersion) {
            // In the paid build the banner is only made GONE, and no ads SDK call is made.
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
            //Do Nothing not viewing Adds
        } else {//Not Paid Version so go ahead and show add
            //These features only in not paid version
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                //See if we are to display non personalized ads only 0=personalized ads
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    // Only a stored Google_Ads_Status of exactly 1 selects this non-personalized
                    // path. Initialization precedes the first loadAd.
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    //Code to disable personalized ads
                    Bundle extras = new Bundle();
                    // This extra, passed through AdMobAdapter in the request below, is what makes
                    // this request differ from the plain request in the else branch.
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    // Start loading the ad in the background.
                    mAdView.loadAd(adRequest);
                } else {//We are to display personalized ads
                    // Taken for any Google_Ads_Status except 1, including the default 2 returned
                    // when nothing is stored.
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);

                }
            } else {//Display_Add is set to 0 so hide Add Banner
                // Because Display_Ads falls back to 1, the banner is hidden here only when a
                // different value has been saved.
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }
        //Do House Keeping
        Housekeeping();
        //Bottom Navigation Bar Buttons
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // The listener field is initialized at construction, before onCreate, so it is non-null
        // here.
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //set Online Book Link
        ImageView LoadBookLink = (ImageView) findViewById(R.id.SelfTrainingFoundationMenuFoundationImage);
        // MyApp.FoundationBookLink is parsed each time the image is tapped.
        LoadBookLink.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Marking the view intent browsable sends the link to an outside app that can open
                // it, not to a screen of this app.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(MyApp.FoundationBookLink));
                startActivity(intent);
            }
        });
        //set Online Reference Book Link
        ImageView RefBook = (ImageView) findViewById(R.id.SelfTrainingFoundationMenuRefBooklet);
        // Opens MyApp.ExamSecrentsBook the same way. The other level menus attach the same link.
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
     * Assigned in onCreate and read later by the click listeners.
     */
    MyAppSettings MyApp;
    //Menu Navagation Callback
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // A handled item launches its screen and returns true so the bar highlights it. The
            // menu itself is not finished.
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
            // Any other item ID returns false and is not shown as selected.
            return false;
        }
    };

    /**
     * Starts the in-app booklet screen, in contrast to the RefBook image, which opens an external
     * link.
     */
    public void LoadFoundationRefBook(View view) {
        //Create an intent to load the reference booklet
        Intent intent = new Intent(getBaseContext(), SelfTraining_Foundation_Reference_Booklet.class);
        startActivity(intent);
    }

    /**
     * Confirms before starting. SelfTraining_Foundation_10Questions opens only from the Start
     * button, and the 10-minute figure lives only in this message.
     */
    public void LoadFoundation10Questions(View view) {
        // create() builds the dialog without showing it, so it can be configured first and shown
        // last.
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();

        dialog1.setTitle("Foundation 10 Questions");
        dialog1.setMessage("Once you click on \"start\" you will be given 10 minutes to complete 10 foundation mock exam questions");

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Start",
                new DialogInterface.OnClickListener() {
                    // dialog1 must be final for the anonymous listener to use it. It is dismissed
                    // before the exam activity starts.
                    public void onClick(DialogInterface dialog2, int which) {
                        //Close the PopUp Dialog
                        dialog1.dismiss();
                        //Call Start Exam.
                        Intent intent = new Intent(getBaseContext(), SelfTraining_Foundation_10Questions.class);
                        startActivity(intent);
                    }
                });
        // The neutral slot serves as Cancel and only closes the dialog.
        dialog1.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog1.dismiss();
            }
        });
        dialog1.show();
    }

    /**
     * Same dialog flow, with 45 minutes for 26 questions in the message, launching
     * SelfTraining_Foundation_26Questions.
     */
    public void LoadFoundation26Questions(View view) {
        final AlertDialog dialog1 = new AlertDialog.Builder(this).create();

        dialog1.setTitle("Foundation 26 Questions");
        dialog1.setMessage("Once you click on \"start\" you will be given 45 minutes to complete 26 foundation mock exam questions");

        dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "Start",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog2, int which) {
                        //Close the PopUp Dialog
                        dialog1.dismiss();
                        //Call Start Exam.
                        Intent intent = new Intent(getBaseContext(), SelfTraining_Foundation_26Questions.class);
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

    public void LoadImagesTest(View view) {
        //This feature is not available, so nothing happens
        return;
    }

    public void LoadPreviousTests(View view) {
        //Create an intent to load the previous tests
        Intent intent = new Intent(this, SelfTraining_Foundation_ViewPrevious.class);
        startActivity(intent);
    }

    /**
     * Trims foundation exam headings (Level 1) to the ten with the highest AutoID. Each older
     * heading is removed along with its questions, matched through ExamHeadingID.
     */
    public void Housekeeping() {
        try { //Doing house keeping work
            ArrayList<String> DeleteList = new ArrayList<String>();
            //Get the Realm instance
            Realm realm = Realm.getDefaultInstance();
            //Get the exams of this level, newest first
            RealmResults<RealmExamHeadingDB> result = realm.where(RealmExamHeadingDB.class).equalTo("Level", 1).sort("AutoID", Sort.DESCENDING).findAll();
            // Logs the full result set under the WebsiteData tag.
            Log.i("WebsiteData", result.toString());
            int counter = 0;
            // Because the sort is descending, the first ten rows are kept and every later row is
            // queued. For 12 headings with AutoIDs 5 to 16, IDs 16 to 7 stay and 6 and 5 are
            // queued.
            for (RealmExamHeadingDB temp : result) {
                if (counter < 10) {
                    //Keep the newest 10
                    counter++;
                } else {//add to delete list
                    // The ID is kept as text and parsed back with Integer.parseInt below, so
                    // AutoID values must fit in an int.
                    DeleteList.add(temp.getAutoID().toString());
                }
            }
            // Ten or fewer headings leave the list empty, so no transaction is opened.
            if (!DeleteList.isEmpty()) {
                for (String ID : DeleteList) {
                    counter = counter + 1;
                    // Both queries are prepared before the transaction begins and evaluated inside
                    // it.
                    RealmQuery<RealmExamHeadingDB> query = realm.where(RealmExamHeadingDB.class).equalTo("AutoID", Integer.parseInt(ID));
                    RealmQuery<RealmExamQuestionsDB> questionsDBRealmQuery = realm.where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", Integer.parseInt(ID));
                    //Delete the Current Data for the Exam
                    realm.beginTransaction();
                    // One transaction per exam removes the heading and its questions together.
                    // Each commit stays in place even if a later exam fails.
                    RealmResults<RealmExamHeadingDB> HeadingResults = query.findAll();
                    HeadingResults.deleteAllFromRealm();
                    RealmResults<RealmExamQuestionsDB> QuestionsResults = questionsDBRealmQuery.findAll();
                    QuestionsResults.deleteAllFromRealm();
                    realm.commitTransaction();
                }
            }
            realm.refresh();
            // Closes the Realm instance opened at the start of the method.
            realm.close();
        } catch (java.lang.IllegalStateException ise) {
        }
    }
}
