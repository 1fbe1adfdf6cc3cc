/*
 * Loads network data and images for views. Data requests go onto one Volley queue, and still
 * images go through the Universal Image Loader singleton that the constructor sets up. A GIF url
 * shown in a ClearableImageView is instead downloaded whole on a single background thread into a
 * direct buffer, then handed to DrawableMemoryCacheUtils under its url. A later request for that
 * url is checked against that cache first. Finished GIF downloads touch the view only on the main
 * thread, and only if the view still shows that url.
 */
package co.dorrilia.tmz.applicaiton.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.requests.ConfigurationRequest;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.view.animate.LoadingImageDrawable;
import co.dorrilia.utility.DrawableMemoryCache.DrawableMemoryCacheUtils;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qualara.tmz.R;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import pl.droidsonroids.gif.GifDrawable;

public class MixedContentLoader implements IContentLoader {

    private RequestQueue _requestQueue;
    private ImageLoader _imageLoader;
    /**
     * A single thread runs GIF downloads one at a time, in the order they were submitted.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Used when a spinner is wanted: LoadingImageDrawable shows while loading, media_unavailable
     * for an empty url or a failure, a 300 ms fade-in, and caching in memory and on disk.
     */
    private DisplayImageOptions _spinningLoader = new DisplayImageOptions.Builder()
            .showImageOnLoading(new LoadingImageDrawable())
            .showImageForEmptyUri(R.drawable.media_unavailable)
            .showImageOnFail(R.drawable.media_unavailable)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Same as _spinningLoader except that the loading placeholder is the loading_background
     * colour.
     */
    private DisplayImageOptions _staticLoader = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.loading_background)
            .showImageForEmptyUri(R.drawable.media_unavailable)
            .showImageOnFail(R.drawable.media_unavailable)
            .considerExifParams(true)
            .displayer(new FadeInBitmapDisplayer(300))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();


    /**
     * initializeImageLoader must run before getInstance is read, so _imageLoader is the singleton
     * already given this configuration.
     */
    public MixedContentLoader(Context context) {
        _requestQueue = Volley.newRequestQueue(context);
        initializeImageLoader(context);
        _imageLoader = ImageLoader.getInstance();
    }

    private void initializeImageLoader(Context context) {
        // The heap limit in bytes: with a 256 MiB heap, memClass is 268435456 and the memory cache
        // gets 33554432 bytes (32 MiB).
        int memClass = (int) Runtime.getRuntime().maxMemory();
        int memoryCacheSize = memClass / 8; // Use 1/8th of the available memory.
        // 50 MiB, or 52428800 bytes.
        int diskCacheSize = 50 * 1024 * 1024;

        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new LRULimitedMemoryCache(memoryCacheSize))
                .diskCacheSize(diskCacheSize)
                .build();

        // Configures the process-wide singleton that loadBitmap, cancelImageRequest and
        // getImageLoader all use.
        ImageLoader.getInstance().init(configuration);
    }

    @Override
    public void queueConfigurationRequest(DataListener listener) {
        _requestQueue.add(new ConfigurationRequest(listener));
    }

    @Override
    public void queueRequest(TMZBaseRequest request) {
        // Queues with a null tag.
        queueRequest(request, null);
    }

    @Override
    public void queueRequest(TMZBaseRequest request, String tag) {
        // cancelRequests matches this tag when cancelling.
        request.setTag(tag);
        _requestQueue.add(request);
    }

    @Override
    public void queueStringRequest(StringRequest request) {
        _requestQueue.add(request);
    }

    @Override
    public void loadBitmap(String url, ImageView imageView, boolean addSpinningViewOnLoading, ImageLoadingListener imageLoadListener) {
        // Options are picked before the url check, so the empty-url branch also gets
        // media_unavailable from ImageLoader.
        DisplayImageOptions options = addSpinningViewOnLoading ? _spinningLoader : _staticLoader;
        if (!Utility.isNullOrEmpty(url)) {
            // The GIF path needs a url ending in exactly ".gif" (a ".GIF" url takes the bitmap
            // path) and a ClearableImageView, since the finished download compares the url against
            // getImageUrl.
            if (url.endsWith(".gif") && imageView instanceof ClearableImageView) {
                ByteBuffer buffer = DrawableMemoryCacheUtils.findCachedBitmapsForImageUri(url);
                if (buffer != null) {
                    try {
                        // A cached GIF is set at once on the calling thread, and the listener gets
                        // a null bitmap because there is no Bitmap. If the GifDrawable cannot be
                        // built, the error is only printed and the listener is not called.
                        imageView.setImageDrawable(new GifDrawable(buffer));
                        if (imageLoadListener != null) {
                            imageLoadListener.onLoadingComplete(url, imageView, null);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On a cache miss the download runs on the executor, and this returns at once.
                    loadGif(url, (ClearableImageView) imageView, options, imageLoadListener);
                }
            } else {
                // The memory cache is checked first so a cached bitmap is set synchronously. The
                // first of the matching cached bitmaps is used.
                Bitmap bitmap = Utility.getFirstItem(MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()));
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                    if (imageLoadListener != null) {
                        imageLoadListener.onLoadingComplete(url, imageView, bitmap);
                    }
                } else {
                    _imageLoader.displayImage(url, imageView, options, imageLoadListener);
                }
            }
        } else {
            // A null or empty url still goes to ImageLoader, which shows the options' empty-uri
            // drawable.
            _imageLoader.displayImage(url, imageView, options, imageLoadListener);
        }
    }

    public void preloadBitmap(String url) {
        // Intentionally a no-op.
    }

    @Override
    public void cancelRequests(Object tag) {
        // Cancels every queued request whose tag matches.
        if (_requestQueue != null) {
            _requestQueue.cancelAll(tag);
        }
    }

    @Override
    public ImageLoader getImageLoader() {
        return _imageLoader;
    }

    private void loadGif(String url, final ClearableImageView clearableImageView, final DisplayImageOptions options, final ImageLoadingListener imageLoadListener) {
        final GifLoadTask task = new GifLoadTask(url, clearableImageView, options, imageLoadListener);
        mExecutorService.submit(task);
    }

    @Override
    public void cancelImageRequest(ImageView imageView) {
        // This only cancels ImageLoader display tasks and does not touch a GIF download already
        // submitted to mExecutorService.
        _imageLoader.cancelDisplayTask(imageView);
    }

    /**
     * A FutureTask whose callable downloads the GIF bytes. done() runs on the executor thread once
     * the callable ends and sends either the drawable or a failure to the view. The fields keep
     * the constructor arguments for done() and loadingFailed.
     */
    class GifLoadTask extends FutureTask<ByteBuffer> {

        String strUrl;
        ClearableImageView imageView;
        ImageLoadingListener m_listener;
        DisplayImageOptions options;

        GifLoadTask(final String url, final ClearableImageView imageView, final DisplayImageOptions displayImageOptions, final ImageLoadingListener listener) {
            super(new Callable<ByteBuffer>() {
                @Override
                public ByteBuffer call() throws Exception {
                    // The listener is told the load has started on the executor thread, not the
                    // main thread.
                    if (listener != null) {
                        listener.onLoadingStarted(url, imageView);
                    }

                    // This uses the same placeholder or view-reset rules that ImageLoader applies
                    // for these options, on the main thread, which alone may change the view.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (displayImageOptions.shouldShowImageOnLoading()) {
                                imageView.setImageDrawable(displayImageOptions.getImageOnLoading(imageView.getResources()));
                            } else if (displayImageOptions.isResetViewBeforeLoading()) {
                                imageView.setImageDrawable(null);
                            }
                        }
                    });

                    final URL u = new URL(url);
                    final URLConnection conn = u.openConnection();
                    conn.connect();
                    int size = conn.getContentLength();

                    // The buffer is sized up front, so a response without Content-Length fails.
                    // The exception comes out of get() in done() as an ExecutionException, which
                    // leads to loadingFailed.
                    if (size < 0) {
                        throw new IOException("Content-Length not present");
                    }
                    // This uses the same one-eighth-of-heap limit as the memory cache: with a 256
                    // MiB heap, bodies over 33554432 bytes are rejected.
                    if (size > Runtime.getRuntime().maxMemory() / 8) {
                        throw new IOException("Content-Length exceeds memory cache size");
                    }
                    // The buffer holds exactly the advertised length.
                    ByteBuffer buffer = ByteBuffer.allocateDirect(size);
                    final ReadableByteChannel channel = Channels.newChannel(conn.getInputStream());

                    // Read until the buffer holds the whole body; stop if the stream ends early.
                    while (buffer.remaining() > 0) {
                        // read returns -1 at end of stream, so a body shorter than Content-Length
                        // fails here rather than spinning.
                        if (channel.read(buffer) < 0) {
                            channel.close();
                            throw new IOException("Unexpected end of stream");
                        }
                    }
                    channel.close();
                    return buffer;

                }
            });
            // The fields can only be set after super, since the callable must be passed to the
            // FutureTask constructor first.
            strUrl = url;
            this.imageView = imageView;
            m_listener = listener;
            options = displayImageOptions;
        }

        /**
         * As ImageLoader does for a failed load: on the main thread, a view that still shows this
         * url gets the options' failure image, and the listener is told.
         */
        private void loadingFailed() {
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    // If the view has moved on to another url, the failure is ignored and the view
                    // is left alone.
                    if (strUrl.equals(imageView.getImageUrl())) {
                        if (options.shouldShowImageOnFail()) {
                            imageView.setImageDrawable(options.getImageOnFail(imageView.getResources()));
                        }
                        if (m_listener != null) {
                            m_listener.onLoadingFailed(strUrl, imageView, null);
                        }
                    }
                }
            });
        }

        @Override
        protected void done() {
            try {
                // The task has finished, so get() returns at once or throws. Any exception from
                // the callable comes wrapped in ExecutionException, so the IOException branch
                // covers a GifDrawable that cannot be built from the bytes.
                final GifDrawable drawable = new GifDrawable(get());
                // The bytes go to DrawableMemoryCacheUtils under the url, the same key loadBitmap
                // checks before downloading.
                DrawableMemoryCacheUtils.addFromCache(strUrl, get());
                // done() runs on the download thread, so the view is checked and set on the main
                // thread.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        String currentUrl = imageView.getImageUrl();
                        // This guards against recycled views, so only a view still bound to this
                        // url gets the drawable.
                        if (currentUrl != null && strUrl.equals(currentUrl)) {
                            imageView.setImageDrawable(drawable);

                            if (m_listener != null) {
                                m_listener.onLoadingComplete(strUrl, imageView, null);
                            }

                        }
                    }
                });
            } catch (final IOException e) {
                e.printStackTrace();
                loadingFailed();
            } catch (final InterruptedException e) {
                e.printStackTrace();
            } catch (final ExecutionException e) {
                // This wraps whatever the callable threw, such as a connection error, a missing or
                // oversized length, or a stream that ends early.
                e.printStackTrace();
                loadingFailed();
            }
        }
    }
}
