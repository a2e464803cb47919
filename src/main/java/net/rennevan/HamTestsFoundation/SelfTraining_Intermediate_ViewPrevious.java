/*
 * Lists the completed intermediate mock exams stored in Realm and lets the user review any one of
 * them. One list view serves two modes. LoadUpListView fills it with the date-times of exams at
 * Level 2 with ExamCompleted 1. A tap on one of those entries calls LoadUpExam, which swaps in an
 * adapter over that exam's questions and shows the return button, and LoadUpListViewButton
 * rebuilds the exam list from a view click. onCreate also sets up the same ad choice and bottom
 * navigation as the booklet screen.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SelfTraining_Intermediate_ViewPrevious extends AppCompatActivity {

    private static final String TAG = "SelfTraining_Intermediate_ViewPrevious";
    MyAppSettings MyApp;

    private AdView mAdView;

    /**
     * Shared by both modes: first the list of exam date-times, then the questions of the chosen
     * exam.
     */
    ListView list;

    /**
     * Starts the activity for the tapped bar item and returns true; unknown ids return false so
     * the item is not selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() { //begin mOnNavigationItemSelectedListener

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    Intent intent = new Intent(SelfTraining_Intermediate_ViewPrevious.this.getBaseContext(), LocalClubs.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_selftraining:
                    intent = new Intent(SelfTraining_Intermediate_ViewPrevious.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_settings:
                    intent = new Intent(SelfTraining_Intermediate_ViewPrevious.this.getBaseContext(), Settings.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        } //end onNavigationItemSelected

    }; //end mOnNavigationItemSelectedListener

    @Override
    protected void onCreate(Bundle savedInstanceState) { //begin onCreate
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_intermediate_view_previous);

        //Initialise my Variables
        MyApp = new MyAppSettings(this);


        // Hides the banner for paid builds or when Display_Ads is not 1; otherwise requests an ad,
        // adding the AdMob 'npa' extra for non-personalised ads only when Google_Ads_Status is 1.
        if (MyApp.ThisIsPaidVersion) { //begin paid check
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);

        } else if (MyApp.shared.getInt("Display_Ads", 1) == 1) { //begin ads check

            if ( MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {

                MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                mAdView = findViewById(R.id.adView);
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                mAdView.loadAd(adRequest);

            } else {

                MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                mAdView = findViewById(R.id.adView);
                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);

            }
        } else {
            mAdView = findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }//end ads check


        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        list = (ListView)findViewById(R.id.FoundationViewPrevExams);

        LoadUpListView();

    } //end onCreate

    /**
     * Takes a View so its signature fits a layout onClick handler; it just rebuilds the exam list.
     */
    public void LoadUpListViewButton(View view) { //Begin LoadUpListViewButton
        LoadUpListView();
    } //end LoadUpListViewButton


    public void LoadUpListView() { //Begin LoadUpListView

        // The return button is only needed while a single exam is on screen, so it is hidden
        // whenever the exam list is rebuilt.
        Button ReturnToPreviousList = findViewById(R.id.FoundationReturnToPreviousList);
        ReturnToPreviousList.setVisibility(View.GONE);

        final ArrayList<String> items = new ArrayList<String>();


        Realm realm = null;
        realm = Realm.getDefaultInstance();

        Integer IHaveExams;

        // Level 2 and ExamCompleted 1 restrict the list to finished exams at this level; sorting
        // by AutoID descending puts the highest AutoID first.
        RealmResults<RealmExamHeadingDB> results = realm.where(RealmExamHeadingDB.class)
                .equalTo("Level", 2)
                .equalTo("ExamCompleted", 1)
                .sort("AutoID", Sort.DESCENDING)
                .findAll();

        Log.i("WebsiteData", results.toString());

        IHaveExams = 0;
        // Only the DateTime text goes into the list, so a later tap is mapped back to its exam by
        // comparing that text.
        for (RealmExamHeadingDB r:results) {
            items.add(r.getDateTime());
        }


        // With no finished exams a placeholder row is shown and IHaveExams stays 0, which keeps
        // the placeholder from being treated as an exam.
        if (items.isEmpty()) {

            items.add("No Previous Mock Exams");
            IHaveExams = 0;

        } else {
            IHaveExams = 1;
        }


        ArrayAdapter<String> adapter =  new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items) {

        };

        // Clickable is reset to true on every rebuild because LoadUpExam turns it off; it is
        // turned off again only when the placeholder is shown.
        list.setClickable(true);
        list.setAdapter(adapter);
        list.refreshDrawableState();

        if (IHaveExams == 0) {
            list.setClickable(false);
        } else {

            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    // Every result whose DateTime equals the tapped text is loaded. If two exams
                    // share a date-time, both run LoadUpExam and the list ends up showing the
                    // later one in sort order.
                    final String item = list.getItemAtPosition(position).toString();
                    Log.i("WebsiteData",item);

                    for (RealmExamHeadingDB r:results) { //begin for
                        if ( r.getDateTime().equals(item) ) {
                            Log.i("WebsiteData", r.getAutoID().toString());
                            LoadUpExam(r.getAutoID());
                        }
                    } //end for
                } //end onItemClick
            }); // end setOnItemClickListener

        }
    } //end LoadUpListView


    /**
     * Switches the list to review mode for one exam: shows the return button, reads every question
     * whose ExamHeadingID matches and installs the custom adaptor over them.
     */
    public void LoadUpExam(Integer ExamIDNumber) { //Begin Load Up The Exam

        Button ReturnToPreviousList = findViewById(R.id.FoundationReturnToPreviousList);
        ReturnToPreviousList.setVisibility(View.VISIBLE);

        final Integer ExamID;
        ExamID  = ExamIDNumber;

        List<ExamQuestionListData> Exams;
        Exams = new ArrayList<>();

        Realm realm = null;
        realm = Realm.getDefaultInstance();

        RealmResults<RealmExamQuestionsDB> results = realm.where(RealmExamQuestionsDB.class)
                .equalTo("ExamHeadingID",ExamID)
                .findAll();

        for (RealmExamQuestionsDB r:results) {

            // Realm objects cannot be read after their Realm is closed, so each row is copied into
            // a plain ExamQuestionListData before the close below; the third constructor argument
            // is 0 for every row.
            Exams.add( new ExamQuestionListData(r.getAutoID(), ExamID,
                    0,
                    r.getQuestionBankType(),
                    r.getQuestion(), r.getOptionA(),r.getOptionB(),r.getOptionC(),r.getOptionD(),
                    r.getRemoteImageFilePath(), r.getLocalImageFile(), r.getAnswerLetter(),r.getStudentSelectedAnswer() ));

        }
        realm.close();

        SelfTraining_View_Previous_CustomAdaptor adapter = new SelfTraining_View_Previous_CustomAdaptor(this, R.layout.exam_question, Exams);

        list.setClickable(false);
        list.setAdapter(adapter);
        list.refreshDrawableState();

    } // End Load Up The Exam

} //end SelfTraining_Intermediate_ViewPrevious
