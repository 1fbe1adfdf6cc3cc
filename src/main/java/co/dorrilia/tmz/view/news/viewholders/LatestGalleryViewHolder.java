/*
 * Binds a Gallery to a thumbnail, an upper-cased title and a photo count. The constructor tags the
 * thumbnail with this holder and assignData loads the large image URL, both through wrappers that
 * forward to ClearableImageView only when the gif SDK check passes, logging each call and timing
 * the forwarded one. update does nothing, as no shown field changes over time.
 */
package co.dorrilia.tmz.view.news.viewholders;

import android.view.View;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

public class LatestGalleryViewHolder implements UpdateableViewHolder<Gallery> {

    private ClearableImageView thumb;
    private TextView title;
    private TextView total_photos;

    public LatestGalleryViewHolder(View view){
        thumb = (ClearableImageView) view.findViewById(R.id.entry_image);
        title = (TextView) view.findViewById(R.id.entry_title);
        total_photos = (TextView) view.findViewById(R.id.entry_total_photos);
        // Makes this holder reachable from the image view through getTag, provided the wrapper
        // forwards the call.
        safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(thumb, this);
    }
    @Override
    public void assignData(int position, Gallery data) {
        String ttl = data.getTitle();
        // Locale.US gives the same upper-casing on every device instead of following the user's
        // locale; a null title would throw here.
        title.setText(ttl.toUpperCase(Locale.US));
        String[] images = data.getRelatedItems("images");
        // The count is the length of the related "images" array, e.g. 12 entries show "12 PHOTOS".
        total_photos.setText(String.valueOf(images.length)+ " PHOTOS");
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(thumb,
                ImageSizeManager.getImageUrl(data, ImageSizeManager.LARGE));
    }

    // SafeDK-instrumented call: only runs when the gif SDK is enabled
    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView imageView,
            String url) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        // If the check fails the URL is never set and the thumbnail keeps whatever image it had.
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        // Timing is keyed by the method-signature string passed to both start and stop.
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        imageView.setImageUrl(url);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }

    // SafeDK-instrumented call: only runs when the gif SDK is enabled
    public static void safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(ClearableImageView imageView,
            Object tag) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        // If the check fails the view is left untagged and getTag on it will not return this
        // holder.
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
        imageView.setTag(tag);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
    }

    /**
     * Nothing on the row depends on elapsed time, so there is nothing to refresh.
     */
    @Override
    public void update() {

    }
}
