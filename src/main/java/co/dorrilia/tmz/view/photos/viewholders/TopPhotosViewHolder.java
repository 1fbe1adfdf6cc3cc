/*
 * Binds one photo gallery to a row view that shows its uppercased title, a large thumbnail and a
 * photo count. The constructor looks up the child views once and tags the thumbnail with this
 * holder, and assignData then fills those views for each gallery it is given. Each change to a
 * ClearableImageView goes through a static wrapper that logs the call, checks whether the gif SDK
 * is enabled and times the call with StartTimeStats. checkStickers and hideSticker share the
 * collectionSticker view, which is either shown with a drawable or hidden and cleared.
 */
package co.dorrilia.tmz.view.photos.viewholders;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Collection;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

/**
 * Holds the row's child views and the gallery last bound, so the views are looked up once rather
 * than on every bind.
 */
public class TopPhotosViewHolder implements UpdateableViewHolder<Gallery>{
	
	int padding;
	ClearableImageView thumb;
	TextView title;
	TextView total_photos;
	ClearableImageView collectionSticker;
	
	LinearLayout headlineContainer;
	/**
	 * The gallery currently shown; assignData compares against it to skip repeat binds.
	 */
	Gallery gallery;
	
	public TopPhotosViewHolder(View view) {

		// The row background is set to black here, once, for every row built by this holder.
		view.setBackgroundColor(Color.BLACK);
		// Each lookup is cast to its widget type, so the layout must give these ids the matching
		// view classes or the cast throws.
		thumb = (ClearableImageView) view.findViewById(R.id.entry_image);
		title = (TextView) view.findViewById(R.id.entry_title);
		total_photos = (TextView) view.findViewById(R.id.entry_total_photos);
		collectionSticker = (ClearableImageView) view.findViewById(R.id.photos_collection_sticker);
		
		// Stores this holder as the thumbnail's tag; through the wrapper this only happens when
		// the gif SDK is enabled.
		safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(thumb, this);
		
	}

	@Override
	public void assignData(int position, Gallery entry) {
		// Reference comparison: binding the same Gallery object again returns at once, so changes
		// made to that object in place are not redrawn.
		if(gallery == entry) return;
		gallery = entry;
		
		String gallery_title = gallery.getTitle();
		
		// Locale.US keeps uppercasing the same on every device, since some locales map letters
		// such as i differently; a null title would throw here.
		title.setText(gallery_title.toUpperCase(Locale.US));
		
            
        // Requests the large-size image URL for this gallery and hands it to the thumbnail through
        // the timed wrapper.
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(thumb, ImageSizeManager.getImageUrl(gallery, ImageSizeManager.LARGE));
                
        // The count is the length of the gallery's "images" related items, so 12 items show as "12
        // PHOTOS"; the outer String.valueOf returns the already built string unchanged.
        total_photos.setText(String.valueOf(String.valueOf(gallery.getRelatedItems("images").length) + " PHOTOS"));
        
	}
	
	/**
	 * Shows a sticker for the first collection whose slug matches one of five known slugs, and
	 * hides it otherwise.
	 */
	private void checkStickers(Gallery gallery)
	{
		// getAssets must return non-null, otherwise this line throws before the null check on the
		// array.
		Collection[] collections = gallery.getAssets().getCollections();
		
        if(collections != null)
        {
	        for(int i = 0; i < collections.length; i++)
	        {
	        	// The slug is logged for each collection checked, up to and including the first
	        	// match.
	        	String slug = collections[i].getSlug();
	        	Utility.log("SLUG = " + slug);
	        	// Matching is exact and case sensitive, and a null slug would throw; each branch
	        	// returns so later collections cannot override the first match.
	        	if(slug.equals("celeb-cribs"))
	        	{
	        		safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(collectionSticker, View.VISIBLE);
	        		safedk_ClearableImageView_setImageResource_84fffc3ae9af596b226af52c5a63d3ef(collectionSticker, R.drawable.celeb_cribs);
	        		return;
	        	}
	        	else if(slug.equals("contests"))
	        	{
	        		safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(collectionSticker, View.VISIBLE);
	        		safedk_ClearableImageView_setImageResource_84fffc3ae9af596b226af52c5a63d3ef(collectionSticker, R.drawable.contests);
	        		return;
	        	}
	        	else if(slug.equals("hot-bods"))
	        	{
	        		safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(collectionSticker, View.VISIBLE);
	        		safedk_ClearableImageView_setImageResource_84fffc3ae9af596b226af52c5a63d3ef(collectionSticker, R.drawable.hot_bods);
	        		return;
	        	}
	        	else if(slug.equals("memba-them"))
	        	{
	        		safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(collectionSticker, View.VISIBLE);
	        		safedk_ClearableImageView_setImageResource_84fffc3ae9af596b226af52c5a63d3ef(collectionSticker, R.drawable.memba_them);
	        		return;
	        	}
	        	else if(slug.equals("sexy-snapshots"))
	        	{
	        		safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(collectionSticker, View.VISIBLE);
	        		safedk_ClearableImageView_setImageResource_84fffc3ae9af596b226af52c5a63d3ef(collectionSticker, R.drawable.sexy_snapshots);
	        		return;
	        	}
	        }
        }
        // Reached when the collections array is null, empty or has no matching slug.
        hideSticker();
	}
	
	private void hideSticker()
	{
		// GONE removes the sticker from layout space, and the null bitmap clears any drawable left
		// from an earlier gallery.
		safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(collectionSticker, View.GONE);
		safedk_ClearableImageView_setImageBitmap_ec2e58ac4895bdbd622d6231fd646a2c(collectionSticker, null);
	}
	
	// SafeDK wrappers: each call only runs when the gif SDK is enabled and is timed
	public static void safedk_ClearableImageView_setImageBitmap_ec2e58ac4895bdbd622d6231fd646a2c(ClearableImageView view, Bitmap bitmap)
	{
		// The log line is written before the SDK check, so it appears even when the view call is
		// skipped.
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageBitmap(Landroid/graphics/Bitmap;)V");
		// When the gif SDK is disabled the method returns without touching the view, so the bitmap
		// is left as it was.
		if(!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setImageBitmap(Landroid/graphics/Bitmap;)V");
		view.setImageBitmap(bitmap);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageBitmap(Landroid/graphics/Bitmap;)V");
	}
	
	public static void safedk_ClearableImageView_setImageResource_84fffc3ae9af596b226af52c5a63d3ef(ClearableImageView view, int resId)
	{
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageResource(I)V");
		// A disabled SDK means the resource id is never applied and the sticker keeps its previous
		// image.
		if(!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setImageResource(I)V");
		view.setImageResource(resId);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageResource(I)V");
	}
	
	public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView view, String url)
	{
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
		// If the SDK is disabled the thumbnail never receives the URL, so it keeps whatever it
		// showed before.
		if(!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
		view.setImageUrl(url);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
	}
	
	public static void safedk_ClearableImageView_setTag_bd01115e3ee1cde703337d6232633014(ClearableImageView view, Object tag)
	{
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
		// The tag set in the constructor depends on this check; with the SDK disabled the
		// thumbnail has no holder tag.
		if(!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
		view.setTag(tag);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setTag(Ljava/lang/Object;)V");
	}
	
	public static void safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(ClearableImageView view, int visibility)
	{
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setVisibility(I)V");
		// With the SDK disabled the visibility call is dropped, so a sticker shown or hidden
		// earlier stays in that state.
		if(!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) return;
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setVisibility(I)V");
		view.setVisibility(visibility);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setVisibility(I)V");
	}
	
	@Override
	public void update() {
		
	}

}
