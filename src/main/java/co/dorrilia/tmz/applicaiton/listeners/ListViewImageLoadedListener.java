/*
 * Volley image callback that writes a result into an ImageView only while the view's tag still
 * equals the id captured when the request was made, so a recycled list row does not show a stale
 * image. On error it shows the error resource, and on a response without a bitmap it shows the
 * default resource, each only when that resource id is nonzero. The bitmap is read through a
 * static wrapper that logs and times the getBitmap call. That wrapper hands back an empty object
 * instead when the Volley SDK is reported disabled.
 */
package co.dorrilia.tmz.applicaiton.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class ListViewImageLoadedListener implements ImageLoader.ImageListener {
	public final static int CURRENT_INDEX_TAG = 1;

	final ImageView _view;
	final int _defaultImageResId;
	final int _errorImageResId;
	/**
	 * Id this listener was created for; compared against the view's tag on every callback.
	 */
	final int _currentId;

	public ListViewImageLoadedListener(ImageView view, int currentId, int defaultImageResId, int errorImageResId) {
		_view = view;
		_defaultImageResId = defaultImageResId;
		_errorImageResId = errorImageResId;
		_currentId = currentId;
	}

	private boolean isActiveImage() {
		// The tag is unboxed for the comparison, so an Integer tag must be set on the view before
		// any callback arrives; a later request re-tagging the view makes this listener ignore its
		// own result.
		if ((Integer) _view.getTag() != _currentId) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!isActiveImage()) {
			return;
		}

		// Zero means no error image was supplied, so the view keeps whatever it currently shows.
		if (_errorImageResId != 0) {
			_view.setImageResource(_errorImageResId);
		}
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (!isActiveImage()) {
			return;
		}

		// Volley's ImageLoader calls onResponse immediately with a null bitmap when the image is
		// not cached, then again once it loads, so the null case is the placeholder path; each
		// wrapper call logs and measures separately.
		if (safedk_ImageLoader$ImageContainer_getBitmap_daadff89cdc1b6706ef8e4a432ea488e(response) != null) {
			Bitmap bitmap = safedk_ImageLoader$ImageContainer_getBitmap_daadff89cdc1b6706ef8e4a432ea488e(response);
			_view.setImageBitmap(bitmap);
		} else if (_defaultImageResId != 0) {
			_view.setImageResource(_defaultImageResId);

		}
	}

	// Measured getBitmap call; yields an empty bitmap when the Volley SDK is disabled
	public static Bitmap safedk_ImageLoader$ImageContainer_getBitmap_daadff89cdc1b6706ef8e4a432ea488e(ImageLoader.ImageContainer container) {
		Logger.d("Volley|SafeDK: Call> Lcom/android/volley/toolbox/ImageLoader$ImageContainer;->getBitmap()Landroid/graphics/Bitmap;");
		if (!DexBridge.isSDKEnabled("com.android.volley")) {
			return (Bitmap) DexBridge.generateEmptyObject("Landroid/graphics/Bitmap;");
		}

		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.android.volley",
				"Lcom/android/volley/toolbox/ImageLoader$ImageContainer;->getBitmap()Landroid/graphics/Bitmap;");
		Bitmap bitmap = container.getBitmap();
		stats.stopMeasure("Lcom/android/volley/toolbox/ImageLoader$ImageContainer;->getBitmap()Landroid/graphics/Bitmap;");
		return bitmap;
	}
}
