/*
 * Uploads every logged exam answer to the server in one request and, once any reply comes back,
 * deletes all RealmExamQuestionLogDB rows. RunQuery builds the request from the log and starts it.
 * processFinish does the clearing with its own Realm instance, because the constructor's instance
 * is closed before the reply arrives.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.ExceptionHandler;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import io.realm.Realm;
import io.realm.RealmResults;


public class putExamResultsToRemote implements AsyncResponse {

    Realm realm;

    SharedPreferences.Editor Updater;
    String url;
    MyAppSettings MyApp;
    Context mCTX;
    public putExamResultsToRemote() {
        realm = Realm.getDefaultInstance();
    }


    public void  RunQuery(final Context context) {

        this.mCTX = context;

        Realm.init(mCTX);

        MyApp = new MyAppSettings(context);

        // Rows are sent in AutoID order.
        RealmResults<RealmExamQuestionLogDB> Questions = realm.where(RealmExamQuestionLogDB.class)
                .sort("AutoID").findAll();

        String StartURL = MyApp.MyAppApiURl +
                "?Method=HamTestsExamResults&APIKEY=" + MyApp.MyAppApiKey +
                "&AppName=" + MyApp.MyAppName +
                "&Platform=" + MyApp.MyAppPlatform +
                "&VersionNumber=" + MyApp.MyAppVersionNumber +
                "&UnitID="+ MyApp.MyAppDeviceID +
                "&Questions=";
        String QuestionList = "";
        String FinalQuestions = "";

        // Build "questionID:answer," pairs for every logged exam answer
        for (RealmExamQuestionLogDB questions : Questions) {
            QuestionList += questions.getQuestionID() + ":" + questions.getAnswer() + ",";
        }

        // With no logged answers, no request is sent and nothing is cleared. Otherwise the
        // trailing comma is dropped: rows (12, B) then (7, A) give 12:B,7:A.
        if (QuestionList.length() > 0) {
            FinalQuestions = QuestionList.substring(0, QuestionList.length() - 1);
            Log.i("WebsiteData", FinalQuestions);

            PostResponseAsyncTask putItems = new PostResponseAsyncTask(mCTX, this);
            String URLPath = StartURL + FinalQuestions;
            putItems.execute(URLPath);
            putItems.setExceptionHandler(new ExceptionHandler() {
                @Override
                public void handleException(Exception ex) {
                }
            });

        }
        // Closed only after the loop, because the results are read through this instance.
        realm.close();
    }

    // The logged answers are cleared once the server has answered the upload; a failed upload
    // keeps them for the next one.
    @Override
    public void processFinish(String result) {
        // The reply text is not checked; any reply leads to the deletion.
        Realm defaultInstance = Realm.getDefaultInstance();
        defaultInstance.beginTransaction();
        defaultInstance.delete(RealmExamQuestionLogDB.class);
        defaultInstance.commitTransaction();
        defaultInstance.close();
    }




}
