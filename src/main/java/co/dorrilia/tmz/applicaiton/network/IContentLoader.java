/*
 * Contract for the app's network and image layer: loading images into ImageViews through the
 * universal image loader, cancelling work per view or per tag, and queuing configuration, typed
 * and string requests through Volley types.
 */
package co.dorrilia.tmz.applicaiton.network;

import android.widget.ImageView;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;

import com.android.volley.toolbox.StringRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface IContentLoader {
	public ImageLoader getImageLoader();

	public void loadBitmap(String url, ImageView view, boolean reload, ImageLoadingListener listener);

	public void cancelImageRequest(ImageView view);

	public void cancelRequests(Object tag);

	public void queueConfigurationRequest(DataListener listener);

	public void queueRequest(TMZBaseRequest request);

	public void queueRequest(TMZBaseRequest request, String url);

	public void queueStringRequest(StringRequest request);
}
