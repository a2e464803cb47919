/*
 * Activity that lists the completed foundation mock exams, newest first, using each exam heading's
 * date-time text as the list entry. Tapping an entry loads every question stored under that
 * heading into the same ListView through the view-previous adapter and shows a return button. That
 * button reloads the heading list. The banner is hidden for the paid version or when Display_Ads
 * is not 1, and the bottom navigation opens the main, clubs and settings screens.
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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class SelfTraining_Foundation_ViewPrevious extends AppCompatActivity {
    private static final String TAG = "SelfTraining_Foundation_ViewPrevious";
    /**
     * Shared by both display modes, the heading list and one exam's questions. LoadUpExam has a
     * local variable with the same name, which is why it writes this.list.
     */
    ListView list;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_training_foundation_view_previous);

        // The paid version and a Display_Ads other than 1 hide the banner, as on the other screens.
        MyAppSettings MyApp = new MyAppSettings(this);
        mAdView = (AdView) findViewById(R.id.adView);
        if (MyApp.ThisIsPaidVersion || MyApp.shared.getInt("Display_Ads", 1) != 1) {
            mAdView.setVisibility(View.GONE);
        } else {
            // This screen requests a plain ad with no non-personalised extra.
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Set Navigation Buttons
        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        list = (ListView) findViewById(R.id.FoundationViewPrevExams);

        LoadUpListView();
    }
    /**
     * Button handler for returning from one exam's questions to the list of completed exams.
     */
    public void LoadUpListViewButton(View ViewButton) {
        LoadUpListView();
    }
    public void LoadUpListView() {
        Button FoundationReturnToPreviousList = (Button) findViewById(R.id.FoundationReturnToPreviousList);

        // The return button only makes sense while an exam's questions are shown, so it is hidden
        // whenever the heading list is built.
        FoundationReturnToPreviousList.setVisibility(View.GONE);
        Realm RealmInfo = Realm.getDefaultInstance();
        ArrayList<String> NewList = new ArrayList<String>();
        boolean HasExams = true;

/*Return all completed foundation exam headings, newest first*/
        RealmResults<RealmExamHeadingDB> ExamHeadings = RealmInfo.where(RealmExamHeadingDB.class).equalTo("Level", 1).equalTo("ExamCompleted", 1).sort("AutoID", Sort.DESCENDING).findAll();
        Log.i("WebsiteData", ExamHeadings.toString());
        for(RealmExamHeadingDB next : ExamHeadings ) {
            NewList.add(next.getDateTime());
        }
        // With no completed exams a single placeholder row is shown, and no item listener is
        // attached for it.
        if (NewList.isEmpty()) {
            NewList.add("No Previous Mock Exams");
            HasExams = false;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, NewList);
        list.setClickable(true);
        list.setAdapter(adapter);
        list.refreshDrawableState();
        if (HasExams == false){
            list.setClickable(false);
        } else {
            // ExamHeadings is read again inside this listener, so it must stay valid after the
            // method returns.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String listItem = list.getItemAtPosition(i).toString();
                    Log.i("WebsiteData",listItem);
                    // The tapped text is matched back to a heading by comparing DateTime strings.
                    // If two headings share the same text, LoadUpExam runs for each, and the last
                    // one found is what stays on screen.
                    for(RealmExamHeadingDB next : ExamHeadings ) {
                        if (next.getDateTime().equals(listItem)) {
                            Log.i("WebsiteData",String.valueOf(next.getAutoID()));
                            LoadUpExam(next.getAutoID());

                        }
                    }
                }
            });
        }

    }
    /**
     * Shows every question stored under heading ExamHeadingID.
     */
    public void LoadUpExam(Integer ExamHeadingID) {

        // Showing the return button lets the user get back to the heading list from the question
        // view.
        Button FoundationReturnToPreviousList = (Button) findViewById(R.id.FoundationReturnToPreviousList);
        FoundationReturnToPreviousList.setVisibility(View.VISIBLE);

        Realm RealmInfo = Realm.getDefaultInstance();
        List<ExamQuestionListData> list = new ArrayList<ExamQuestionListData>();

        // The stored answer letter and the student's selected answer are both copied, so the
        // adapter can show what was chosen against the right answer.
        RealmResults<RealmExamQuestionsDB> Questions = RealmInfo.where(RealmExamQuestionsDB.class).equalTo("ExamHeadingID", ExamHeadingID).findAll();
        for(RealmExamQuestionsDB next : Questions ) {

            // The level is passed as 0 here rather than read from the row. The values are copied
            // into plain objects because the Realm instance is closed right after the loop.
            ExamQuestionListData Exam1 = new ExamQuestionListData(
                    next.getAutoID(),ExamHeadingID,0,next.getQuestionBankType(),next.getQuestion(),next.getOptionA(),
                    next.getOptionB(),next.getOptionC(),next.getOptionD(),next.getRemoteImageFilePath(),next.getLocalImageFile(),
                    next.getAnswerLetter(),next.getStudentSelectedAnswer());
            list.add(Exam1);
        } /*End loop for each of the questions found*/
        RealmInfo.close();


        SelfTraining_View_Previous_CustomAdaptor Adaptor = new SelfTraining_View_Previous_CustomAdaptor (SelfTraining_Foundation_ViewPrevious.this, R.layout.exam_question, list);
        this.list.setClickable(false);
        // The same ListView is switched from the heading strings to this exam's questions.
        this.list.setAdapter(Adaptor);
        this.list.refreshDrawableState();
    }
    /**
     * Each of the three items starts its activity and returns true to show the item as selected,
     * while any other ID returns false.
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
