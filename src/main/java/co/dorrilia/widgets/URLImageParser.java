/*
 * Supplies images for HTML text by returning an empty URLDrawable placeholder at once and filling
 * it in later from a background download. getDrawable starts one ImageGetterAsyncTask per image
 * source. The task's doInBackground downloads the bytes over HTTP and decodes them. Its
 * onPostExecute, on the UI thread, sets the placeholder's bounds and inner drawable and then
 * invalidates the container so it redraws. Each HTTP step goes through a static wrapper that logs
 * the call, checks DexBridge.isSDKEnabled for the HTTP client library and times the real call with
 * StartTimeStats; when the library is reported disabled, the wrapper skips the call and returns
 * null or a DexBridge-made empty object.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

/**
 * Each instance serves one container view. Every image source gets its own download task, and
 * nothing is cached, so a repeated source is downloaded again.
 */
public class URLImageParser implements Html.ImageGetter {

    Context context;
    /**
     * Invalidated after each image arrives so that text laid out around the empty placeholder is
     * drawn again with the real image.
     */
    View container;

    public URLImageParser(View container, Context context) {
        this.context = context;
        this.container = container;
    }

    /**
     * Returns at once with an empty URLDrawable. The caller lays out with it, and the async task
     * later swaps the real image into that same object. AsyncTask.execute must be called on the UI
     * thread, so this method must be called from there too.
     */
    @Override
    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();

        // get the actual source
        ImageGetterAsyncTask asyncTask =
                new ImageGetterAsyncTask( urlDrawable);

        // The task keeps the placeholder reference, so the downloaded result lands in the very
        // object returned below.
        asyncTask.execute(source);

        return urlDrawable;
    }

    /**
     * Downloads one image on a background thread and hands it to the UI thread. As an inner class
     * it holds the outer parser, which gives it the container to invalidate.
     */
    public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {


        /**
         * The placeholder returned from getDrawable, filled in by onPostExecute.
         */
        URLDrawable urlDrawable;

        public ImageGetterAsyncTask(URLDrawable d) {

            this.urlDrawable = d;
        }

        @Override
        protected Drawable doInBackground(String... params) {
            // getDrawable passes exactly one source, so only the first argument is read.
            String source = params[0];
            return fetchDrawable(source);
        }

        /**
         * Runs on the UI thread, so the placeholder and the container are changed there. The
         * bounds come from the image's intrinsic size; a 120x80 image gives bounds (0, 0, 120,
         * 80).
         */
        @Override
        protected void onPostExecute(Drawable result) {
            // nothing to show when the image could not be loaded
            if (result == null) {
                return;
            }

            // set the correct bound according to the result from HTTP call
            urlDrawable.setBounds(0, 0, 0 + result.getIntrinsicWidth(), 0 + result.getIntrinsicHeight());

            // change the reference of the current drawable to the result from the HTTP call
            urlDrawable.drawable = result;

            // redraw the image by invalidating the container
            URLImageParser.this.container.invalidate();
        }

        /***
         * Get the Drawable from URL
         */
        public Drawable fetchDrawable(String urlString) {
            // Any exception becomes null, which onPostExecute treats as nothing to show. That
            // covers network errors, a null from a disabled wrapper, and bytes that
            // createFromStream cannot decode: it then returns null and the setBounds call throws.
            try {
                InputStream is = fetch(urlString);
                // The second argument is only a source name for the decoder. The bounds set next
                // give the drawable its intrinsic pixel size.
                Drawable drawable = Drawable.createFromStream(is, "src");
                drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(), 0 + drawable.getIntrinsicHeight());
                return drawable;
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * Builds a fresh client for each call, runs a GET and copies the whole body into memory.
         * It then closes the client before returning a stream over the copied bytes, so the caller
         * can read it after the connection is gone.
         */
        private InputStream fetch(String urlString) throws MalformedURLException, IOException {
			// If this wrapper returns null, the later calls fail inside the try, and the null
			// checks below skip the close.
			CloseableHttpClient client = buildClient(createBuilder());
			InputStream stream;
			try {
				stream = getEntityContent(getResponseEntity(executeRequest(client, createHttpGet(urlString))));
				// read the whole body now, while the client and its connection are still open
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				// Reads in 8 KB chunks. The buffer grows to the full body size, so the whole image
				// is held in memory.
				byte[] chunk = new byte[8192];
				int n;
				while ((n = stream.read(chunk)) != -1) {
					buffer.write(chunk, 0, n);
				}
				// Swaps in a stream over the copied bytes, so the returned stream no longer
				// depends on the connection.
				stream = new ByteArrayInputStream(buffer.toByteArray());
			} catch (Throwable t) {
				// close the client, keeping a failure to close as suppressed
				if (client != null) {
					try {
						closeClient(client);
					} catch (Throwable suppressed) {
						// A failure to close is attached to the original error instead of
						// replacing it.
						t.addSuppressed(suppressed);
					}
				}
				// Exceptions rethrown here reach the catch in fetchDrawable, which returns null.
				throw t;
			}
			// Success path: the client is closed only after the body is fully buffered. A failure
			// to close here propagates, and the buffered image is lost.
			if (client != null) {
				closeClient(client);
			}
			return stream;
        }

		/**
		 * Closes the client only when the library is reported enabled; otherwise it only logs.
		 */
		public static void closeClient(CloseableHttpClient client) throws IOException {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->close()V");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->close()V");
				client.close();
				instance.stopMeasure("Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->close()V");
			}
		}

		/**
		 * Sends the request and returns the response. When the library is reported disabled it
		 * returns null, and fetch then fails on the null response.
		 */
		public static CloseableHttpResponse executeRequest(CloseableHttpClient client, HttpUriRequest request) throws IOException {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->execute(Lcz/msebera/android/httpclient/client/methods/HttpUriRequest;)Lcz/msebera/android/httpclient/client/methods/CloseableHttpResponse;");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->execute(Lcz/msebera/android/httpclient/client/methods/HttpUriRequest;)Lcz/msebera/android/httpclient/client/methods/CloseableHttpResponse;");
				CloseableHttpResponse response = client.execute(request);
				instance.stopMeasure("Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;->execute(Lcz/msebera/android/httpclient/client/methods/HttpUriRequest;)Lcz/msebera/android/httpclient/client/methods/CloseableHttpResponse;");
				return response;
			}
			return null;
		}

		/**
		 * Builds the client from the builder, or returns null when the library is reported
		 * disabled.
		 */
		public static CloseableHttpClient buildClient(HttpClientBuilder builder) {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->build()Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->build()Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;");
				CloseableHttpClient client = builder.build();
				instance.stopMeasure("Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->build()Lcz/msebera/android/httpclient/impl/client/CloseableHttpClient;");
				return client;
			}
			return null;
		}

		/**
		 * Creates a default client builder, or returns null when the library is reported disabled.
		 */
		public static HttpClientBuilder createBuilder() {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->create()Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->create()Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;");
				HttpClientBuilder builder = HttpClientBuilder.create();
				instance.stopMeasure("Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;->create()Lcz/msebera/android/httpclient/impl/client/HttpClientBuilder;");
				return builder;
			}
			return null;
		}

		/**
		 * Opens the response body stream. This stream is read to its end in fetch before the
		 * client closes.
		 */
		public static InputStream getEntityContent(HttpEntity entity) throws IOException {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/HttpEntity;->getContent()Ljava/io/InputStream;");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/HttpEntity;->getContent()Ljava/io/InputStream;");
				InputStream content = entity.getContent();
				instance.stopMeasure("Lcz/msebera/android/httpclient/HttpEntity;->getContent()Ljava/io/InputStream;");
				return content;
			}
			// When the library is disabled, this returns whatever DexBridge.generateEmptyObject
			// produces for InputStream, not null.
			return (InputStream)DexBridge.generateEmptyObject("Ljava/io/InputStream;");
		}

		/**
		 * Wraps the URL string in a GET request. The string reaches the HttpGet constructor
		 * unchecked, and any exception it throws ends in fetchDrawable's catch.
		 */
		public static HttpGet createHttpGet(String url) {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/client/methods/HttpGet;-><init>(Ljava/lang/String;)V");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/client/methods/HttpGet;-><init>(Ljava/lang/String;)V");
				HttpGet get = new HttpGet(url);
				instance.stopMeasure("Lcz/msebera/android/httpclient/client/methods/HttpGet;-><init>(Ljava/lang/String;)V");
				return get;
			}
			return null;
		}

		/**
		 * Returns the response's entity, or null when the library is reported disabled.
		 */
		public static HttpEntity getResponseEntity(HttpResponse response) {
			Logger.d("httpclientandroid|SafeDK: Call> Lcz/msebera/android/httpclient/HttpResponse;->getEntity()Lcz/msebera/android/httpclient/HttpEntity;");
			if (DexBridge.isSDKEnabled("cz.msebera.android.httpclient")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("cz.msebera.android.httpclient","Lcz/msebera/android/httpclient/HttpResponse;->getEntity()Lcz/msebera/android/httpclient/HttpEntity;");
				HttpEntity entity = response.getEntity();
				instance.stopMeasure("Lcz/msebera/android/httpclient/HttpResponse;->getEntity()Lcz/msebera/android/httpclient/HttpEntity;");
				return entity;
			}
			return null;
		}


		}
}
