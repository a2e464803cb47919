/*
 * Downloads the full club list from a URL built by the caller and replaces every stored
 * RealmLocalClubsDB row with it. RunQuery starts the request, and processFinish receives the
 * reply.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.util.Log;

import com.kosalgeek.asynctask.AsyncResponse;
import com.kosalgeek.asynctask.ExceptionHandler;
import com.kosalgeek.asynctask.PostResponseAsyncTask;

import io.realm.Realm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getClubs implements AsyncResponse {

    Realm realm;

    /**
     * The default Realm is taken here, before RunQuery calls Realm.init, so Realm has to be
     * initialized already when the object is built; this instance is closed at the end of
     * processFinish.
     */
    public getClubs() {
        realm = Realm.getDefaultInstance();
    }


    public void RunQuery(String url, final Context context){

        Realm.init(context);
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
            // The reply must be a JSON object whose payload value, read as text, parses as a JSON
            // array. Parsing it here, before the transaction, lets a bad reply fall through to the
            // catch.
            JSONObject jObject = new JSONObject(result);
            Log.i("WebsiteData", jObject.toString());
            String jArray = jObject.getString("payload");
            Log.i("WebsiteData","JsonData");
            JSONArray ClubsArray = new JSONArray(jArray);
            Log.i("WebsiteDate", Integer.toString(ClubsArray.length()));

            // The stored rows are replaced only once a good answer has arrived, so a failed or
            // malformed download keeps them.
            realm.beginTransaction();
            realm.delete(RealmLocalClubsDB.class);
            realm.createAllFromJson(RealmLocalClubsDB.class, jArray);
            realm.commitTransaction();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        realm.close();
    }




}
