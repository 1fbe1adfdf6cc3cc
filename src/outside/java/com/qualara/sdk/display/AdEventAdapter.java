package com.qualara.sdk.display;

import com.qualara.sdk.NoAdReason;

/**
 * An adapter class for receiving ad events.  The methods in this class are
 * empty; this class is provided as a convenience for easily creating listeners
 * by extending this class and overriding only the methods of interest.
 */
public abstract class AdEventAdapter<T extends RhythmDisplayAdView>
    implements AdEventListener<T> {

    /**
     * Sent before an ad is requested.
     */
    public void onWillRequestAd( T adView ) { }

    /**
     * Sent when an ad is received.
     */
    public void onAdReceived( T adView ) { }

    /**
     * Like every other callback here, this one does nothing by default, so subclasses override
     * only the events they need. Unlike the other callbacks, it also passes a flag telling whether
     * the ready ad is a pre-roll interactive ad. An override receives the same adView instance
     * that the other events for that request use.
     */
    public void onAdReady( T adView, boolean preRollInteractiveAd ) { }

    /**
     * Sent when no ad is received.
     */
    public void onNoAdReceived( T adView, NoAdReason reason ) { }

    /**
     * Sent when an ad is clicked.
     */
    public void onAdClick( T adView, String referUrl ) { }

    /**
     * Sent before the landing page view is presented.
     */
    public void willPresentLandingPageView( T adView ) { }

    /**
     * Sent after the landing page view is presented.
     */
    public void didPresentLandingPageView( T adView ) { }

    /**
     * Sent before the landing page view is dismissed.
     */
    public void willDismissLandingPageView( T adView ) { }

    /**
     * Sent after the landing page view is dismissed.
     */
    public void didDismissLandingPageView( T adView ) { }

    /**
     * Sent before an ad is about to expand.
     */
    public void adWillExpand( T adView ) { }

    /**
     * Sent after an ad has expanded.
     */
    public void adDidExpand( T adView ) { }

    /**
     * Sent before an ad is about to contract back to the regular sized view.
     */
    public void adWillCollapse( T adView ) { }

    /**
     * Sent after an ad is has contracted back to normal size.
     */
    public void adDidCollapse( T adView ) { }
}
