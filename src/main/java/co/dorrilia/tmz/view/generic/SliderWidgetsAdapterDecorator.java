package co.dorrilia.tmz.view.generic;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.view.ads.adapters.AdAdapterDecorator;

import com.qualara.tmz.R;

import java.util.ArrayList;

/**
 * Adds slider widgets to adapter of list items. All elements after a slider widget shift to
 * the appropriate position. Template methods {@link #getSlidersCount()} and
 * {@link #getSliderHolder(Activity, int, ViewGroup)} allow to create slider views.
 * 
 * @param <T> - type of adapter data item
 */

public abstract class SliderWidgetsAdapterDecorator<T extends Entity<?,?>> extends BaseAdapter implements TypedAdapter<T>, AdAdapterDecorator {

	/** Delegate adapter */
	private TypedAdapter<T> _delegate;

	/**
	 * One holder per slider, in index order; a slider's index is also its view type.
	 */
	private ArrayList<SliderHolder> _sliders;
	
	/**
	 * Constructor.
	 * 
	 * @param activity - activity used to create sliders
	 * @param delegate - delegate adapter
	 */
	public SliderWidgetsAdapterDecorator(Activity activity,TypedAdapter<T> delegate) {

		_delegate = delegate;
		

		// Runs inside the superclass constructor, so getSlidersCount and getSliderHolder see
		// subclass fields not yet assigned.
		int slidersCount = getSlidersCount();
		_sliders = new ArrayList<SliderWidgetsAdapterDecorator<T>.SliderHolder>(slidersCount);
		
		for (int i = 0; i < slidersCount; i++) {
			// Holders are created without a parent view group.
			SliderHolder sliderHolder = getSliderHolder(activity,i, null);
			_sliders.add(sliderHolder);
		}

	    ((BaseAdapter) _delegate).notifyDataSetChanged();
	}

	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		_delegate.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		_delegate.unregisterDataSetObserver(observer);
	}

	@Override
	public int getViewTypeCount() {
		// Slider types take 0 to n-1 and delegate types are shifted by n. Example: 2 sliders and
		// delegate types 0 and 1 give types 2 and 3, 4 in total.
		return _delegate.getViewTypeCount() + _sliders.size();
	}

	@Override
	public int getItemViewType(int position) {
		int sliderViewType = isSliderPosition(position);
		if (sliderViewType != -1) {
			return sliderViewType ;
		} else {
			// delegate view types come after one view type per slider
			return _delegate.getItemViewType(getDelegatePosition(position)) + _sliders.size();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int sliderViewType = isSliderPosition(position);
		if (sliderViewType != -1) {
			// Slider views are returned as they are and convertView is ignored, so each slider
			// always shows its own view.
			return _sliders.get(sliderViewType).getView();
		} else {
			return _delegate.getView(getDelegatePosition(position), view, parent);				
		}
	}

	@Override
	public int getCount() {
		// A slider adds one row only when its position falls within the list.
		int count = _delegate.getCount();
		int total = count;
		int next;
		while ((next = count + totalSlidersAt(total)) != total) {
			total = next;
		}
		return total;
	}

	@Override
	public long getItemId(int position) {
		if (isSlider(position)) {
			return AdapterView.INVALID_ROW_ID;
		}
		return _delegate.getItemId(getDelegatePosition(position));
	}

	/**
	 * Returns true if {@code position} is location of a slider
	 */
	public boolean isSlider(int position) {
		return isSliderPosition(position)!=-1;						
	}

	/**
	 * Translate position with respect to sliders.
	 */
	private int getDelegatePosition(int position) {
		// Example: sliders at 0 and 3; shown 1 and 2 map to delegate 0 and 1, shown 4 maps to 4 -
		// 2 = 2.
		return position - totalSlidersAt(position);
	}
	
	/**
	 * @param position is actual position (with respect to the sliders)
	 * @return index of the slider at this position, or -1 if there is none
	 */
	private int isSliderPosition(int position) {
		// Returns the index of the first slider placed at this shown position.
		for (int i = 0; i < _sliders.size(); i++) {
			if (_sliders.get(i).isSlider(position)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns total amount of sliders at the position.
	 * 
	 * Note: if position is a slider it is counted to the total amount.
	 */
	private int totalSlidersAt(int position) {
		int count = 0;
		for (int i = 0; i < _sliders.size(); i++) {
			// Counts sliders placed at or before the position, the slider at the position
			// included.
			if (_sliders.get(i).isSliderAt(position)) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Translates shown item position to its actual position
	 */
	@Override
	public int getActualPosition(int shownItemPosition) {
		return _delegate.getActualPosition(getDelegatePosition(shownItemPosition));
	}
	
	@Override
	public T getItem(int position) {
		return _delegate.getItem(getDelegatePosition(position));
	}

	
	
	/**
	 * Template method which should return amount of shown sliders
	 */
	protected abstract int getSlidersCount();
	
	/**
	 * Template method to create new slider holder
	 * 
	 * @param context - activity used to create the slider
	 * @param sliderPosition the count number of slider from 0
	 * @param parent - parent view group
	 * @return holder of the slider view
	 */
	protected abstract SliderHolder getSliderHolder(Activity context, int sliderPosition, ViewGroup parent);
	
	
	/**
	 * Class that holds the slider view
	 *
	 */
	public class SliderHolder {
		
		private View view;
		private FrameLayout sliderContainer;
		private TextView titleView;
		
		private int position;

		/**
		 * The position is in the combined list; the view must contain slider_title and
		 * slider_container.
		 */
		public SliderHolder(int position, View view){
			this.position = position;
			this.view = view;
			this.titleView = (TextView)view.findViewById(R.id.slider_title);
			this.sliderContainer = (FrameLayout)view.findViewById(R.id.slider_container);			
		}
		
		private boolean isSlider(int position) {
			return this.position == position;
		}

		private boolean isSliderAt(int position) {
			return this.position <= position;
		}
		
		private View getView() {
			return view;
		}
		
		public void setTitle(String title){
			this.titleView.setText(title);
		}
		
		public void setTitle(int resId){
			this.titleView.setText(resId);
		}
		
		public void setContentView(View contentView){
			final FrameLayout sliderContainer = this.sliderContainer;
			// Null content is ignored; each call adds another child rather than replacing the
			// previous one.
			if(contentView!=null){
				sliderContainer.addView(contentView);
			}
		}
	}
	
	@Override
	public boolean isAd(int position) {
		// The delegate must implement AdAdapterDecorator or the cast throws; positions are
		// translated first so sliders do not shift ad lookups.
		return ((AdAdapterDecorator)_delegate).isAd(getDelegatePosition(position));
	}
	
	@Override
	public void destroyAd() {
		((AdAdapterDecorator)_delegate).destroyAd();		
	}
	
	@Override
	public void destroyAd(View adView) {
		((AdAdapterDecorator)_delegate).destroyAd(adView);		
	}
}
