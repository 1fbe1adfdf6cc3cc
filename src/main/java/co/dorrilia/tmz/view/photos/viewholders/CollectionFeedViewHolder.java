/*
 * Binds one Gallery to a feed row. The constructor finds the image, title and photo-count views
 * and tags the image view with this holder. assignData then fills them with the upper-cased title,
 * the number of related "images" items and a LARGE image URL from ImageSizeManager. The tag and
 * image-URL calls go through wrappers that run them, timed, only when the "pl.droidsonroids.gif"
 * SDK is enabled.
 */
package co.dorrilia.tmz.view.photos.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

public class CollectionFeedViewHolder implements UpdateableViewHolder<Gallery> {
    Collection collection;
    ClearableImageView thumb;
    TextView title;
    TextView total_photos;
    Gallery gallery;
    LinearLayout headlineContainer;
    int padding;

    public CollectionFeedViewHolder(View view) {
        // The row background is painted black, and the three views must exist in the passed view
        // or the later setters throw.
        view.setBackgroundColor(Color.BLACK);
        thumb = (ClearableImageView) view
                .findViewById(R.id.entry_image);
        title = (TextView) view
                .findViewById(R.id.entry_title);
        total_photos = (TextView) view
                .findViewById(R.id.entry_total_photos);
        // Tagging the image with this holder lets code that holds only the view get back to the
        // holder; the tag is skipped when the gif SDK is disabled.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(thumb, this);
    }

    @Override
    public void assignData(int position, Gallery data) {
        String total_photos_data;

        this.gallery = data;
        // Locale.US keeps the upper-casing the same whatever the device locale is.
        title.setText(gallery.getTitle().toUpperCase(Locale.US));

        // Example: a gallery with 12 related images shows "12 PHOTOS"; if getRelatedItems returns
        // an empty array it shows "0 PHOTOS".
        total_photos_data = String.valueOf(gallery.getRelatedItems("images").length);
        total_photos.setText(total_photos_data + " PHOTOS");

        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(thumb,
                ImageSizeManager.getImageUrl(gallery, ImageSizeManager.LARGE));
    }

    /**
     * Sets the image URL only when the gif SDK is enabled, timing the call; otherwise the
     * thumbnail keeps its current content.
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
