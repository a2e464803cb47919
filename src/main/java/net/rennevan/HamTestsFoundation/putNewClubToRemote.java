/*
 * Sends one request to a URL built entirely by the caller, with no handling of the reply.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.SharedPreferences;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.ExceptionHandler;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import io.realm.Realm;


public class putNewClubToRemote implements AsyncResponse {

    Realm realm;

    SharedPreferences.Editor Updater;
    String url;
    MyAppSettings MyApp;
    Context mCTX;
    public putNewClubToRemote() {
        realm = Realm.getDefaultInstance();
    }


    public void  RunQuery(String url, final Context context) {

        this.mCTX = context;

        Realm.init(mCTX);

        MyApp = new MyAppSettings(context);



        // The task is given null instead of this object as its listener, so this class's
        // processFinish is not registered for the reply, and request errors go to the empty
        // handler.
        PostResponseAsyncTask putItems = new PostResponseAsyncTask(mCTX, null);
        putItems.execute(url);
        putItems.setExceptionHandler(new ExceptionHandler() {
            @Override
            public void handleException(Exception ex) {
            }
        });



    }

    @Override
    public void processFinish(String result) {

    }




}
