/*
 * Binds one Video to a row with a black background that shows its title, its duration in minutes
 * and a large-size thumbnail. The constructor resolves the three child views once and tags the
 * thumbnail with the holder. assignData rebinds in full every time it is called, with no check for
 * the same video. The thumbnail tag and URL go through static wrappers that log the call, skip it
 * entirely unless DexBridge reports the "pl.droidsonroids.gif" SDK enabled, and otherwise time it
 * with StartTimeStats.
 */
package co.dorrilia.tmz.view.videos.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Raw/Uncut Videos ViewHolder
 */
public class RawUncutViewHolder implements UpdateableViewHolder<Video> 
{
    /**
     * Video from the most recent assignData call; null before the first.
     */
    Video    video;
    ClearableImageView thumb;
    TextView title;
    TextView duration;
    LinearLayout headlineContainer;
    int padding;

    public RawUncutViewHolder(View view) 
    {
        view.setBackgroundColor(Color.BLACK);

        thumb = (ClearableImageView)view.findViewById(R.id.entry_image);
        title = (TextView) view.findViewById(R.id.entry_title);
        duration = (TextView) view.findViewById(R.id.entry_duration);
        // When the SDK check fails, the thumbnail keeps no tag, so code that reads the holder back
        // from it must handle null.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(thumb, this);
    }

    @Override
    public void assignData(int index, Video object) 
    {
        video = object;
        title.setText(video.getTitle());
        // getAdditionalProperties must not return null for a bound video, or this line throws.
        duration.setText(video.getAdditionalProperties().getDurationInMinutes());
        // Requests the LARGE image size, where the category row requests ICON.
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(thumb,
                ImageSizeManager.getImageUrl(video, ImageSizeManager.LARGE));
    }

    /**
     * Sets the image url only while the gif SDK is enabled, measuring the call.
     */
    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView imageView,
            String url)
    {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        // Returning here leaves the thumbnail showing whatever image it already had, such as that
        // of the previous item bound to this row.
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif"))
            return;

        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        imageView.setImageUrl(url);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }

    /**
     * Sets the tag only while the gif SDK is enabled, measuring the call.
     */
    public static void safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(ClearableImageView imageView,
            Object tag)
    {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif"))
            return;

        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        imageView.setTag(tag);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
    }

    @Override
    public void update() {

    }
}
