/*
 * Wraps a list adapter and inserts ad views at positions chosen by one or more AdLogic rules, each
 * paired with its own AdViewParams. Each list position is tested against the rules in order: ad
 * positions are built here, and other positions are shifted back by the ads before them and served
 * by the delegate. An optional Nativo rule gets its own section adapter, and a position provider
 * can remap positions before they reach it. Ad views created here are kept in a set so destroyAd
 * can release them.
 */
package co.dorrilia.tmz.view.ads.adapters;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import co.dorrilia.tmz.view.ads.AdLogic;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.ads.NativoContentActivity;
import co.dorrilia.tmz.view.generic.TypedAdapter;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * AdAdapterDecorator - wraps a list adapter and mixes ad views into its items.
 * 
 */
public class AdViewAdapterDecorator<T> extends BaseAdapter implements TypedAdapter<T>, AdAdapterDecorator {
	/**
	 * Parallel to _adParams: entry i of each belongs to the same rule, and i is also the view type
	 * of that rule's ads.
	 */
	private ArrayList<AdLogic> _adLogic;
	private AdViewParams[] _adParams;
	private TypedAdapter<T> _delegate; 
	private NativoSectionAdapter _nativoAdapter;
	private Activity _activityContext;
	private NativoPositionProvider _nativoPositionProvider;

    /**
     * Every ad view created here, including preloaded ones, so destroyAd() can reach them.
     */
    private HashSet<View> _adViews;
    /**
     * Ready-made ads for the first rule; getPreloadedAd refills after each take, so the queue size
     * stays the same.
     */
    private LinkedList<View> adsPrefetch;

    public AdViewAdapterDecorator(Activity activityContext, String[] adSpecList,
            AdViewParams[] adParamsList, NativoPositionProvider nativoPositionProvider, TypedAdapter<T> delegate) {

        _activityContext = activityContext;
        _nativoPositionProvider = nativoPositionProvider;
		_delegate = delegate;
        _adLogic = new ArrayList<AdLogic>();
        ArrayList<AdViewParams> adParams = new ArrayList<AdViewParams>();
        
        // Specs whose AdLogic has no ad type are dropped together with their params, so the kept
        // lists stay aligned. adParamsList needs at least as many entries as adSpecList.
        for (int i = 0; i < adSpecList.length; i++) {
            AdLogic adLogic = new AdLogic(adSpecList[i]);
            if (adLogic.getAdType() != null) {
                _adLogic.add(adLogic);
                adParams.add(adParamsList[i]);
                if (NativoSectionAdapter.isNativo(adLogic.getAdProvider()))  {
                    initNativo(adLogic);
                }
            }
        }
		_adParams = adParams.toArray(new AdViewParams[adParams.size()]);

		_adViews = new HashSet<View>();
        adsPrefetch = new LinkedList<View>();
        ((BaseAdapter)_delegate).notifyDataSetChanged();
	}

    /**
     * A second Nativo spec throws, because only one section adapter is held. Landing pages open in
     * the in-app content activity; click-out links open in the web browser.
     */
    private void initNativo(AdLogic adLogic) {
        if(_nativoAdapter != null) {
            throw new RuntimeException("Only one Nativo section is supported per one feed.");
        } else {
            _nativoAdapter = new NativoSectionAdapter(adLogic, new NativoSectionAdapter.AdListener() {
                @Override
                public void displayLandingPage(String url, int i) {
                    NativoContentActivity.startActivity(_activityContext, url, i);
                }

                @Override
                public void displayClickOutURL(String url) {
                    ActivityLauncher.launchWebBrowser(_activityContext, url);
                }
            });
        }
    }

    /**
     * Without a provider, the list position goes to Nativo unchanged.
     */
    private int getNtvPosition(int position) {
        if (_nativoPositionProvider != null) {
            return _nativoPositionProvider.getPosition(position);
        } else {
            return position;
        }
    }

    /**
     * Builds from the first rule and its params, with -1 as the ad position, and pushes it to the
     * head of the queue.
     */
    private void preloadAd() {

        AdUtility.AdDataParams adDataParams = new AdUtility.AdDataParams(_activityContext, 0, null, null);
        View adView = AdUtility.createAd(_adLogic.get(0).getAdType(), _adParams[0], adDataParams, -1);
        adView.setLayoutParams(new AbsListView.LayoutParams(_adParams[0].getLayoutWidth(), _adParams[0].getLayoutHeight()));

        _adViews.add(adView);
        adsPrefetch.push(adView);
    }

    /**
     * Returns null when the queue is empty; otherwise takes the head and preloads a replacement at
     * once.
     */
    private View getPreloadedAd() {
        View retView = null;
        if(adsPrefetch.size() > 0) {
            retView = adsPrefetch.poll();
            preloadAd();
        }
        return retView;
    }

    /**
     * Returns the index of the first rule that claims the position, or -1, so earlier rules win
     * when two claim the same slot.
     */
    private int isAdPosition(int position) {
        for (int i = 0; i < _adLogic.size(); i++) {
            if (_adLogic.get(i).isAd(position)) {
                return i;
            }
        }
        return -1;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // On the first row, once setContainer accepts the parent, Nativo prefetches its first ad
        // slot, mapped through the position provider.
        if(position == 0 && _nativoAdapter != null) {
            if(_nativoAdapter.setContainer(parent)) {
                _nativoAdapter.prefetchAd(
                        getNtvPosition(_nativoAdapter.getAdStart()));
            }
        }

        int adLogicIndex = isAdPosition(position);
		if (adLogicIndex != -1) {
            View adView = null;

            // Only the first rule draws from the preload queue; a null result falls through to
            // normal creation.
            if(adLogicIndex == 0) {
                adView = getPreloadedAd();
            }
            if(adView != null) {
                return adView;
            }
            if (NativoSectionAdapter.isNativo(_adLogic.get(adLogicIndex).getAdProvider()))  {
                // Prefetches the Nativo slot one frequency ahead. If Nativo has no ad for this
                // slot, the slot falls back to the first rule and its params.
                _nativoAdapter.prefetchAd(getNtvPosition(position+_nativoAdapter.getAdFrequency()));
                if(_nativoAdapter.isNativoAd(getNtvPosition(position))) {
                    return _nativoAdapter.getView(getNtvPosition(position), convertView, parent);
                } else {
                    adLogicIndex = 0;
                }
            }

            // If createAd hands back the ad already inside convertView, the recycled row is
            // returned as is. A new view gets list layout params from its rule's params and joins
            // _adViews.
            View convertAd = AdUtility.findAdView(convertView);
            adView = AdUtility.createAd(_adLogic.get(adLogicIndex).getAdType(),_adParams[adLogicIndex], new AdUtility.AdDataParams(_activityContext, position,null,null), getAdsPosition(position));
            if(adView != convertAd) {
                adView.setLayoutParams(new AbsListView.LayoutParams(_adParams[adLogicIndex].getLayoutWidth(), _adParams[adLogicIndex].getLayoutHeight()));
                _adViews.add(adView);
                return adView;
            } else {
                return convertView;
            }
		} else {
            return _delegate.getView(getDelegatePosition(position), convertView, parent);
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

	/**
	 * Ad rows use their rule index as view type; delegate types are shifted up by the rule count.
	 * With two rules, delegate type 1 becomes 3, which stays below getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		int adLogicIndex = isAdPosition(position);
        if (adLogicIndex != -1) {
            return adLogicIndex;
        }
        return _delegate.getItemViewType(getDelegatePosition(position)) + _adLogic.size() ;
	}

	@Override
	public int getViewTypeCount() {
		return _delegate.getViewTypeCount() + _adLogic.size() ;
	}

	@Override
	public int getCount() {
		int delegateCount = _delegate.getCount();
		
		int totalCount = delegateCount + precalculateAdsFor(delegateCount);

		return totalCount;
	}
	@Override
	public long getItemId(int position) {
		return _delegate.getItemId(getDelegatePosition(position));
	}


	/**
	 * Subtracts each rule's getTotalAds for this position, turning a list position into a delegate
	 * position.
	 */
	private int getDelegatePosition(int position) {
		int adjustedPosition = position - totalAdsAt(position);
		return adjustedPosition;
	}
	
	/**
	 * Precalculate number of ads for the given item count. Ads shift the positions of the following items, so the
	 * calculation is repeated until the total count no longer changes.
	 * 
	 * @param delegateCount Input item count for ad calculation.
	 * @return Total number of ads for the input delegate item count. 
	 */
	private int precalculateAdsFor(final int delegateCount) {
		// Fixed-point search: each pass asks every rule for its ads at the current total, then
		// rebuilds the total from the delegate count. Suppose 10 items, and the rules report 2 ads
		// for 10, 3 for 12 and 3 for 13. The passes give totals 12, 13 and 13, so the loop stops
		// and returns 3. More than 10000 passes throws an Error.
		int adsAhead = 0;
		int totalCount = delegateCount;
		boolean goAhead = true;
		int nLoops = 0;
		
		while (goAhead) {
			if (++nLoops > 10000) {
				throw new Error("Infinite loop in AdViewAdapterDecorator.getCount()");
			}
			adsAhead = 0;
			
			for (int logicIdx = 0; logicIdx < _adLogic.size(); logicIdx++) {
				adsAhead += _adLogic.get(logicIdx).getTotalAds(totalCount);
			}
			int adTotalCount = delegateCount + adsAhead;
			goAhead = totalCount != adTotalCount;  // keep adding ads until there is no more ad incl. their count
			totalCount = adTotalCount;
		}
		
		return adsAhead;
	}
	
	/**
	 * Sums each rule's getPositionAds for the position and adds one, so the value passed to
	 * createAd is at least 1.
	 */
	protected int getAdsPosition(int position) {
		int adPosition = 0;
		
		for (int logicIdx = 0; logicIdx < _adLogic.size(); logicIdx++) {
			int positionAd = _adLogic.get(logicIdx).getPositionAds(position);
			adPosition += positionAd;
		}
		
		adPosition++;
		
		return adPosition;
	}
	
	private int totalAdsAt(int position) {

		int adsSeen = 0;

		for (int logicIdx = 0; logicIdx < _adLogic.size(); logicIdx++) {
			int adTotalCount = _adLogic.get(logicIdx).getTotalAds(position);
			adsSeen += adTotalCount;
		}
		
		return adsSeen;
	}
	
	/**
	 * Removes the ad offset first, then lets the delegate apply its own mapping.
	 */
	@Override
	public int getActualPosition(int position) {
		int delegatePosition = getDelegatePosition(position);
		return _delegate.getActualPosition(delegatePosition);
	}
	
	@Override
	public T getItem(int position) {
		return _delegate.getItem(getDelegatePosition(position));
	}

	@Override
	public boolean isAd(int position) {
		return isAdPosition(position) != -1;
	}
	
	@Override
	public void destroyAd() {
		// Destroys every tracked view, then all Nativo ads.
		Iterator<View> iter = _adViews.iterator();
		while (iter.hasNext()) {
			View adView = iter.next();

			AdUtility.destroyAd(adView);
		}
        if(_nativoAdapter != null) _nativoAdapter.destroyAds();
	}

	/**
	 * Destroys a single ad view and removes it from the collection; views not in the collection are handed to the
	 * Nativo adapter.
	 * 
	 * @param adView an already existing AdView
	 */
	@Override
	public void destroyAd(View adView) {
		// remove returns true only for views tracked here; any other view goes to the Nativo
		// adapter.
		if (_adViews.remove(adView)) {
			AdUtility.destroyAd(adView);
		} else {
            if(_nativoAdapter != null) _nativoAdapter.removeAd(adView);
        }
	}

    /**
     * Returns null outside the kept rules. Indexes count only the specs that survived the
     * constructor's filter.
     */
    public co.dorrilia.tmz.view.ads.AdLogic getAdLogic(int adLogicIndex) {
        if(adLogicIndex >= 0 && adLogicIndex < _adLogic.size()) {
            return _adLogic.get(adLogicIndex);
        } else {
            return null;
        }
    }

    public interface NativoPositionProvider {
        int getPosition(int position);
    }
}
