/*
 * Wraps a fragment pager adapter and mixes ad pages into it, using an AdLogic built from the ad
 * spec string to decide which pager positions are ads. getItem builds an ad fragment for ad
 * positions and otherwise maps the position to the wrapped adapter's index. getCount adds the ad
 * count to the wrapped count, and data set observers go to the wrapped adapter so its change
 * notifications reach the pager.
 */
package co.dorrilia.tmz.view.ads.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.database.DataSetObserver;
import androidx.legacy.app.FragmentStatePagerAdapter;

import co.dorrilia.tmz.view.ads.AdLogic;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;

/**
 * AdFragmentAdapterDecorator - A slight deviation from AdViewAdapterDecorator where the underlying adapter is a FragmentStatePagerAdapter.
 *
 */
public class AdFragmentAdapterDecorator extends FragmentStatePagerAdapter {
	
    AdViewParams _adParams;
	AdLogic _adLogic;
	FragmentStatePagerAdapter _delegate;

	public AdFragmentAdapterDecorator(FragmentManager fragmentManager, String adSpec, AdViewParams adParams, FragmentStatePagerAdapter delegate) {
        super(fragmentManager);
		_delegate = delegate;
		_adParams = adParams;
		_adLogic = new AdLogic(adSpec);
	}

	@Override
    public Fragment getItem(int position) {
		// Ad slots get a new fragment built from the shared ad params; content slots are shifted
		// back by the ads before them before the wrapped adapter is asked.
		if (_adLogic.isAd(position)) {
            return AdUtility.createAdFragment(_adLogic.getAdType(),_adParams,position);
        } else {
            int itemPosition = _adLogic.calculateItemPosition(position);
            return _delegate.getItem(itemPosition);
        }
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
	public int getCount() {
		int delegateCount = _delegate.getCount();
		return delegateCount + _adLogic.getTotalAds(delegateCount);
	}
}
