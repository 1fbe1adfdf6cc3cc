package co.dorrilia.tmz.view.ads.adapters;

import android.view.View;

/**
 * Interface for all adapters that contain ad views returned with 'getView' method.
 * 
 */
public interface AdAdapterDecorator {

	/**
	 * Check if the item at the given position is an ad built by this adapter's .getView(position, ...).
	 *
	 * @param position The position in list to check.
	 * @return true iff the ad view is build for this slot.
	 */
	boolean isAd(int position);

	/**
	 * Releases every ad view this adapter has built.
	 */
	void destroyAd();

	/**
	 * Releases only the given ad view.
	 */
	void destroyAd(View adView);

}
