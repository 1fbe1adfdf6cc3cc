/*
 * Binds Video items to feed rows. The constructor dims the thumbnail according to the section
 * type, and assignData fills in the title, the duration and a large image, skipping all work when
 * the same video object is bound again. The alpha and image URL setters go through static wrappers
 * that log the call, return early unless DexBridge reports the "pl.droidsonroids.gif" SDK enabled,
 * and otherwise time the delegated call with StartTimeStats.
 */
package co.dorrilia.tmz.view.videos.viewholders;

import android.graphics.Color;
import android.view.View;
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
 * Video Feed ViewHolder
 */
public class VideoFeedViewHolder implements UpdateableViewHolder<Video>
{
    /**
     * Section type that makes the constructor choose the brighter thumbnail alpha.
     */
    public static final int SECTION_FEED = 1;

    /**
     * Last bound video, compared by reference on the next bind.
     */
    Video           _video;
    ClearableImageView    _image;
    TextView        _title;
    TextView        _duration;

    public VideoFeedViewHolder(View view, int type)
    {
        view.setBackgroundColor(Color.BLACK);

        _image = (ClearableImageView) view.findViewById(R.id.entry_image);
        _title = (TextView) view.findViewById(R.id.entry_title);
        _duration = (TextView) view.findViewById(R.id.entry_duration);

        boolean featured = false;

        // Only SECTION_FEED sets featured; any other type value leaves it false.
        switch (type)
        {
            case SECTION_FEED: featured = true;  break;
        }

        // Featured rows get alpha 0.75 and all others 0.5; for example, type 1 gives 0.75 and type
        // 0 gives 0.5. If the SDK check fails, the image keeps its default alpha.
        safedk_ClearableImageView_setAlpha_2d8bacc2de8a5527e14cb283a7cfc260(_image, featured ? .75f : .5f);
    }

    @Override
    public void assignData(int index, Video video)
    {
        // This is an identity check, not equals. A new object with the same data is rebound in
        // full, while changes made inside the same object do not show until a different video is
        // bound.
        if (_video == video)
            return;

        _video = video;
        _title.setText(_video.getTitle());
        _duration.setText(_video.getAdditionalProperties().getDurationInMinutes());
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_image,
                ImageSizeManager.getImageUrl(_video, ImageSizeManager.LARGE));

    }

    /**
     * Sets the alpha only while the gif SDK is enabled, measuring the call.
     */
    public static void safedk_ClearableImageView_setAlpha_2d8bacc2de8a5527e14cb283a7cfc260(ClearableImageView imageView,
            float alpha)
    {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif"))
            return;

        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
        imageView.setAlpha(alpha);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setAlpha(F)V");
    }

    /**
     * Sets the image url only while the gif SDK is enabled, measuring the call.
     */
    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView imageView,
            String url)
    {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif"))
            return;

        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        imageView.setImageUrl(url);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }

    @Override
    public void update() {

    }
}
