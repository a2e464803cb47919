/*
 * Downloads the full question set and replaces every stored RealmQuestionsDB row with it. It then
 * starts a getRemoteImages task for each question image not yet saved in the app's images folder.
 * RunQuery must be called first, because it stores the context and MyApp that processFinish reads.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.ExceptionHandler;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import io.realm.Realm;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getQuestionDBSetup implements AsyncResponse {

    Context mCTX;

    Realm realm;

    SharedPreferences.Editor Updater;
    String url;
    MyAppSettings MyApp;

    public getQuestionDBSetup() {
        realm = Realm.getDefaultInstance();
    }


    public void RunQuery(String url,
                         final Context context){

        this.mCTX = context;

        Realm.init(mCTX);
        
        MyApp = new MyAppSettings(context);

        PostResponseAsyncTask getItems = new PostResponseAsyncTask(context,this);

        getItems.execute(url);
        getItems.setExceptionHandler(new ExceptionHandler() {
            @Override
            public void handleException(Exception ex) {
            }
        });

    }

    @Override
    public void processFinish(String result) {
        Log.i("WebsiteData", result);
        try {

            Log.i("WebsiteData","JsonData");
            JSONObject jObject = new JSONObject(result);
            Log.i("WebsiteData", jObject.toString());
            String jArray = jObject.getString("payload");
            Log.i("WebsiteData","JsonData");
            JSONArray QuestionsArray = new JSONArray(jArray);
            Log.i("WebsiteDate", Integer.toString(QuestionsArray.length()));

            // The stored rows are replaced only once a good answer has arrived, so a failed or
            // malformed download keeps them.
            realm.beginTransaction();
            realm.delete(RealmQuestionsDB.class);
            realm.createAllFromJson(RealmQuestionsDB.class, jArray);
            realm.commitTransaction();

            // Download any question images that are not yet stored locally
            for(int i=0; i<QuestionsArray.length(); i++)
            {
                // A question object without RemoteImageFilePath throws JSONException, which ends
                // the loop for the remaining questions; the rows committed above stay.
                JSONObject ImageDetails = QuestionsArray.getJSONObject(i);
                String RemoteFile;

                // RemoteImageFilePath is relative. It is joined to the image base URL here only to
                // derive the local file name, while getRemoteImages receives the relative path and
                // adds the same base itself.
                RemoteFile = MyApp.MyAppApiImageURl + ImageDetails.getString("RemoteImageFilePath");

                // A path of NONE, in any letter case, means the question has no image.
                if (!ImageDetails.getString("RemoteImageFilePath").equalsIgnoreCase("NONE")) {

                    Log.i("WebsiteData", ImageDetails.toString());
                    File dir = new File(mCTX.getFilesDir(), "images");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // The name is guessed from the full URL exactly as getRemoteImages does, so
                    // this check looks for the same file that task writes; for example, a path
                    // ending in /q12.png maps to images/q12.png.
                    String fileName =
                            URLUtil.guessFileName(RemoteFile, null, MimeTypeMap.getFileExtensionFromUrl(RemoteFile));
                    File file = new File(dir, fileName);
                    if (!file.exists()) {
                        getRemoteImages getRemoteImages = new getRemoteImages(mCTX, ImageDetails.getString("RemoteImageFilePath"));
                        getRemoteImages.execute();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.close();
    }



}
