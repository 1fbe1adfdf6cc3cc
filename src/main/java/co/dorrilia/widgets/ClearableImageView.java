/*
 * Shows an image from either a drawable resource or a URL, and remembers which one was last
 * assigned so that repeat assignments are skipped and the content can be rebuilt later. URL images
 * are fetched through the application's content loader. A pending request is cancelled when a
 * resource or another URL replaces it. The URL and resource id are written into the saved instance
 * state and reapplied on restore through restoreContent. An optional OnLoadedListener is told when
 * a URL load finishes, or at once when the same URL is assigned again.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import co.dorrilia.tmz.applicaiton.TMZApplication;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.safedk.android.internal.DexBridge;

import pl.droidsonroids.gif.GifImageView;

/**
 * Same as a regular ImageView, but has more flexible
 * destroyability.
 */
public class ClearableImageView extends GifImageView

        implements DestroyableView
{


    private String  _url;
    private int     _resourceId;
    private boolean _isAnimatedLoading, _disableSaveRestore;
    /**
     * Holds the last assigned source, either an Integer resource id or a String URL, and is
     * compared with each new assignment to skip duplicates. Null means nothing is tracked, so the
     * next assignment always loads.
     */
    private Object _previousAssignment;
    private OnLoadedListener _onLoadCallback;
    private ImageLoadListener _onLoadListener;

    public ClearableImageView(Context context) {
        this(context, null);
    }

    public ClearableImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _previousAssignment = null;
        _isAnimatedLoading = false;
        _url = null;
        _resourceId = 0;
        _disableSaveRestore = false;
    }


    // ------------------------------------------------------------------------------------------------
	// Override
    // ------------------------------------------------------------------------------------------------

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        // Only a null bitmap forgets the tracked source. A non-null bitmap leaves _url and
        // _resourceId intact, so restoreContent would still bring back the old source.
        if (bm == null && _previousAssignment != null)
        {
            _previousAssignment = null;
            _resourceId = 0;
            _url = null;
        }

        super.setImageBitmap(bm);
    }

    @Override
    public void setImageResource(int resId)
    {
        // Autoboxing lets one field be compared against both kinds of source. A String previous
        // assignment never equals the Integer, so switching from a URL to a resource always goes
        // ahead.
        if (Integer.valueOf(resId).equals(_previousAssignment)) return;

        // Cancel any pending URL request, so a late result cannot overwrite the resource image.
        if (_url != null)
        {
            TMZApplication.get().getContentLoader().cancelImageRequest(this);
        }

        _resourceId = resId;
        _previousAssignment = resId;
        _url = null;

        super.setImageResource(_resourceId);
    }

    @Override
    public void destroy()
    {
        // Calls the superclass directly so _url and _resourceId survive. Because
        // _previousAssignment is cleared, a later restoreContent or a repeat of the same source
        // reloads instead of being skipped.
        _previousAssignment = null;
        super.setImageBitmap(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Collapse the view when the GIF SDK is disabled
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable parcel = null;
        if (_disableSaveRestore == true)
        {
            parcel = super.onSaveInstanceState();
        }
        else
        {
            Bundle bundle = new Bundle();
            // These keys must match the ones read back in onRestoreInstanceState.
            bundle.putParcelable("instanceState", super.onSaveInstanceState());
            bundle.putString("url", _url);
            bundle.putInt("resource", _resourceId);
            parcel = bundle;
        }
        return parcel;
    }

    @Override
    public void onRestoreInstanceState(Parcelable parcel)
    {
        // State that is not a Bundle is handed to the superclass unchanged.
        if (!(parcel instanceof Bundle))
        {
            super.onRestoreInstanceState(parcel);
        }
        else
        {
            Bundle bundle = (Bundle) parcel;
            _url = bundle.getString("url");
            _resourceId = bundle.getInt("resource");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
            // Runs after the fields are read back, since restoreContent picks its source from
            // them.
            restoreContent();
        }
    }


    // ------------------------------------------------------------------------------------------------
	// Load Callback
    // ------------------------------------------------------------------------------------------------

    public static interface OnLoadedListener
    {
        public void onLoadComplete();
    }

    /**
     * As an inner class it reads _onLoadCallback when the load completes, not when the listener is
     * created.
     */
    private class ImageLoadListener extends SimpleImageLoadingListener
    {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (_onLoadCallback != null)
            {
                _onLoadCallback.onLoadComplete();
            }
        }
    }

    // ------------------------------------------------------------------------------------------------
	// Public
    // ------------------------------------------------------------------------------------------------

    public void disableSaveRestore(boolean disable)
    {
        _disableSaveRestore = disable;
    }

    public void restoreContent()
    {
        // A nonzero resource id wins over the URL. setImageResource and setImageUrl each reset the
        // other field, so normally only one of them is set.
        if (_resourceId != 0)
        {
            setImageResource(_resourceId);
        }
        else if (_url != null)
        {
            setImageUrl(_url);
        }
    }

    public void setIsAnimatedLoader(boolean animated)
    {
        _isAnimatedLoading = animated;
    }

    public String getImageUrl()
    {
        return _url;
    }

    public void setOnLoadedListener(OnLoadedListener callback)
    {
        _onLoadCallback = callback;
        // The callback may be null, and then the listener does nothing. Until this method is
        // called, _onLoadListener is null, and that null is what setImageUrl passes to loadBitmap.
        _onLoadListener = new ImageLoadListener();
    }

    public void setImageUrl(String url)
    {
        // For example, assigning "a.png" twice makes the second call report completion at once
        // with no new request, even while the first load is still running.
        if (url != null && url.equals(_previousAssignment))
        {
            if (_onLoadCallback != null) _onLoadCallback.onLoadComplete();
            return;
        }

        _url = url;
        _resourceId = 0;

        // Cancels whenever anything was assigned before, whether a URL or a resource. A null URL
        // clears the tracked source, but loadBitmap is still called with it.
        if (_previousAssignment != null)
        {
            TMZApplication.get().getContentLoader().cancelImageRequest(this);
        }

        // Set before the load starts, so a repeated call made during loading is already treated as
        // a duplicate.
        _previousAssignment = _url;

        TMZApplication.get().getContentLoader().loadBitmap(_url, this, _isAnimatedLoading, _onLoadListener);
    }

}
