/*
 * Reports a question to the server with a single request whose reply is not handled. The Realm
 * opened in the constructor is closed right after the request starts.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.SharedPreferences;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.ExceptionHandler;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import io.realm.Realm;


public class putQuestionReported implements AsyncResponse {

    Realm realm;


    SharedPreferences.Editor Updater;
    String url;
    MyAppSettings MyApp;
    Context mCTX;
    public putQuestionReported() {
        realm = Realm.getDefaultInstance();
    }


    public void  RunQuery(int QuestionNumber, final Context context, String ReportedQuestion) {

        this.mCTX = context;

        Realm.init(mCTX);

        MyApp = new MyAppSettings(context);

        // The questionNo value is ReportedQuestion with QuestionNumber appended and no separator,
        // so X and 12 give questionNo=X12.
        String StartURL = MyApp.MyAppApiURl + "?Method=QuestionReportedByUser&APIKEY=" + MyApp.MyAppApiKey +
                        "&AppName=" + MyApp.MyAppName +
                        "&Platform=" + MyApp.MyAppPlatform +
                        "&VersionNumber=" + MyApp.MyAppVersionNumber +
                        "&UnitID="+ MyApp.MyAppDeviceID +
                        "&questionNo=" + ReportedQuestion +
                        QuestionNumber;


            // null is passed as the listener, so processFinish below is not registered for the
            // reply.
            PostResponseAsyncTask putItems = new PostResponseAsyncTask(mCTX, null);
            putItems.execute(StartURL);
            putItems.setExceptionHandler(new ExceptionHandler() {
                @Override
                public void handleException(Exception ex) {
                }
            });
            realm.close();

    }

    @Override
    public void processFinish(String result) {

    }




}
