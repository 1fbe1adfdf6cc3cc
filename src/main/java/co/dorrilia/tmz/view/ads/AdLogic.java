/*
 * Reads one page's ad slot from the app configuration and then maps positions in a list that mixes
 * ads with content. The start is kept zero-based, and a frequency of 0 is stored as -1, meaning a
 * single ad at the start. isAd, calculateItemPosition, getTotalAds and getPositionAds all depend
 * on these two values, so setStartAndFrequency can replace the configured ones before they are
 * used.
 */
package co.dorrilia.tmz.view.ads;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.ads.AdSlot;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.utility.Utility;

/**
 * Keeps track of the Ad Type for a specific placement, the start slot and the frequency and converts
 * from raw position to the position the adapter wrapper should use.
 */
public class AdLogic {
    private AdType _adType;
    private int _adStart;
    private int _adFrequency;

    public AdLogic(String pageName) {
        setup(pageName);
    }

    private void setup(String pageName) {
        AppConfiguration.Ads adsConfig = TMZApplication.get().getAppConfig().getAdsConfiguration();
        AdSlot slot = adsConfig.getAdSlot(pageName);

        // With no slot for the page, the type stays null and start and frequency keep their
        // default 0.
        if(null != slot) {
            _adType = adsConfig.getAdType(slot.getOrder(0));
            // The slot's start is one-based, so a configured start of 3 becomes index 2.
            setStartAndFrequency(slot.getStart() - 1, slot.getFrequency());
        }
    }

    public void setStartAndFrequency(int start, int frequency) {
        _adStart = start;
        _adFrequency = frequency == 0 ? -1 : frequency;
    }

    public String getAdProvider() {
        return Utility.getFirstItem(_adType.getProviders());
    }

    public int getAdStart(){
        return _adStart;
    }

    public int getAdFrequency(){
        return _adFrequency;
    }

    public AdType getAdType(){
        return _adType;
    }

    public boolean isAd(int position) {
        int adjustedPosition = position - _adStart;
        // With start 2 and frequency 3, positions 2, 5 and 8 are ads.
        return (adjustedPosition == 0 || (adjustedPosition > 0 && _adFrequency > 0 && adjustedPosition % _adFrequency == 0));
    }

    public int calculateItemPosition(int position){
        if(position < _adStart) {
            return position;
        } else if(_adFrequency == -1) {
            return position - 1;
        } else {
            // With start 2 and frequency 3, position 6 gives 6 - (4 / 3) - 1 = 4, because the ads
            // at 2 and 5 come before it.
            return position - ((position - _adStart) / _adFrequency) - 1;
        }
    }

    public int getTotalAds(int count) {
        if(count < _adStart){
            return 0;
        } else if(_adFrequency == -1) {
            return 1;
        } else {
            // With start 2, frequency 3 and count 8, this gives (6 / 3) + 1 = 3 ads.
            return ((count - _adStart) / _adFrequency) + 1;
        }
    }

    public int getPositionAds(int position) {
        if(position <= _adStart) {
            return 0;
        } else if(_adFrequency == -1) {
            return 1;
        } else {
            // Counts ads strictly before the position; for position 6 with start 2 and frequency 3
            // this gives (3 / 3) + 1 = 2.
            return ((position - _adStart - 1) / _adFrequency) + 1;
        }
    }
}
