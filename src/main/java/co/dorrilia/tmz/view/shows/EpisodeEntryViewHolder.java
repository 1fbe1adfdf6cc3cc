/*
 * Binds a show entity, either a live article or a video, into a grid cell that shows a date or
 * "LIVE" label, a duration and a half-transparent thumbnail, and pads the cell by column.
 * assignData refreshes the selection indicator through the shared selector on every call, then
 * returns early when the same entity instance is bound again. setDate puts the date part of the
 * published date on the first line, or today's Los Angeles date for relative times. The image
 * alpha and URL go through static wrappers that check whether the GIF SDK is enabled and time the
 * call.
 */
package co.dorrilia.tmz.view.shows;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EpisodeEntryViewHolder implements UpdateableViewHolder<Entity<?, ?>> {
	private ShowsViewActivity.ShowSelector _selector;
	/**
	 * Identity of the last bound entity; it is compared with ==, so an equal but distinct object
	 * still triggers a full rebind.
	 */
	private Entity<?, ?> _lastItem;
	private ViewGroup _view;

	private ClearableImageView content_image;
	private TextView content_line1;
	private TextView content_line2;
	private View _selectionIndicator;
	private int _internalPadding;
	private int _sidePadding;
	private int _verticalPadding;

	public EpisodeEntryViewHolder(View view, ShowsViewActivity.ShowSelector selector) {
		_view = (ViewGroup) view;
		_selector = selector;

		// Paddings are converted to pixels once here so that every assignData call reuses them.
		_internalPadding = (int) DisplayUtility.toPixels(10f);
		_sidePadding = (int) DisplayUtility.toPixels(16f);
		_verticalPadding = (int) DisplayUtility.toPixels(7f);

		content_image = (ClearableImageView) view.findViewById(R.id.content_image);
		content_line1 = (TextView) view.findViewById(R.id.content_line1);
		content_line2 = (TextView) view.findViewById(R.id.content_line2);
		_selectionIndicator = view.findViewById(R.id.shows_selection_indicator);
	}

	@Override
	public void update() {
	}

	@Override
	public void assignData(int index, Entity<?, ?> item) {
		// Runs before the identity check so that selection changes show even when the same item is
		// bound again.
		_selector.updateSelector(_selectionIndicator, item);

		if (_lastItem == item) {
			return;
		}

		_lastItem = (Entity<?, ?>) item;


		// Even indexes are the left column, e.g. index 4 gets _sidePadding on the left and
		// _internalPadding on the right, while index 3 gets the mirror image.
		boolean isLeft = (index % 2) == 0;
		_view.setPadding(
				isLeft ? _sidePadding : _internalPadding,
				_verticalPadding,
				isLeft ? _internalPadding : _sidePadding,
				_verticalPadding);

		String thumbUrl = null;
		boolean liveUpdate = false;
		Video video;


		if (item instanceof ArticleTMZLive) {
			ArticleTMZLive live = (ArticleTMZLive) item;
			liveUpdate = live.isLive();
			if (liveUpdate) {
				content_line1.setText("LIVE");

			} else {
				setDate(item);


				Video[] videos = item.getAssets().getFeaturedVideo();
				if (videos != null && videos.length > 0) {
					video = videos[0];
					content_line2.setText(video.getAdditionalProperties().getDurationInMinutes());
				} else {
					content_line2.setText("");
				}
			}
			// The thumbnail always comes from the article itself, whether or not it is live.
			thumbUrl = ImageSizeManager.getImageUrl(live, ImageSizeManager.ICON);


		} else if (item instanceof Video) {
			setDate(item);
			video = (Video) item;
			content_line2.setText(video.getAdditionalProperties().getDurationInMinutes());
			thumbUrl = ImageSizeManager.getImageUrl(video, ImageSizeManager.ICON);
		}

		content_line1.setVisibility(View.VISIBLE);
		content_line2.setVisibility(liveUpdate ? View.GONE : View.VISIBLE);
		// When the GIF SDK check fails, both wrappers return without touching the image, so the
		// alpha and thumbnail keep their previous values.
		safedk_ClearableImageView_setAlpha_2d8bacc2de8a5527e14cb283a7cfc260(content_image, .5f);
		safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(content_image, thumbUrl);
	}

	private void setDate(Entity<?, ?> item) {
		// The pattern begins with "MM/dd/yyyy", so the first ten characters of the formatted value
		// are exactly today's date in Los Angeles time.
		Date now = new Date();
		SimpleDateFormat pacFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a z",
				Locale.US);
		pacFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

		// Compare the first 10 characters (the date part) of now and of the published date
		String pacTime;
		pacTime = pacFormat.format(now);
		String nowTime = pacTime.substring(0, 10);

		String pubDate = item.getPublishedDate();
		// getPublishedDate must return a non-null string of at least ten characters, or substring
		// throws.
		String pubTime = pubDate.substring(0, 10);

		// Relative dates ("... seconds/minutes ...") are shown as today's date
		int c = pubTime.indexOf("seconds");
		int d = pubTime.indexOf("minutes");
		if ((c >= 0) || (d >= 0)) {
			pubTime = nowTime;
		}

		if (pubTime.equals(nowTime)) {
			pubTime = nowTime;
		}

		content_line1.setText(pubTime);
	}

	// Sets the alpha only when the GIF SDK is enabled, measuring the call
	public static void safedk_ClearableImageView_setAlpha_2d8bacc2de8a5527e14cb283a7cfc260(ClearableImageView p0,
			float p1) {
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
		// The call is logged every time, even when the SDK is disabled and the setter is skipped.
		if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
		p0.setAlpha(p1);
		instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
	}

	// Sets the image URL only when the GIF SDK is enabled, measuring the call
	public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView p0,
			String p1) {
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("pl.droidsonroids.gif",
				"Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
		p0.setImageUrl(p1);
		instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
	}
}
