/*
 * Downloads one image over HTTP and decodes it to a Bitmap off the main thread, then hands the
 * result to a callback. doInBackground runs the blocking download through downloadBitmap, and
 * onPostExecute delivers the Bitmap on the UI thread. The callback receives null whenever the URL,
 * the response or the decoding fails.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Held weakly, so a running task does not keep the listener reachable; if it has been
     * collected, onPostExecute drops the result.
     */
    WeakReference<BitmapCallback> listenerRef;

    public BitmapLoadTask(BitmapCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    private static Bitmap downloadBitmap(String... url) {
        // Exactly one non-null URL is accepted; no argument, several arguments or a null entry all
        // yield null.
        if (url.length != 1 || url[0] == null) {
            return null;
        }
        URL urlObj;
        try {
            urlObj = new URL(url[0]);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        Bitmap result = null;
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        try {
            urlConnection = (HttpURLConnection)urlObj.openConnection();
            // Only a 200 response is read; any other status returns null without touching the
            // body, and decodeStream also gives null for data that is not an image.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(urlConnection.getInputStream());
                result = BitmapFactory.decodeStream(in);
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        if (listenerRef.get() != null) {
            listenerRef.get().onBitmapLoaded(result);
        }
    }
}
