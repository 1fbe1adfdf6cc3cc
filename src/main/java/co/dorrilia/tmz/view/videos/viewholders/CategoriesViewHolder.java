/*
 * Binds one video category to a list row with a black background. The constructor looks up the
 * image and title views once and tags the image with the holder. assignData then writes the
 * category's title and an ICON-size image URL into those views on each bind. The tag and the URL
 * both go through static wrappers that log the call and return without acting unless DexBridge
 * reports the "pl.droidsonroids.gif" SDK enabled; otherwise they time the delegated call with
 * StartTimeStats.
 */
package co.dorrilia.tmz.view.videos.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.VideoCategory;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

/**
 * Categories ViewHolder.
 */
public class CategoriesViewHolder implements UpdateableViewHolder<VideoCategory> 
{
    /**
     * Category from the most recent assignData call; null until the first bind.
     */
    VideoCategory    categories;
    ClearableImageView thumb;
    TextView title;

    LinearLayout headlineContainer;
    int padding;

    public CategoriesViewHolder(View view) 
    {
        view.setBackgroundColor(Color.BLACK);

        thumb = (ClearableImageView)view.findViewById(R.id.entry_image);
        title = (TextView) view.findViewById(R.id.entry_title);
        // Tagging the image with this holder lets code that holds only the image view get back to
        // the holder. If the SDK check fails, the tag is never set.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(thumb, this);
    }

    @Override
    public void assignData(int index, VideoCategory object) 
    {
        categories = object;
        String titleText = categories.getTitle();
        // Each space becomes a line break, and the text is upper-cased with the US locale so
        // locale-specific case rules cannot change letters; for example "Raw Uncut" shows as
        // "RAW\nUNCUT". A null title would throw here.
        title.setText(titleText.replace(' ', '\n').toUpperCase(Locale.US));
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(thumb,
                ImageSizeManager.getImageUrl(categories, ImageSizeManager.ICON));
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
        // The start and stop measurements bracket only this delegated call, not the SDK check or
        // the logging.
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
