/*
 * Scroll listener that pauses the universal image loader during a fling and resumes it once
 * scrolling slows, so images load mostly when the list is near rest. A fling pauses at once; while
 * paused, each scroll callback records the absolute change reported by the
 * ScrollPositionCalculator into a three-slot ring, and loading resumes when all three samples are
 * at or below Utility.toPixels(10). While still flung but resumed, it pauses again only when all
 * three exceed Utility.toPixels(14). Going idle clears both flags, resumes loading and resets the
 * ring. setScrollCalculator must be called first, otherwise onScroll does nothing.
 */
package co.dorrilia.tmz.applicaiton.listeners;

import android.widget.AbsListView;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.view.animate.ScrollPositionCalculator;
import co.dorrilia.utility.Utility;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class PauseOnFlingListener implements AbsListView.OnScrollListener {
	private ImageLoader _imageLoader;
	private ScrollPositionCalculator _scrollCalculator;
	private boolean _paused;
	private boolean _flung;

	/**
	 * Ring of the last POLL_TO_RESUME changes; entries reset to infinity count as fast, so a
	 * resume needs three real slow samples after each reset.
	 */
	private float[] _lastChanges;
	private final int POLL_TO_RESUME = 3;
	private int _changeIndex;
	
	private final float _maxScrollSpeed;
	/**
	 * Kept above _maxScrollSpeed so a speed hovering near one threshold does not toggle pause and
	 * resume on every frame.
	 */
	private final float _repauseSpeed;

	public PauseOnFlingListener() {
		// Read at construction; initializeImageLoader fetches it again only if this came back
		// null.
		_imageLoader = TMZApplication.get().getImageLoader();
		_lastChanges = new float[POLL_TO_RESUME];
		resetChangesLog();
		
		_maxScrollSpeed = Utility.toPixels(10);
		_repauseSpeed = Utility.toPixels(14);
	}

	public void initializeImageLoader() {
		if (_imageLoader == null) {
			_imageLoader = TMZApplication.get().getImageLoader();
		}
	}

	public void setScrollCalculator(ScrollPositionCalculator scrollCalculator) {
		_scrollCalculator = scrollCalculator;
	}

	private void resetChangesLog() {
		for (int i = 0; i < _lastChanges.length; i++) {
			_lastChanges[i] = Float.POSITIVE_INFINITY;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (_scrollCalculator == null) {
			return;
		}
		
		// Direction is irrelevant, so only the magnitude is compared with the thresholds.
		float lastChange = Math.abs(_scrollCalculator.getLastChange());

		// Zero changes are neither recorded nor allowed to trigger a resume.
		if(lastChange == 0) {
			return;
		}
		
		if (_paused) {
			recordFloat(lastChange);

			// One fast sample blocks the resume; e.g. samples 12, 8, 6 stay paused, and once the
			// 12 is overwritten by 5 the samples 5, 8, 6 resume loading.
			for (float change : _lastChanges) {
				if (change > _maxScrollSpeed) {
					return;
				}
			}

			Utility.log("SLOWED DOWN, REUSMING!!");
			_paused = false;
			safedk_ImageLoader_resume_b78d8e6b4817b2f32ba8b1ace134539b(_imageLoader);

		} else if (_flung) {

			recordFloat(lastChange);

			for (float change : _lastChanges) {
				// Right after a resume the ring still holds the slow samples, so re-pausing needs
				// three consecutive samples above the re-pause speed.
				if (change <= _repauseSpeed) {
					return;
				}
			}

			_paused = true;
			safedk_ImageLoader_pause_df4157996a3f9a9edc6c781078f90cc3(_imageLoader);
			Utility.log("SPED UP, PAUSING!!");

		}
	}

	private void recordFloat(float change) {
		// Pre-increment means the first sample after construction lands in slot 1, then 2, then 0;
		// the index is not reset with the ring, so writes just keep rotating.
		_lastChanges[(++_changeIndex % POLL_TO_RESUME)] = change;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			_paused = false;
			_flung = false;
			safedk_ImageLoader_resume_b78d8e6b4817b2f32ba8b1ace134539b(_imageLoader);
			resetChangesLog();
			break;
		// A finger drag leaves the paused and flung flags as they were.
		case SCROLL_STATE_TOUCH_SCROLL:

			break;
		case SCROLL_STATE_FLING:
			// Pauses without waiting for samples; the ring keeps values from before unless an idle
			// state reset it.
			_paused = true;
			_flung = true;
			safedk_ImageLoader_pause_df4157996a3f9a9edc6c781078f90cc3(_imageLoader);
			break;
		}
	}

	// Measured pause call; skipped when the image loader SDK is disabled
	public static void safedk_ImageLoader_pause_df4157996a3f9a9edc6c781078f90cc3(ImageLoader imageLoader) {
		Logger.d("UniversalImageLoader|SafeDK: Call> Lcom/nostra13/universalimageloader/core/ImageLoader;->pause()V");
		if (!DexBridge.isSDKEnabled("com.nostra13.universalimageloader")) {
			return;
		}

		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.nostra13.universalimageloader",
				"Lcom/nostra13/universalimageloader/core/ImageLoader;->pause()V");
		imageLoader.pause();
		stats.stopMeasure("Lcom/nostra13/universalimageloader/core/ImageLoader;->pause()V");
	}

	// Measured resume call; skipped when the image loader SDK is disabled
	public static void safedk_ImageLoader_resume_b78d8e6b4817b2f32ba8b1ace134539b(ImageLoader imageLoader) {
		Logger.d("UniversalImageLoader|SafeDK: Call> Lcom/nostra13/universalimageloader/core/ImageLoader;->resume()V");
		if (!DexBridge.isSDKEnabled("com.nostra13.universalimageloader")) {
			return;
		}

		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.nostra13.universalimageloader",
				"Lcom/nostra13/universalimageloader/core/ImageLoader;->resume()V");
		imageLoader.resume();
		stats.stopMeasure("Lcom/nostra13/universalimageloader/core/ImageLoader;->resume()V");
	}
}
