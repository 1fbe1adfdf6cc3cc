/*
 * Binds one ranked People entry into a row that shows its large image, uppercased title, rank
 * number and optional badge. The constructor looks up the child views once, then assignData fills
 * them for each entry. On its first call, assignData also sizes the checkered overlay to the image
 * height. The image view is exposed through getImageView.
 */
package co.dorrilia.tmz.view.celebs.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.widgets.FixedRatioImageView;

import com.qualara.tmz.R;

import java.util.Locale;

public class WhosHotViewHolder implements UpdateableViewHolder<People> {

	FixedRatioImageView thumb;
	View checkeredOverlay;
	TextView title;
	TextView position;
	LinearLayout headlineContainer;
	ImageView _badge;
	
	People celeb;
	
	/**
	 * Set on the first assignData so the overlay height is computed only once per holder, since it
	 * depends only on the screen width.
	 */
	boolean _imageHeightSet;
	int padding;
	
	public WhosHotViewHolder(View root) {

		root.setBackgroundColor(Color.BLACK);
		
		thumb = (FixedRatioImageView) root.findViewById(R.id.entry_image);
		checkeredOverlay = root.findViewById(R.id.celebs_entry_checkered_overlay);
		
		_imageHeightSet = false;
		
		title = (TextView) root.findViewById(R.id.entry_title);
		position = (TextView) root.findViewById(R.id.entry_position);
		_badge = (ImageView) root.findViewById(R.id.celeb_entry_badge);
	}
	
	public ImageView getImageView() {
		return thumb;
	}

	@Override
	public void assignData(int index, People page) {

		celeb = page;
		
		// size the overlay to the image height once, based on the screen width
		if(_imageHeightSet == false) {
			_imageHeightSet = true;
			// The image view derives its height from the full screen width, and copying that into
			// the overlay's layout params makes the overlay match the image.
			int calculatedHeight = thumb.calculateHeight(DisplayUtility.getScreenWidth());
			checkeredOverlay.getLayoutParams().height = calculatedHeight;
		}
				
		// set text
		String titleText = celeb.getTitle();
		title.setText(titleText.toUpperCase(Locale.US));
		// The index is zero-based, so index 0 shows "#1".
		position.setText("#"+(index+1));

		String url = ImageSizeManager.getImageUrl(celeb, ImageSizeManager.LARGE);
		thumb.setImageUrl(url);

		checkBadges(celeb);
	}
	
	/**
	 * This is a no-op, because nothing is refreshed after binding.
	 */
	@Override
	public void update() {
	}
	
	/**
	 * Only the exact strings "new" and "veteran" show a badge. Any other value, including null,
	 * hides it and clears its image.
	 */
	private void checkBadges(People celeb){
		
		String badge = celeb.getBadge();		
		if("new".equals(badge)){
			_badge.setVisibility(View.VISIBLE);
			_badge.setImageResource(R.drawable.badge_new);
		}else if("veteran".equals(badge)){
			_badge.setVisibility(View.VISIBLE);
			_badge.setImageResource(R.drawable.badge_veteran);
		}else{
			// hide badge
			_badge.setVisibility(View.GONE);
			_badge.setImageBitmap(null);
		}		
	}
}
