/*
 * Downloads one question image over HTTPS in the background and saves it in the app's images
 * folder, named from the URL, unless a file of that name already exists. getQuestionDBSetup
 * creates one instance for each missing image and calls execute on it.
 */
package net.rennevan.HamTestsFoundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class getRemoteImages extends AsyncTask<Void, Void, Void> {


    Realm realm;
    SharedPreferences.Editor Updater;
    String url;
    Context mCTX;

    MyAppSettings MyApp;

    /**
     * ImagePathAndFileName is relative; the full URL is the image base from MyApp followed by this
     * path.
     */
    public getRemoteImages(Context ctx, String ImagePathAndFileName) {
        realm = Realm.getDefaultInstance();
        mCTX = ctx;
        MyApp = new MyAppSettings(mCTX);
        url = MyApp.MyAppApiImageURl  + ImagePathAndFileName;
    }
    @Override
    protected Void doInBackground(Void... voids) {
        File file = null;
        try {
            URL urls = new URL(url);
            HttpsURLConnection c = (HttpsURLConnection) urls.openConnection();
            c.setDoOutput(false);
            c.setRequestMethod("GET");
            c.connect();

                    // The folder and the name are derived the same way as in getQuestionDBSetup,
                    // so both agree on where an image lives.
                    File dir = new File(mCTX.getFilesDir(), "images");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String fileName =
                            URLUtil.guessFileName(url, null, MimeTypeMap.getFileExtensionFromUrl(url));
                    file = new File(dir, fileName);

                    if (!file.exists()) {
                        file.createNewFile();
                        try (InputStream inputStream = c.getInputStream();
                             FileOutputStream fos = new FileOutputStream(file)) {
                            // Copies in 1024-byte chunks until read returns no more data;
                            // try-with-resources closes both streams, and finally drops the
                            // connection.
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            while ((len = inputStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            c.disconnect();
                        }
                    }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // A failed download leaves no partial file behind, so a later run fetches it again.
            if (file != null) {
                file.delete();
            }
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Closes the Realm opened in the constructor; doInBackground does not use it.
        realm.close();
    }


}
