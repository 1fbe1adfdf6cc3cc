/*
 * Shows a bare screen with a gray "X" close label while an interstitial ad loads, then leaves once
 * the ad loads or fails. onCreate builds the interstitial from the configured interstitial slot's
 * unit id and first requests a bid through AdUtility.loadDTBAd. It then feeds that response into
 * the ad request and loads the ad. The isCloseAd flag, set by onPause and by the close label,
 * keeps the load callbacks from closing the screen again or showing the ad after the user has
 * left.
 */
package co.dorrilia.tmz.view.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.view.generic.BaseActivity;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class PrestitialActivity extends BaseActivity {

    /**
     * Shared between onCreate and the listener callbacks.
     */
    PublisherInterstitialAd mPublisherInterstitialAd;
    Activity mActivity;
    /**
     * Starts false and is only ever set to true; both load callbacks check it.
     */
    boolean isCloseAd;

    @Override
    protected void setHeaderBarLayout() {
    }

    /**
     * Combines the bid response with the base URL, passing null as the third argument.
     */
    private static PublisherAdRequest.Builder getBuilder(DTBAdResponse adRes, String baseUrl) {

        return AdUtility.getAdRequestBuilder(adRes, baseUrl, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pausing counts as leaving, so a response that arrives later neither shows the ad nor
        // calls onBackPressed again.
        isCloseAd = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;

        final RelativeLayout popupLayout = new RelativeLayout(this);

        AdType adType = TMZApplication.get().getAppConfig().getAdsConfiguration().getAdTypeFromSlot("interstitial_ad_slot");

        mPublisherInterstitialAd = new PublisherInterstitialAd(this);
        mPublisherInterstitialAd.setAdUnitId(adType.getAdUnitId());
        mPublisherInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            // Leave this screen and show the interstitial unless the user already closed it
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                if (!isCloseAd) {
                    onBackPressed();
                    mPublisherInterstitialAd.show();
                    AdUtility.trackAdLoaded(mPublisherInterstitialAd);
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                if (!isCloseAd) {
                    // A failed load just closes the screen, with no retry.
                    onBackPressed();
                }
            }
        });

        DTBAdSize.DTBInterstitialAdSize interstitialSize = new DTBAdSize.DTBInterstitialAdSize("YOUR_APS_INTERSTITIAL_SLOT_UUID");

        String baseUrl = TMZAppSettings.getBaseUrl();

        // The interstitial request is made only inside this callback, so nothing loads until the
        // bid step answers.
        AdUtility.loadDTBAd(interstitialSize, adResponse -> {

            PublisherAdRequest.Builder builder = getBuilder(adResponse, baseUrl);

            mPublisherInterstitialAd.loadAd(builder.build());
        });

        TextView closeTxt = new TextView(this);
        closeTxt.setText("X");
        closeTxt.setPadding(30, 20, 30, 20);
        closeTxt.setBackgroundColor(Color.GRAY);

        closeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                // Set after closing, so load callbacks that come later skip their own
                // onBackPressed.
                isCloseAd = true;
            }
        });

        if (closeTxt != null) {
            popupLayout.addView(closeTxt);
        }

        // The close label's layout goes into the content container supplied by BaseActivity.
        FrameLayout container = getContentContainer();

        if (popupLayout != null) {
            container.addView(popupLayout);
        }
    }
}
