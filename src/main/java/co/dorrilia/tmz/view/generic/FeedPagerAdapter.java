package co.dorrilia.tmz.view.generic;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import androidx.legacy.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import co.dorrilia.tmz.data.service.listeners.DataListener;

/**
 * Pager adapter which provides feed fragments for the view pager.
 */
public abstract class FeedPagerAdapter extends FragmentPagerAdapter {

	/** Data listener */
	DataListener _dataListener = null;
	
	/** Current active Fragment */
	private ActivateableFragment _currentFragment;
	
	/**
	 * Base constructor.
	 * 
	 * @param fm - fragment manager
	 */
	public FeedPagerAdapter(final FragmentManager fm) {
		super(fm);
	}

	
	
	@Override
	public Fragment getItem(int position) {

		FeedFragment<?> fragment = createFragment(position);

		Bundle bundle = new Bundle();
		populateArguments(position,bundle);
		if(fragment!=null){
			fragment.setArguments(bundle);
		}

		// The listener is read when the fragment is created, so a later setDataLoadedListener call
		// does not reach fragments created before it.
		DataListener _currentDataListener = _dataListener;
		
		if(fragment!=null){
			fragment.setDataLoadedListener(_currentDataListener);
		}
		
		return fragment;
	}

	public ActivateableFragment getCurrentFragment(){
		return _currentFragment;
	}
	
	/**
	 * Creates fragment by position.
	 * 
	 * @param position - tab position
	 */
	public abstract FeedFragment<?> createFragment(int position);

	/**
	 * Adapters should override this method to pass necessary arguments to Fragment.
	 * 
	 * @param position - tab position
	 * @param arguments - bundle to which adapter should add mandatory arguments 
	 */
	protected abstract void populateArguments(int position, Bundle arguments);
	
	

	public void setDataLoadedListener(DataListener listener) {
		_dataListener = listener;
	}

	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	    // The pager calls this repeatedly for the same page; the identity check keeps makeActive
	    // to one call per change. Every page must implement ActivateableFragment or the cast
	    // throws.
	    if (_currentFragment != object) {
	        _currentFragment = (ActivateableFragment) object;
	        _currentFragment.makeActive();	        
	    }
	    super.setPrimaryItem(container, position, object);
	}
	
	
	
	public interface ActivateableFragment{
		public abstract void makeActive();
		public abstract void update();
	}
	
	/**
	 * Updates visible page.
	 */
	public void update() {
		// Null until the pager first sets a primary item.
		if(_currentFragment!=null){
			_currentFragment.update();
		}
	}
}
