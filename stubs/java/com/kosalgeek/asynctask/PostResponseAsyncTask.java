// Plain stand-in for com.kosalgeek.asynctask.PostResponseAsyncTask; not the real library.
// execute(url) sends a POST with an empty body to the URL (its parameters stay in the query
// string), reads the response body in the background and, on the main thread, hands it to the
// delegate's processFinish. A failure goes to the exception handler, if one is set by then.
package com.kosalgeek.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PostResponseAsyncTask extends AsyncTask<String, Void, String> {

    private final AsyncResponse delegate;
    private ExceptionHandler exceptionHandler;
    private Exception failure;

    public PostResponseAsyncTask(Context context, AsyncResponse delegate) {
        this.delegate = delegate;
    }

    public void setExceptionHandler(ExceptionHandler exceptionHandler) {
        this.exceptionHandler = exceptionHandler;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            return post(urls[0]);
        } catch (Exception e) {
            failure = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (failure != null) {
            Log.w("PostResponseAsyncTask", "Request failed", failure);
            if (exceptionHandler != null) {
                exceptionHandler.handleException(failure);
            }
        } else if (delegate != null) {
            delegate.processFinish(result);
        }
    }

    private static String post(String url) throws Exception {
        // Like the platform's HTTP client, quote what is not legal in a URL and keep escapes as sent.
        String quoted = Uri.encode(url, ":/?#[]@!$&'()*+,;=%");
        HttpURLConnection connection = (HttpURLConnection) new URL(quoted).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
