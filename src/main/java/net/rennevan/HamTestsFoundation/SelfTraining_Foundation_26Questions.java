/*
 * Activity that shows a generated set of foundation exam questions in a ListView and marks them
 * when the student finishes. The same question set is restored after the activity is recreated.
 * The completion handler marks the current exam heading row as completed in Realm and scores every
 * question stored under that heading. It logs each answered question, shows a pass or fail
 * message, and then either starts an upload or counts a pending sync. Finally it swaps the list
 * over to an answers adapter. Banner and interstitial ads are set up in onCreate according to the
 * paid flag and the shared preferences.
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
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class SelfTraining_Foundation_26Questions extends AppCompatActivity {
    /**
     * Created only in the two ad-showing branches of onCreate, so it stays null for the paid
     * version or when Display_Ads is not 1.
     */
    private InterstitialAd mInterstitialAd;


    private static final String TAG = "SelfTraining_Foundation_26Questions";

    /**
     * ReturnedList holds the question set shown before marking, and it is what onSaveInstanceState
     * stores.
     */
    List<ExamQuestionListData>  Exams, ReturnedList;
    MyAppSettings MyApp;
    SharedPreferences.Editor Updater;

    ExamQuestionsCustomAdaptor adaptor;
    GenerateExamQuestionSet exam;
    private AdView mAdView;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // putParcelableArrayList takes an ArrayList of Parcelable items, so the list is copied
        // into an ArrayList and ExamQuestionListData has to be Parcelable.
        super.onSaveInstanceState(outState);
        // Keep the generated question set across recreation
        outState.putParcelableArrayList("key", new ArrayList<ExamQuestionListData>(ReturnedList));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_foundation_26_questions);
        MyApp = new MyAppSettings(SelfTraining_Foundation_26Questions.this);
        // The banner is hidden for the paid version or when Display_Ads is anything but 1.
        // Otherwise both ads are loaded, and Google_Ads_Status decides which kind of request is
        // made.
        if (MyApp.ThisIsPaidVersion == true) {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        } else {
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                // Google_Ads_Status defaults to 2, so when the preference is missing the plain
                // request branch below is taken.
                if (MyApp.shared.getInt("Google_Ads_Status", 2) == 1) {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    // The "npa" = "1" network extra asks AdMob for non-personalised ads, and the
                    // same bundle is reused for the interstitial request.
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras).build());
                } else {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            } else {
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }
        }

        // Set Navigation Buttons
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        GenerateExamQuestionSet  exam = new GenerateExamQuestionSet(getBaseContext(),26,1);

        // On a first start a new set is generated, while on recreation the saved set is reused so
        // the student keeps the same questions. An IllegalStateException from either branch falls
        // back to generating a fresh set.
        try {
            if (savedInstanceState != null) {
                ReturnedList = savedInstanceState.getParcelableArrayList("key");
            }
            else {
                ReturnedList = exam.GenerateExam();
            }
        }  catch(IllegalStateException e) {
            ReturnedList = exam.GenerateExam();
        }


        ListView list = (ListView) findViewById(R.id.SelfTraining_Foundation_26Questions);
        ExamQuestionsCustomAdaptor adaptor = new ExamQuestionsCustomAdaptor(SelfTraining_Foundation_26Questions.this, R.layout.exam_question, ReturnedList);

        list.setAdapter(adaptor);

    }

    /**
     * Marks the finished exam from what is stored in Realm rather than from ReturnedList, so only
     * the student's answers saved under the current heading count.
     */
    public void Foundation26QuestionsComplete(View ViewButton) {

        // These are the conditions under which onCreate created the interstitial, read again now,
        // so it may still be null if Display_Ads changed since.
        if (MyApp.ThisIsPaidVersion==false) {
            // The interstitial is shown only if it has finished loading. Otherwise the call just
            // logs, and marking carries on either way.
            if (MyApp.shared.getInt("Display_Ads", 1) == 1) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }

        // Collects plain copies of the marked questions for the answers adapter at the end of this
        // method.
        List<ExamQuestionListData> list = new ArrayList<ExamQuestionListData>();




        Realm RealmInfo = Realm.getDefaultInstance();

        Integer TotalExamQuestions, CorrectAnswerCount;
        TotalExamQuestions = 0;
        CorrectAnswerCount = 0;
        // ExamHeadingNumber holds the AutoID of the heading row for the exam in progress,
        // defaulting to 0 when it is unset.
        Integer MyExamID = MyApp.shared.getInt("ExamHeadingNumber",0);


/*Find the heading row of the current exam and mark it as completed*/
        RealmExamHeadingDB HeadingToUpdate;
        HeadingToUpdate = RealmInfo.where(RealmExamHeadingDB.class).equalTo("AutoID", MyExamID).findFirst();



                // Realm writes must happen inside a transaction, so the completed flag is set
                // between begin and commit.
                RealmInfo.beginTransaction();
                HeadingToUpdate.setExamCompleted(1);
                RealmInfo.commitTransaction();




            /*Return all the questions set for the current exam heading*/
            RealmResults<RealmExamQuestionsDB> ExamQuestionResult = RealmInfo.where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", MyExamID).findAll();
            Log.i("WebsiteData", "Number of Rows Found: " + String.valueOf(ExamQuestionResult.size()));

            // Every question counts toward the total, but only an exact string match of the stored
            // answer letter with the selected answer counts as correct. For example, "B" against
            // "B" scores, while "B" against "" does not.
            for(RealmExamQuestionsDB next : ExamQuestionResult ) {
                Log.i("WebsiteData",next.getQuestion());
                TotalExamQuestions = TotalExamQuestions +1;

                if (next.getAnswerLetter().equals(next.getStudentSelectedAnswer())) {
                    CorrectAnswerCount = CorrectAnswerCount + 1;
                }

                // An empty selected answer means the question was skipped, so only answered
                // questions get a log row, each in its own transaction.
                if (!next.getStudentSelectedAnswer().isEmpty()) {
                    RealmInfo.beginTransaction();
                    RealmExamQuestionLogDB QuestionDetails = RealmInfo.createObject(RealmExamQuestionLogDB.class);
                    QuestionDetails.setQuestionID(next.getAutoID());
                    QuestionDetails.setAnswer(next.getStudentSelectedAnswer());
                    RealmInfo.commitTransaction();
                }

                // Values are copied into plain objects because the Realm instance is closed below,
                // and managed Realm objects can't be read after that.
                ExamQuestionListData Exam1 = new ExamQuestionListData(
                        next.getAutoID(),MyExamID,next.getLevel(),next.getQuestionBankType(),next.getQuestion(),next.getOptionA(),
                        next.getOptionB(),next.getOptionC(),next.getOptionD(),next.getRemoteImageFilePath(),next.getLocalImageFile(),
                        next.getAnswerLetter(),next.getStudentSelectedAnswer());
                list.add(Exam1);
            }
            RealmInfo.close();


            MyAppSettingsSingleton.instance.setExamSetForMarking(1);


        String Result = "";
        // A pass needs strictly more than the threshold, so 10 questions need 8 correct, 26 need
        // 19, 45 need 29 and 62 need 38. For example, 19 out of 26 passes and 18 does not. Any
        // other total leaves Result empty, so the message gives only the score.
        if (TotalExamQuestions == 10){
            if (CorrectAnswerCount >7) {
                Result = " this would be a pass";
            } else {
                Result = " unfortunately this time you have not passed, please try again.";
            }
        } else if (TotalExamQuestions == 26){
            if (CorrectAnswerCount >18) {
                Result = " this would be a pass";
            } else {
                Result = " unfortunately this time you have not passed, please try again.";
            }
        }else if (TotalExamQuestions == 45){
            if (CorrectAnswerCount >28) {
                Result = " this would be a pass";
            } else {
                Result = " unfortunately this time you have not passed, please try again.";
            }
        }else if (TotalExamQuestions == 62){
            if (CorrectAnswerCount >37) {
                Result = " this would be a pass";
            } else {
                Result = " unfortunately this time you have not passed, please try again.";
            }
        }


        // For example, this produces "You got 19 correct out of 26 this would be a pass".
        String LoadText = "You got " + CorrectAnswerCount.toString() + " correct out of " +  TotalExamQuestions.toString() + Result;
        MyApp.LoadUserMessages(LoadText,0,"Mock Results");


        // OfflineMode defaults to false, so results are sent unless offline mode has been switched
        // on.
        Boolean OfflineMode = MyApp.shared.getBoolean("OfflineMode",false);

        /*If Offline mode is selected then don't try and upload results, just increase the pending sync count*/
        if (OfflineMode == false) {
            // The query string carries the method name, API key, app name, platform, version and
            // device ID from MyAppSettings.
            getQuestionDBSetup Syncing = new getQuestionDBSetup();
            Syncing.RunQuery(MyApp.MyAppApiURl + "?Method=" + "HamTestsLoadFullQuestionsDBAndroid" + "&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID,SelfTraining_Foundation_26Questions.this);
            putExamResultsToRemote putResults = new putExamResultsToRemote();
            putResults.RunQuery(SelfTraining_Foundation_26Questions.this);
        } else {
            // The offline path only adds one to the SyncSettings counter, written with commit so
            // the write finishes before the method goes on.
            Updater = MyApp.shared.edit();
            Integer SyncCount = MyApp.shared.getInt("SyncSettings", 0);
            Updater.putInt("SyncSettings", SyncCount + 1);
            Updater.commit();
        }


        // The same ListView now gets the answers adapter over the freshly marked list, replacing
        // the question adapter set in onCreate.
        ListView list2 = (ListView) findViewById(R.id.SelfTraining_Foundation_26Questions);
        ExamQuestionsAnswersCustomAdaptor adaptor = new ExamQuestionsAnswersCustomAdaptor(SelfTraining_Foundation_26Questions.this, R.layout.exam_question, list);

        list2.setAdapter(adaptor);
        list2.refreshDrawableState();

    }



    /**
     * Each of the three menu items starts its activity and returns true so the item shows as
     * selected. Any other item ID returns false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_selftraining:
                    Intent intent = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_localclubs:
                    Intent intent2 = new Intent(getBaseContext(), LocalClubs.class);
                    startActivity(intent2);
                    return true;
                case R.id.navigation_settings:
                    Intent intent4 = new Intent(getBaseContext(), Settings.class);
                    startActivity(intent4);

                    return true;
            }
            return false;
        }
    };

}
