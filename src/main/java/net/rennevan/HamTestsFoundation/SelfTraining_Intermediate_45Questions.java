/*
 * Runs a 45-question self-training mock exam screen and works like
 * SelfTraining_Intermediate_10Questions, except that GenerateExamQuestionSet is asked for 45
 * questions. On start it decides from the paid flag and stored settings whether ads are shown,
 * then lists a generated or restored question set through ExamQuestionsCustomAdaptor. The
 * completion handler marks the stored exam heading as completed, scores and logs that heading's
 * Realm questions, and shows the result message. It then syncs or counts the result depending on
 * offline mode and relists copies of the questions through ExamQuestionsAnswersCustomAdaptor.
 * MyApp, set in onCreate, is the shared state both steps rely on.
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

public class SelfTraining_Intermediate_45Questions extends AppCompatActivity {
    /**
     * Editor kept after the offline branch of the completion handler increments SyncSettings;
     * nothing else writes to it.
     */
    SharedPreferences.Editor Updater;
    private static final String TAG = "SelfTraining_Intermediate_45Questions";
    /**
     * Null for paid builds and when ads were off at start-up; only non-null when one of the two
     * Google_Ads_Status branches ran.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created once in onCreate; its shared preferences are read again at completion for the
     * heading number and offline flag.
     */
    MyAppSettings MyApp;
    private AdView mAdView;
    /**
     * The 45-question set being answered; it is put into and read back from the saved-state bundle
     * under "key".
     */
    List<ExamQuestionListData> ReturnedList;
    ExamQuestionsCustomAdaptor adaptor;
    List<ExamQuestionListData> Exams;
    GenerateExamQuestionSet exam;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs a concrete ArrayList, so the list is copied into one before
        // saving.
        ArrayList<ExamQuestionListData> arrayList = new ArrayList<>(ReturnedList);

        outState.putParcelableArrayList("key", arrayList);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_intermediate_45_questions);
        MyApp = new MyAppSettings(SelfTraining_Intermediate_45Questions.this);
        // When ThisIsPaidVersion is set, no ad is initialised or requested and the banner view is
        // hidden.
        if(MyApp.ThisIsPaidVersion) {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }else {
            // An unset Display_Ads reads as 1 and an unset Google_Ads_Status reads as 2, so by
            // default ads load without the npa extra.
            if(MyApp.shared.getInt("Display_Ads",1) == 1) {
                if(MyApp.shared.getInt("Google_Ads_Status",2) == 1) {

                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView)findViewById(R.id.adView);



                    // The npa extra requests non-personalised ads and is reused for both the
                    // banner and the interstitial requests.
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();

                    mAdView.loadAd(adRequest);

                    // The interstitial is created on both Google_Ads_Status paths. It stays null
                    // when Display_Ads was off here, even if it is on by completion.
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build());

                }else{
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView)findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);

                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);
                    mInterstitialAd.loadAd(new AdRequest.Builder()
                            .build());

                }
            }else{
                // Ads switched off in settings: the banner view is hidden and mInterstitialAd
                // stays null.
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

        }
        final BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Asks for a set of 45 (with 2 as the second argument); this object is used only when no
        // saved list is restored.
        GenerateExamQuestionSet entries = new GenerateExamQuestionSet(getBaseContext(), 45,2);
        try {
            // On recreation the saved list is reused, so the 45 questions and any chosen answers
            // carried by the items survive a configuration change.
            if (savedInstanceState != null) {
                ReturnedList = savedInstanceState.getParcelableArrayList("key");
            } else {
                ReturnedList = entries.GenerateExam();

            }
        } catch (IllegalStateException e) {

            // If restoring or generating throws IllegalStateException, a new set is generated once
            // more, with no catch around this second attempt.
            ReturnedList = entries.GenerateExam();
        }
        ListView ExamList = (ListView) findViewById(R.id.SelfTraining_Foundation_10Questions);

        // This adapter shows the unanswered questions until the completion handler swaps in the
        // answers adapter.
        ExamQuestionsCustomAdaptor CustomAdapter = new ExamQuestionsCustomAdaptor(this, R.layout.exam_question, ReturnedList);
        ExamList.setAdapter(CustomAdapter);


    }

    /**
     * Public handler taking a View, the form a layout onClick attribute calls; the argument itself
     * is unused.
     */
    public void Foundation10QuestionsComplete(View view) {

        if(!MyApp.ThisIsPaidVersion) {
            if(MyApp.shared.getInt("Display_Ads",1) == 1) {
                // Shows the interstitial only when it exists and has loaded; otherwise a debug
                // message is logged and marking continues.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }

        List<ExamQuestionListData> TEMPReturnedList = new ArrayList<ExamQuestionListData>();
        Realm realm =  Realm.getDefaultInstance();
        Integer QuestionCount = 0;
        Integer CorrectAnswerCount = 0;
        // ExamHeadingNumber (default 0) selects both the heading row to mark and the question rows
        // to score.
        Integer ExamSetID = MyApp.shared.getInt("ExamHeadingNumber", 0);

        RealmQuery<RealmExamHeadingDB> UpdateHeading = realm.where(RealmExamHeadingDB.class);
        UpdateHeading.equalTo("AutoID", ExamSetID);
        RealmExamHeadingDB HeadingToUpdate = UpdateHeading.findFirst();
        // Marking the heading completed is committed before scoring starts and is not undone by
        // anything later in this method.
        realm.beginTransaction();
        HeadingToUpdate.setExamCompleted(1);
        realm.commitTransaction();
        RealmQuery<RealmExamQuestionsDB> QuestionsForExam = realm.where(RealmExamQuestionsDB.class);
        QuestionsForExam.equalTo("ExamHeadingID", ExamSetID);
        RealmResults<RealmExamQuestionsDB> QuestionsForExamResults = QuestionsForExam.findAll();

        Log.i("WebsiteData", "Number of Rows Found: " + String.valueOf(QuestionsForExamResults.size()));
        // Every question row for the heading is processed once, in the order Realm returns them.
        for (final RealmExamQuestionsDB entry : QuestionsForExamResults) {

            Log.i("WebsiteData", entry.getQuestion());
            QuestionCount = QuestionCount + 1;
            // A question counts as correct only when StudentSelectedAnswer equals AnswerLetter
            // exactly, including case.
            if(entry.getAnswerLetter().equals(entry.getStudentSelectedAnswer())){
                CorrectAnswerCount = CorrectAnswerCount + 1;
            }
            // An empty selection means the question was skipped, so no log row is written; each
            // answered one gets a separate transaction and a new log row per call.
            if(!entry.getStudentSelectedAnswer().isEmpty()){
                //need to log the question and answered selected against it
                realm.beginTransaction();
                RealmExamQuestionLogDB AnswerLog = realm.createObject(RealmExamQuestionLogDB.class);
                AnswerLog.setQuestionID(entry.getAutoID());
                AnswerLog.setAnswer(entry.getStudentSelectedAnswer());
                realm.commitTransaction();
            }

            // Copies every field into a plain ExamQuestionListData so the answers adapter can
            // still read them after the Realm is closed.
            TEMPReturnedList.add(new ExamQuestionListData(entry.getAutoID(), ExamSetID, entry.getLevel(),entry.getQuestionBankType(),entry.getQuestion(),entry.getOptionA(),entry.getOptionB(),entry.getOptionC(),entry.getOptionD(),entry.getRemoteImageFilePath(),entry.getLocalImageFile(),entry.getAnswerLetter(),entry.getStudentSelectedAnswer()));



       }
        realm.close();
        MyAppSettingsSingleton.instance.setExamSetForMarking(1);
        // Thresholds depend on the count found, not on the 45 requested: for 45 rows, 29 correct
        // passes and 28 gives the try-again text. 10, 26 and 62 rows use 8, 19 and 38 as their
        // pass marks, and any other count shows the score with no verdict.
        String PassFailResultsString = " this would be a pass";
        if(QuestionCount == 10){
            if(CorrectAnswerCount > 7) {
                PassFailResultsString = " this would be a pass";
            }else{
                PassFailResultsString = " unfortunately this time you have not passed, please try again.";
            }
        }else{
            if(QuestionCount == 26) {
                if(CorrectAnswerCount > 18) {
                    PassFailResultsString = " this would be a pass";
                }else{
                    PassFailResultsString = " unfortunately this time you have not passed, please try again.";
                }
            }else{
                if(QuestionCount == 45) {
                    if(CorrectAnswerCount > 28) {
                        PassFailResultsString = " this would be a pass";
                    }else{
                        PassFailResultsString = " unfortunately this time you have not passed, please try again.";
                    }
                }else{
                    if(QuestionCount == 62) {
                        if(CorrectAnswerCount > 37) {
                            PassFailResultsString = " this would be a pass";
                        }else{
                            PassFailResultsString = " unfortunately this time you have not passed, please try again.";
                        }
                    }else{
                        PassFailResultsString = "";
                    }
                }
            }
        }
        // Builds the message as "You got X correct out of Y" plus the verdict suffix, which
        // supplies its own leading space.
        MyApp.LoadUserMessages("You got "+CorrectAnswerCount+" correct out of "+QuestionCount+PassFailResultsString, 0, "Mock Results");
        // Unless OfflineMode is true, a full question database reload is requested and the exam
        // results are uploaded, in that order.
        if(!MyApp.shared.getBoolean("OfflineMode",false)) {
            //main call to update complete db
            new getQuestionDBSetup().RunQuery(MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform=" + MyApp.MyAppPlatform + "&VersionNumber=" + MyApp.MyAppVersionNumber + "&UnitID=" + MyApp.MyAppDeviceID, SelfTraining_Intermediate_45Questions.this);
            //upload results for user_
            new putExamResultsToRemote().RunQuery(SelfTraining_Intermediate_45Questions.this);
        }else{//offline mode so add 1 to the settings file
            // Offline, the pending sync counter grows by one each time an exam is completed, and
            // commit() saves it immediately.
            Updater = MyApp.shared.edit().putInt("SyncSettings", MyApp.shared.getInt("SyncSettings",0) + 1);
            Updater.commit();
        }
        ListView ExamList = (ListView) findViewById(R.id.SelfTraining_Foundation_10Questions);

        // The list switches to the answers adapter over the marked copies; ReturnedList is
        // untouched and is still what gets saved.
        ExamQuestionsAnswersCustomAdaptor CustomAdapter = new ExamQuestionsAnswersCustomAdaptor(SelfTraining_Intermediate_45Questions.this, R.layout.exam_question, TEMPReturnedList);
        ExamList.setAdapter(CustomAdapter);
        ExamList.refreshDrawableState();

    }


    /**
     * Each handled item launches its activity on top of this one and returns true; the exam screen
     * is not closed.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            Intent i;
            switch (item.getItemId()) {
                case R.id.navigation_selftraining:
                    i = new Intent(getBaseContext(), MainActivity.class);
                    startActivity(i);
                    return true;
                case R.id.navigation_localclubs:
                    i = new Intent(getBaseContext(), LocalClubs.class);
                    startActivity(i);
                    return true;

                case R.id.navigation_settings:
                    i = new Intent(getBaseContext(), Settings.class);
                    startActivity(i);
                    return true;
            }
            // Unhandled item ids return false, so the item is not shown as selected.
            return false;
        }
    };
}
