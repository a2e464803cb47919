/*
 * Runs a 10-question foundation mock exam and then marks it. onCreate sets up ads (a banner and,
 * when ads are allowed, a full-screen interstitial) and bottom navigation. It then either restores
 * the question list from saved state or generates a new set, and shows it through
 * ExamQuestionsCustomAdaptor. Foundation10QuestionsComplete uses the heading id stored in shared
 * preferences. It marks that exam complete, scores the stored answers, and logs each answered
 * question. It then reports pass or fail, syncs with the remote service or counts a pending sync
 * when offline, and redraws the list with the answers adaptor.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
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

public class SelfTraining_Foundation_10Questions extends AppCompatActivity {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    GenerateExamQuestionSet exam;
    MyAppSettings MyApp;
    SharedPreferences.Editor Updater;
    ExamQuestionsCustomAdaptor adaptor;
    /**
     * Holds the question set currently shown, so onSaveInstanceState can store it across
     * recreation, for example on rotation.
     */
    List<ExamQuestionListData> ReturnedList;
    List<ExamQuestionListData> Exams;
    private static final String TAG = SelfTraining_Foundation_10Questions.class.getSimpleName();
    /**
     * Saves the current questions under "key". onCreate reads the same key back, so the user keeps
     * the same set instead of getting a new one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("key",new ArrayList<Parcelable>(ReturnedList));
    }

    /**
     * Each of the three known menu ids opens its screen and returns true. Any other id returns
     * false.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    intent = new Intent(SelfTraining_Foundation_10Questions.this.getBaseContext(), LocalClubs.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_settings:
                    intent = new Intent(SelfTraining_Foundation_10Questions.this.getBaseContext(), Settings.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_selftraining:
                    intent = new Intent(SelfTraining_Foundation_10Questions.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_foundation_10_questions);
        MyApp = new MyAppSettings(this);
        if(MyApp.ThisIsPaidVersion==true){
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }else{
            if(MyApp.shared.getInt("Display_Ads",1)==1) {
                // With Google_Ads_Status stored as 1, both the banner and the interstitial request
                // carry npa=1. The default of 2 sends plain requests.
                if (MyApp.shared.getInt("Google_Ads_Status",2)==1) {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);
                    // mInterstitialAd is only assigned in these two ad branches, and it stays null
                    // when Display_Ads was off here, even if it is on by completion.
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);


                    AdRequest adRequestFull = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mInterstitialAd.loadAd(adRequestFull);
                }else{
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
                    mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId(MyApp.MyGoogleAdMobFullAdID);


                    AdRequest adRequestFull = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequestFull);
                }
            }else{
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The generator is built with arguments 10 and 1 and is used only when no saved list is
        // available.
        exam= new GenerateExamQuestionSet(this.getBaseContext(),10,1);
        // On recreation the saved list is reused. A first launch, or an IllegalStateException
        // while reading saved state, falls back to generating a fresh set.
        try{
            if(savedInstanceState!=null){
                ReturnedList=savedInstanceState.getParcelableArrayList("key");
            }else{
                ReturnedList=exam.GenerateExam();
            }

        }catch (IllegalStateException e) {
            ReturnedList=exam.GenerateExam();
        }
        final ListView lv = (ListView) findViewById(R.id.SelfTraining_Foundation_10Questions);
        adaptor = new ExamQuestionsCustomAdaptor(this, R.layout.exam_question, ReturnedList);
        lv.setAdapter(adaptor);


    }
    /**
     * Shows the interstitial first, when ads apply and one has finished loading. Marking then goes
     * ahead whether or not an ad was shown.
     */
    public void Foundation10QuestionsComplete(View v){
        if(MyApp.ThisIsPaidVersion==false){
            if(MyApp.shared.getInt("Display_Ads",1)==1) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
            }
        }

        // This local list shadows the field of the same name. It collects the marked questions for
        // the answers adaptor, so the saved-state list is left as it was.
        List<ExamQuestionListData> ReturnedList = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        Integer MarkingPassed=0;
        Integer QuestionsFound=0;
        Integer CorrectAnswers=0;
        // The heading id is read from shared preferences under ExamHeadingNumber, and 0 is used
        // when nothing is stored.
        Integer ExamHeadingNumber = MyApp.shared.getInt("ExamHeadingNumber", 0);
        RealmQuery<RealmExamHeadingDB> query = realm.where(RealmExamHeadingDB.class);
        query.equalTo("AutoID", ExamHeadingNumber);
        RealmExamHeadingDB Row = query.findFirst();
        // The heading is marked complete in its own transaction before scoring, so it can appear
        // in the previous-exams list.
        realm.beginTransaction();
        Row.setExamCompleted(1);
        realm.commitTransaction();
        RealmQuery<RealmExamQuestionsDB> query2 = realm.where(RealmExamQuestionsDB.class);
        query2.equalTo("ExamHeadingID", ExamHeadingNumber);
        RealmResults<RealmExamQuestionsDB> results2 = query2.findAll();
        Log.i("WebsiteData", "Number of Rows Found: " + String.valueOf(results2.size()));
        for (RealmExamQuestionsDB QuestionRow : results2) {
            Log.i("WebsiteData", QuestionRow.getQuestion());
            QuestionsFound=QuestionsFound+1;
            // An answer counts as correct only when the stored answer letter and the selected
            // answer are equal strings.
            if(QuestionRow.getAnswerLetter().equals(QuestionRow.getStudentSelectedAnswer())){
                CorrectAnswers=CorrectAnswers+1;
            }
            // Log every answered question
            if(!(QuestionRow.getStudentSelectedAnswer().isEmpty())){
                // Each answered question is written to the answer log in a separate transaction.
                // Unanswered questions with an empty selection are skipped.
                realm.beginTransaction();
                RealmExamQuestionLogDB AnswerLog = realm.createObject(RealmExamQuestionLogDB.class);
                AnswerLog.setQuestionID(QuestionRow.getAutoID());
                AnswerLog.setAnswer(QuestionRow.getStudentSelectedAnswer());
                realm.commitTransaction();
            }
            ReturnedList.add(new ExamQuestionListData(QuestionRow.getAutoID(), ExamHeadingNumber, QuestionRow.getLevel(), QuestionRow.getQuestionBankType(), QuestionRow.getQuestion(), QuestionRow.getOptionA(), QuestionRow.getOptionB(), QuestionRow.getOptionC(), QuestionRow.getOptionD(), QuestionRow.getRemoteImageFilePath(), QuestionRow.getLocalImageFile(), QuestionRow.getAnswerLetter(), QuestionRow.getStudentSelectedAnswer()));
        }
        realm.close();
        MyAppSettingsSingleton.instance.setExamSetForMarking(1);
        // Pass marks depend on the number of questions in the exam
        String PassFailResultsString = " this would be a pass";
        // Only four exam sizes have a pass mark. A pass needs more than 7 of 10, 18 of 26, 28 of
        // 45, or 37 of 62. For example, 7 correct out of 10 falls to the fail message, and 8 keeps
        // the pass text.
        if(QuestionsFound==10) {
            if(CorrectAnswers<=7){
                PassFailResultsString= " unfortunately this time you have not passed, please try again.";
            }
        }else if(QuestionsFound==26){
            if(CorrectAnswers<=18){
                PassFailResultsString= " unfortunately this time you have not passed, please try again.";
            }
        }else if(QuestionsFound==45){
            if(CorrectAnswers<=28){
                PassFailResultsString= " unfortunately this time you have not passed, please try again.";
            }
        }else if(QuestionsFound==62){
            if(CorrectAnswers<=37){
                PassFailResultsString= " unfortunately this time you have not passed, please try again.";
            }
        }else{
            // For any other question count, no pass or fail wording is added, and the message
            // gives only the score.
            PassFailResultsString="";
        }
        // The message reads, for example, "You got 8 correct out of 10 this would be a pass".
        MyApp.LoadUserMessages("You got "+CorrectAnswers+" correct out of "+QuestionsFound+PassFailResultsString, 0,"Mock Results");

        // OfflineMode is false by default, so the remote question query and the result upload run
        // unless offline mode is stored as true.
        if (MyApp.shared.getBoolean("OfflineMode", false) == false) {
            getQuestionDBSetup GetRemoteUpdatesTask = new getQuestionDBSetup();
            String ChkUrl = MyApp.MyAppApiURl + "?Method=HamTestsLoadFullQuestionsDBAndroid&APIKEY=" + MyApp.MyAppApiKey + "&AppName=" + MyApp.MyAppName + "&Platform="+MyApp.MyAppPlatform+"&VersionNumber="+MyApp.MyAppVersionNumber+"&UnitID="+MyApp.MyAppDeviceID;
            GetRemoteUpdatesTask.RunQuery(ChkUrl, this);
            putExamResultsToRemote Save = new putExamResultsToRemote();
            Save.RunQuery(this);
        } else {
            Updater = MyApp.shared.edit();
            // When offline, SyncSettings goes up by one for each completed exam. It starts from 0
            // when unset.
            Updater.putInt("SyncSettings", (MyApp.shared.getInt("SyncSettings", 0) + 1));
            Updater.commit();

        }
        // The questions view gets a new adapter built from the marked questions, so the user sees
        // results in place of the live exam.
        final ListView lv = (ListView) findViewById(R.id.SelfTraining_Foundation_10Questions);
        ExamQuestionsAnswersCustomAdaptor myCustomAdaptor = new ExamQuestionsAnswersCustomAdaptor(SelfTraining_Foundation_10Questions.this, R.layout.exam_question, ReturnedList);
        lv.setAdapter(myCustomAdaptor);
        lv.refreshDrawableState();

    }
}
