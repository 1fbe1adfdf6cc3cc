/*
 * Binds one Collection to an item view. The constructor finds the image and title views and tags
 * the image view with this holder. assignData shows the title with one word per line and loads the
 * ICON-size image URL from ImageSizeManager. The tag and image-URL calls go through wrappers that
 * run them, timed, only when the "pl.droidsonroids.gif" SDK is enabled.
 */
package co.dorrilia.tmz.view.photos.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GalleriesViewHolder implements UpdateableViewHolder<Collection> {
    Collection collection;
    ClearableImageView thumb;
    TextView title;

    public GalleriesViewHolder(View view) {
        // The item background is painted black, and both views must exist in the passed view or
        // the later setters throw.
        view.setBackgroundColor(Color.BLACK);
        thumb = (ClearableImageView) view
                .findViewById(R.id.entry_image);
        title = (TextView) view
                .findViewById(R.id.entry_title);
        // Tagging the image with this holder lets code that holds only the view get back to the
        // holder; the tag is skipped when the gif SDK is disabled.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(thumb, this);
    }

    @Override
    public void assignData(int position, Collection data) {
        this.collection = data;

        String collection_title = collection.getTitle();
        // Example: "  Hollywood Stars " trims to "Hollywood Stars" and becomes "Hollywood\nStars".
        // Each space is replaced separately, so "a  b" becomes "a\n\nb" with an empty line
        // between.
        collection_title = collection_title.trim().replace(' ', '\n');
        title.setText(collection_title);

        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(thumb,
                ImageSizeManager.getImageUrl(data, ImageSizeManager.ICON));
    }

    /**
     * Passes the URL to the thumbnail only when the gif SDK is enabled, timing the call; otherwise
     * nothing is loaded.
     */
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

    public static void safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(ClearableImageView p0,
            Object p1) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        p0.setTag(p1);
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
    }

    /**
     * Nothing is refreshed here; the views change only through assignData.
     */
    @Override
    public void update() {

    }
}
