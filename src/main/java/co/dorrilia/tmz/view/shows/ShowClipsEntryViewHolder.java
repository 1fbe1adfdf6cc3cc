/*
 * Binds a show entity into a list row with a title, duration and half-transparent thumbnail, and
 * uses the same selector update and identity skip as the episode cell. On each full bind the
 * published date is computed and written to content_text, but that view is set GONE at the end of
 * the bind. Live articles take their title and duration from their first featured video, and
 * videos supply their own. The image alpha and URL go through static wrappers that act only when
 * the GIF SDK is enabled and time the call.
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

public class ShowClipsEntryViewHolder implements UpdateableViewHolder<Entity<?,?>> {
    private ShowsViewActivity.ShowSelector _selector;
    /**
     * Starts as null, so the first non-null item always gets a full bind; a null item on the first
     * bind returns right after the selector update.
     */
    private Entity<?,?> _lastItem;
    private ViewGroup _view;

    private ClearableImageView content_image;
    private TextView content_title;
    private TextView content_text;
    private TextView content_duration;
    private View _selectionIndicator;

    public ShowClipsEntryViewHolder(View view, ShowsViewActivity.ShowSelector selector) {
        _view = (ViewGroup) view;
        _selector = selector;

        // Unlike the episode cell, padding here is symmetric and is set once in the constructor,
        // the same for every row.
        int sidePadding = (int) DisplayUtility.toPixels(16f);
        int vertPadding = (int) DisplayUtility.toPixels(7f);
        _view.setPadding(sidePadding, vertPadding, sidePadding, vertPadding);

        content_image = (ClearableImageView) view.findViewById(R.id.content_image);
        content_title = (TextView) view.findViewById(R.id.content_title);
        content_text = (TextView) view.findViewById(R.id.content_text);
        content_duration = (TextView) view.findViewById(R.id.content_duration);
        _selectionIndicator = view.findViewById(R.id.shows_selection_indicator);
        _lastItem = null;
    }
    @Override
    public void update() { }

    @Override
    public void assignData(int index, Entity<?,?> item) {
        // Updated before the identity check so that selection state refreshes even for a repeated
        // item.
        _selector.updateSelector(_selectionIndicator, item);
        if ( _lastItem == item ) {
            return;
        }
        _lastItem = (Entity<?,?>) item;

        // Starts empty rather than null, so an item that is neither type passes an empty URL to
        // setImageUrl.
        String thumbUrl = "";

        Date now = new Date();
        SimpleDateFormat pacFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a z",
                Locale.US);
        pacFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));

        // Compare the first 10 characters (the date part) of now and of the published date
        String pacTime;
        pacTime = pacFormat.format(now);
        String nowTime = pacTime.substring(0, 10);

        String pubDate = item.getPublishedDate();
        // Requires a non-null published date of at least ten characters, or substring throws.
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

        content_text.setText(pubTime);

        // For a live article, the title and duration come from its first featured video and the
        // thumbnail from the article. Without a featured video, title and duration are left empty.
        content_title.setText("");
        content_duration.setText("");
        // The article's own image is the thumbnail, even though the title and duration come from
        // its video.
        if ( item instanceof ArticleTMZLive ) {
            ArticleTMZLive article = (ArticleTMZLive) item;
            thumbUrl = ImageSizeManager.getImageUrl(article, ImageSizeManager.ICON);
            Video[] videos = item.getAssets().getFeaturedVideo();
            if ( videos != null && videos.length > 0 ) {
                Video video = videos[0];
                content_title.setText(video.getTitle());
                content_duration.setText(video.getAdditionalProperties().getDurationInMinutes());
            }
        }

        // A plain Video fills the title, duration and thumbnail directly from itself.
        if ( item instanceof Video ) {
            Video video = (Video) item;
            thumbUrl = ImageSizeManager.getImageUrl(video, ImageSizeManager.ICON);
            content_title.setText(video.getTitle());
            content_duration.setText(video.getAdditionalProperties().getDurationInMinutes());
        }

        content_title.setVisibility(View.VISIBLE);
        // The date written to content_text above is hidden here on every full bind.
        content_text.setVisibility(View.GONE);
        content_duration.setVisibility(View.VISIBLE);
        // Both calls are skipped when the GIF SDK is disabled, so the image keeps its earlier
        // state.
        safedk_ClearableImageView_setAlpha_2d8bacc2de8a5527e14cb283a7cfc260(content_image, .5f);
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(content_image, thumbUrl);
    }

    // Sets the alpha only when the GIF SDK is enabled, measuring the call
    public static void safedk_ClearableImageView_setAlpha_2d8bacc2de8a5527e14cb283a7cfc260(ClearableImageView p0,
            float p1) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
        // Logs the call first, then returns without setting alpha when the SDK is disabled.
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
        // Logs the call first, then returns without loading the URL when the SDK is disabled.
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
