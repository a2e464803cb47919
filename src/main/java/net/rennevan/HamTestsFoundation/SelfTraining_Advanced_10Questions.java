/*
 * Runs a ten-question mock exam screen. onCreate builds or restores a question set from
 * GenerateExamQuestionSet, shows it in a ListView, and sets up the bottom navigation, the banner
 * and an interstitial ad. Foundation10QuestionsComplete then marks the current exam heading
 * complete in Realm, scores the answers stored there for that heading, logs each given answer and
 * shows a result message. After that it either starts the online reload and upload or, in offline
 * mode, bumps a pending-sync counter, and finally swaps the list to an answers adapter. onCreate
 * must run first, since it sets MyApp and mInterstitialAd, which the handler reads.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SelfTraining_Advanced_10Questions extends AppCompatActivity {
    /**
     * Question set currently on screen; onSaveInstanceState writes it to the bundle under "key" so
     * that a recreated activity shows the same questions instead of a new set.
     */
    List<ExamQuestionListData> ReturnedList;
    GenerateExamQuestionSet exam;
    ExamQuestionsCustomAdaptor adaptor;
    List<ExamQuestionListData> Exams;
    MyAppSettings MyApp;
    SharedPreferences.Editor Updater;

    private static final String TAG = "SelfTraining_Advanced_10Questions";
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;




    /**
     * Each of the three known menu ids opens its own activity and returns true to mark the item as
     * handled; any other id falls through to false, so that selection is not applied.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    Intent LocalClubsIntent = new Intent(getBaseContext(), LocalClubs.class);
                    startActivity(LocalClubsIntent);
                    return true;
                case R.id.navigation_selftraining:
                    Intent SelfTrainingNavigation = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(SelfTrainingNavigation);
                    return true;
                case R.id.navigation_settings:
                    Intent SettingsIntent = new Intent(getBaseContext(), Settings.class);
                    startActivity(SettingsIntent);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies into an ArrayList because putParcelableArrayList takes one; onCreate reads the
        // same "key" back when the activity is recreated.
        outState.putParcelableArrayList("key", new ArrayList<>(ReturnedList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_advanced_10_questions);
        MyApp = new MyAppSettings(this);
        //Initalize Ads  AdMobApplicationString

        if (MyApp.ThisIsPaidVersion)
        {
            // The paid branch only hides the banner and loads nothing, so mInterstitialAd stays
            // null; the completion handler checks for that before showing an ad.
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }
        else
        {
            //Determine if it is ok to show ads
            if (MyApp.shared.getInt("Display_Ads", 1) == 1)
            {
                // Google_Ads_Status defaults to 2, so only a stored value of exactly 1 takes this
                // branch, which attaches the same extras bundle to both the banner and the
                // interstitial request; any other value uses plain requests below.
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1)
                {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    //Request non-personalised ads
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");

                    AdRequest request = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                    mAdView.loadAd(request);
                    // The interstitial is loaded now but shown only when the exam is completed,
                    // and only if loading has finished by then.
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);
                    mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
                }
                else
                {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                }
            }
            else
            {
                // A Display_Ads value other than 1 (the default is 1) hides the banner and leaves
                // mInterstitialAd null.
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

        }



        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        GenerateExamQuestionSet exam = new GenerateExamQuestionSet(getBaseContext(), 10, 3);
        // A non-null bundle means the activity is being recreated, so the earlier set is restored
        // rather than generating new questions; if reading it throws IllegalStateException, a
        // fresh set is generated as on first launch.
        try {
            if (savedInstanceState != null) {
                ReturnedList = savedInstanceState.getParcelableArrayList("key");
            } else {
                ReturnedList = exam.GenerateExam();
            }

        } catch (IllegalStateException e){
            ReturnedList = exam.GenerateExam();

        }





        ListView lv = (ListView) findViewById(R.id.SelfTraining_Foundation_10Questions);
        // The adapter gets the same list object that onSaveInstanceState later copies.
        ExamQuestionsCustomAdaptor theAdapter = new ExamQuestionsCustomAdaptor(this, R.layout.exam_question, ReturnedList);
        lv.setAdapter(theAdapter);



    }

    /**
     * Scores from Realm, not from ReturnedList: the heading id comes from the ExamHeadingNumber
     * preference (default 0), and every RealmExamQuestionsDB row carrying that ExamHeadingID is
     * counted and checked.
     */
    public void Foundation10QuestionsComplete(View view) {
        if (!(MyApp.ThisIsPaidVersion)) {
            if (MyApp.shared.getInt("Display_Ads", 1) == 1)
            {
                // mInterstitialAd is null whenever onCreate did not set up ads, hence the null
                // check; an ad that is still loading is skipped rather than waited for.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }

        }

        List<ExamQuestionListData> ReturnedExamQuestions = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        Integer NumberOfExamQuestions = 0;
        Integer NumberOfExamQuestionsCorrect = 0;

        //read from database to count how many questions in this exam question set
        Integer ExamHeadingID = MyApp.shared.getInt("ExamHeadingNumber", 0);

        RealmQuery<RealmExamHeadingDB> HeadingQuery = realm.where(RealmExamHeadingDB.class);
        HeadingQuery.equalTo("AutoID", ExamHeadingID);
        // Takes the first heading with that AutoID and flags it completed in its own transaction
        // before the questions are read.
        RealmExamHeadingDB ExamHeading = HeadingQuery.findFirst();

        //Set the exam to complete
        //so on the questions page the next question doesnt get loaded
        realm.beginTransaction();
        ExamHeading.setExamCompleted(1);
        realm.commitTransaction();


        //Determine how many questions are in this exam
        RealmQuery<RealmExamQuestionsDB> realmQueryExamQuestionsToCount = realm.where(RealmExamQuestionsDB.class);
        realmQueryExamQuestionsToCount.equalTo("ExamHeadingID", ExamHeadingID);
        RealmResults<RealmExamQuestionsDB> realmResultsExamQuestionsToCount = realmQueryExamQuestionsToCount.findAll();

        Log.i("WebsiteData", "Number of Rows Found: " + String.valueOf(realmResultsExamQuestionsToCount.size()));

        // A question counts as correct only when its answer letter equals the selected answer
        // exactly, so an unanswered question adds to the total but not to the correct count; for
        // example, 10 rows with 8 matching letters score 8 of 10.
        for(RealmExamQuestionsDB a: realmResultsExamQuestionsToCount) {
            Log.i("WebsiteData", a.getQuestion());
            NumberOfExamQuestions = NumberOfExamQuestions + 1;
            //Count the correct answers
            if(a.getAnswerLetter().equals(a.getStudentSelectedAnswer())) {
                NumberOfExamQuestionsCorrect = NumberOfExamQuestionsCorrect + 1;
            }

            //If there is an answer, write it to the log
            if (!(a.getStudentSelectedAnswer().isEmpty())) {
                realm.beginTransaction();
                RealmExamQuestionLogDB AnswerLog = realm.createObject(RealmExamQuestionLogDB.class);
                AnswerLog.setQuestionID(a.getAutoID());
                AnswerLog.setAnswer(a.getStudentSelectedAnswer());
                realm.commitTransaction();
            }

            // Copies the row's values into a plain ExamQuestionListData so that the result list
            // stays usable after realm.close() below.
            ExamQuestionListData exam_question = new ExamQuestionListData(a.getAutoID(), ExamHeadingID, a.getLevel(), a.getQuestionBankType(),
                    a.getQuestion(), a.getOptionA(),
                    a.getOptionB(), a.getOptionC(), a.getOptionD(), a.getRemoteImageFilePath(),
                    a.getLocalImageFile(), a.getAnswerLetter(), a.getStudentSelectedAnswer());
            ReturnedExamQuestions.add(exam_question);
        }
        realm.close();

        //Flag the exam set for marking
        MyAppSettingsSingleton.instance.setExamSetForMarking(1);

        String pass = "";

        // Pass marks follow the number of rows found, not this screen's set size: a pass needs 8
        // of 10, 19 of 26, 29 of 45 or 38 of 62. Any other row count leaves pass empty, so the
        // message shows only the score.
        if (NumberOfExamQuestions == 10)
        {
            if (NumberOfExamQuestionsCorrect <=  7)
            {
                pass = " unfortunately this time you have not passed, please try again.";
            }
            else
            {
                pass = " this would be a pass";
            }
        }
        else if (NumberOfExamQuestions == 26)
        {
            if (NumberOfExamQuestionsCorrect <=  18)
            {
                pass = " unfortunately this time you have not passed, please try again.";
            }
            else
            {
                pass = " this would be a pass";
            }
        }
        else if (NumberOfExamQuestions == 45)
        {
            if (NumberOfExamQuestionsCorrect <=  28)
            {
                pass = " unfortunately this time you have not passed, please try again.";
            }
            else
            {
                pass = " this would be a pass";
            }
        }
        else if (NumberOfExamQuestions == 62)
        {
            if (NumberOfExamQuestionsCorrect <=  37)
            {
                pass = " unfortunately this time you have not passed, please try again.";
            }
            else
            {
                pass =  " this would be a pass";
            }
        }

        // For 8 of 10 the text reads "You got 8 correct out of 10 this would be a pass"; the 0 and
        // the title go to LoadUserMessages unchanged.
        MyApp.LoadUserMessages("You got " + NumberOfExamQuestionsCorrect + " correct out of " + NumberOfExamQuestions + pass,0, "Mock Results");

       //Sync data
        //Determine if setup is on line or off line
        if (!(MyApp.shared.getBoolean("OfflineMode",false)))
        {
            //Reload questions in DB
            getQuestionDBSetup objQuestionDBSetup = new getQuestionDBSetup();
            // Online mode starts both the question reload and the results upload from here and
            // leaves the pending counter unchanged. The URL is the API base address followed by
            // query parameters concatenated from MyApp fields in a fixed order.
            objQuestionDBSetup.RunQuery( MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" +  MyApp.MyAppApiKey + "&AppName=" +  MyApp.MyAppName + "&Platform=" +  MyApp.MyAppPlatform + "&VersionNumber=" +  MyApp.MyAppVersionNumber + "&UnitID=" +  MyApp.MyAppDeviceID, SelfTraining_Advanced_10Questions.this);

            //Put the local Exams to the remote
            putExamResultsToRemote objputExamResultsToRemote = new putExamResultsToRemote();
            objputExamResultsToRemote.RunQuery(SelfTraining_Advanced_10Questions.this);


        }
        else
        {
            //How many mock exams have been done but not uploaded
            Updater = MyApp.shared.edit();

            // In offline mode each completed exam adds one to SyncSettings, starting from 0 when
            // it is unset; commit writes it synchronously.
            Updater.putInt("SyncSettings", MyApp.shared.getInt("SyncSettings",0) + 1);
            //Commit to shared preferences
            Updater.commit();
        }

        //Output results
        ListView lv = (ListView) findViewById(R.id.SelfTraining_Foundation_10Questions);
        // The answers adapter replaces the question adapter on the same ListView and is fed from
        // the copied Realm rows rather than ReturnedList.
        ExamQuestionsAnswersCustomAdaptor theAdapter = new ExamQuestionsAnswersCustomAdaptor(this, R.layout.exam_question, ReturnedExamQuestions);
        //Reload the layout
        lv.setAdapter(theAdapter);
        //Refreshes the list layout, but not the contents
        lv.refreshDrawableState();
    }
}
