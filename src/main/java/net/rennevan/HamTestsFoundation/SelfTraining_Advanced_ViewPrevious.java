/*
 * Lists the user's completed mock exams at level 3 and lets the user open one to review its
 * questions and chosen answers. A single ListView serves both modes. LoadUpListView fills it with
 * exam date strings and hides the return button. A tap matches the date back to an exam heading
 * and calls LoadUpExam, which swaps in a question review adaptor and shows the return button.
 * LoadUpListViewButton goes back to the list. Ads and bottom navigation follow the same settings
 * logic as the other self-training screens.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SelfTraining_Advanced_ViewPrevious extends AppCompatActivity {

    ListView list;
    private AdView mAdView;
    private static final String TAG = SelfTraining_Advanced_ViewPrevious.class.getSimpleName();
    /**
     * Gives access to the paid flag, the ad application string, and the shared preferences that
     * the ad logic reads.
     */
    MyAppSettings MyApp;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.navigation_localclubs:
                    intent = new Intent(SelfTraining_Advanced_ViewPrevious.this.getBaseContext(), LocalClubs.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_settings:
                    intent = new Intent(SelfTraining_Advanced_ViewPrevious.this.getBaseContext(), Settings.class);
                    startActivity(intent);
                    return true;
                case R.id.navigation_selftraining:
                    intent = new Intent(SelfTraining_Advanced_ViewPrevious.this.getBaseContext(), MainActivity.class);
                    startActivity(intent);
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_advanced_view_previous);
        MyApp = new MyAppSettings(this);
        if(MyApp.ThisIsPaidVersion==true){
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setVisibility(View.GONE);
        }else{
            // Display_Ads defaults to 1 and Google_Ads_Status to 2, so by default an ordinary ad
            // request is made. Only a stored status of 1 adds the npa=1 non-personalised extra.
            if(MyApp.shared.getInt("Display_Ads",1)==1) {
                if (MyApp.shared.getInt("Google_Ads_Status",2)==1) {
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    mAdView.loadAd(adRequest);
                }else{
                    MobileAds.initialize(this, MyApp.GoogleAdMobApplicationString);
                    mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
                }
            }else{
                mAdView = (AdView) findViewById(R.id.adView);
                mAdView.setVisibility(View.GONE);
            }

        }
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Both the exam list and the question review are shown in this same view; each mode
        // replaces the adapter.
        list= (ListView)findViewById(R.id.FoundationViewPrevExams);
        LoadUpListView();



    }
    /**
     * Takes a View so it can act as a click handler; it just rebuilds the exam list.
     */
    public void LoadUpListViewButton(View view){

        LoadUpListView();


    }
    /**
     * Queries headings with Level 3 and ExamCompleted 1, newest AutoID first, and shows each
     * heading's DateTime as a row.
     */
    public void LoadUpListView(){
    Button btn ;
    btn = (Button)findViewById(R.id.FoundationReturnToPreviousList);
    // The return button only makes sense while reviewing an exam, so the list view hides it.
    btn.setVisibility(View.GONE);

    ArrayList<String> al = new ArrayList<>();
    Realm realm= Realm.getDefaultInstance();
    RealmQuery<RealmExamHeadingDB> query= realm.where(RealmExamHeadingDB.class);
    query.equalTo("Level",3);
    query.equalTo("ExamCompleted", 1);
    RealmResults<RealmExamHeadingDB> results= query.sort("AutoID", Sort.DESCENDING).findAll();
    Log.i("WebsiteData",results.toString());
    // Found records whether any real exam row was added. It decides below whether a tap listener
    // is attached.
    Integer Found=0;
    for(RealmExamHeadingDB s : results){

        al.add(s.getDateTime());
        Found=1;
    }
    // With no matching exams, one placeholder line is shown so the list is not blank.
    if(al.isEmpty()){

        al.add("No Previous Mock Exams");
        Found=0;

    }

    final ArrayAdapter<String> adaptor;
    adaptor =new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, al);
    list.setClickable(true);

    list.setAdapter(adaptor);
    list.refreshDrawableState();
        // The placeholder row is made unclickable and gets no listener. The listener below exists
        // only when real exams are listed.
        if(Found==0) {
            list.setClickable(false);
        }else{
        //Add on Click Listener

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View v, int position, long id) {
                String clickedVal = list.getItemAtPosition(position).toString();
                Log.i("WebsiteData",clickedVal);

                // The tapped text is matched against each heading's DateTime. If two headings
                // share the same DateTime, LoadUpExam runs for each one, and the last match's
                // questions stay on screen.
                for(RealmExamHeadingDB s: results){

                    if(s.getDateTime().equals(clickedVal)){
                        Log.i("WebsiteData",s.getAutoID().toString());
                        LoadUpExam(s.getAutoID());
                    }
                }


            }
        });

    }
    }
    /**
     * Loads every question stored against the given heading and shows them with the review
     * adaptor. The return button becomes visible so the user can go back to the list.
     */
    public void LoadUpExam(Integer ExamHeadingNumber){
        Button btn ;
        btn = (Button)findViewById(R.id.FoundationReturnToPreviousList);
        btn.setVisibility(View.VISIBLE);
        List<ExamQuestionListData> examData = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmExamQuestionsDB> ExamLine = realm.where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", ExamHeadingNumber).findAll();
        for (RealmExamQuestionsDB ExamRow : ExamLine) {
            // The third constructor argument is 0 here, while the completion screen passes each
            // question's level in the same slot.
            examData.add(new ExamQuestionListData(ExamRow.getAutoID(), ExamHeadingNumber, 0, ExamRow.getQuestionBankType(), ExamRow.getQuestion(), ExamRow.getOptionA(), ExamRow.getOptionB(), ExamRow.getOptionC(), ExamRow.getOptionD(), ExamRow.getRemoteImageFilePath(), ExamRow.getLocalImageFile(), ExamRow.getAnswerLetter(), ExamRow.getStudentSelectedAnswer()));
        }
        // The Realm is closed only after every row has been copied into plain ExamQuestionListData
        // objects, so the adaptor holds no live Realm results.
        realm.close();
        SelfTraining_View_Previous_CustomAdaptor ReviewAdaptor = new SelfTraining_View_Previous_CustomAdaptor(this, R.layout.exam_question, examData);
        // Review rows are not meant to be tapped, so list clicking is turned off.
        list.setClickable(false);
        list.setAdapter(ReviewAdaptor);
        list.refreshDrawableState();

    }


}
