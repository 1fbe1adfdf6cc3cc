/*
 * Binds one People entry into a grid cell. The constructor finds the image and title views once,
 * then assignData fills them for each entry, uppercasing the title and loading an icon-sized
 * image.
 */
package co.dorrilia.tmz.view.celebs.viewholders;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;

import java.util.Locale;

public class CelebsGridViewHolder implements UpdateableViewHolder<People> {

	ClearableImageView thumb;
	TextView title;
	LinearLayout headlineContainer;
	
	People people;
	
	int padding;
	
	public CelebsGridViewHolder(View root) {

		root.setBackgroundColor(Color.BLACK);
		
		thumb = (ClearableImageView) root.findViewById(R.id.entry_image);
		title = (TextView) root.findViewById(R.id.entry_title);
	}
	
	@Override
	public void assignData(int position, People page) {
		
		people = page;
		
		// set text
		String titleText = people.getTitle();
		// Locale.US keeps the uppercasing the same whatever the device locale is; a null title
		// would throw here.
		title.setText(titleText.toUpperCase(Locale.US));

		// ensure the entry is ready for an image to be loaded
		thumb.setTag(people.getId());
		
		// set image
		String url = ImageSizeManager.getImageUrl(people, ImageSizeManager.ICON);
		thumb.setImageUrl(url);
	}
	
	/**
	 * Nothing is refreshed after binding, because assignData sets all the view state.
	 */
	@Override
	public void update() {
	}
}
