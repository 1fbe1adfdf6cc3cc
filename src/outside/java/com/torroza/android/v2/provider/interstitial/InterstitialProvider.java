/*
 * Sets the methods every interstitial adapter provides and a singleton Factory that builds and
 * caches one adapter per provider id. Callers obtain an adapter by id and then call getAd before
 * display. The Factory picks a class from the id and the enableThirdPartyProviders flag on the
 * first request for an id, and every later request returns the cached object whatever flag or
 * context it passes.
 */
package com.torroza.android.v2.provider.interstitial;

import android.app.Activity;
import android.content.Context;

import com.torroza.android.internal.TorrozaLog;
import com.torroza.android.v2.Task;

import java.util.HashMap;

public interface InterstitialProvider
{	
	static final String TORROZA_PROVIDER_ID = "TORROZA";
	static final String EXCHANGE_PROVIDER_ID = "RTB";	
	
	/**
	 * Third-party ids; the Factory builds their own adapters only when third-party providers are
	 * enabled.
	 */
	static final String GOOGLE_PROVIDER_ID = "ADMOB";
	static final String GREYSTRIPE_PROVIDER_ID = "GREYSTRIPE";
	static final String INMOBI_PROVIDER_ID = "INMOBI";
	
	static final String ADCOLONY_PROVIDER_ID = "ADCOLONY";
	static final String CHARTBOOST_PROVIDER_ID = "CHARTBOOST";
	static final String MILLENNIAL_PROVIDER_ID = "MILLENNIAL";
	static final String FACEBOOK_PROVIDER_ID = "FACEBOOK";
	
	
	
	// Methods
	public void getAd(Context context, final Task task);
	public void display(final Task task);
	public void cancel();
	public String getProviderId();
	
	
    public static class Factory {
    		
        static String TAG = "TorrozaInterstitialProvider";
        
        /**
         * Created eagerly; the cache below belongs to this one instance, so all callers share it.
         */
        private static Factory instance = new Factory();

        public static Factory getInstance() {
            return instance;
        }
        
        HashMap<String, InterstitialProvider> providerMap = new HashMap<String, InterstitialProvider>(10);
        
        /**
         * The context is used only to build InMobi, cast to Activity, and only on the call that
         * first builds it.
         */
        public InterstitialProvider getInterstitialProvider(String providerId, Context context, boolean enableThirdPartyProviders) {
        
        	InterstitialProvider providerObject = providerMap.get(providerId);

        	if (providerObject == null) {
            	// With third-party providers disabled, only RTB maps to its own provider. Every
            	// other id, third-party ones included, gets a TorrozaInterstitialProvider cached
            	// under that id.
            	if (enableThirdPartyProviders) {
		            try {
	            	
		            	if (GOOGLE_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new GoogleInterstitialProvider();
		            		
		            	} else if (GREYSTRIPE_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new GreystripeInterstitialProvider();
		            		
		            	} else if (INMOBI_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new InMobiInterstitialProvider((Activity) context, providerId);
		            		
		            	} else if (ADCOLONY_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new AdColonyInterstitialProvider();
		            		
		            	} else if (CHARTBOOST_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new ChartboostInterstitialProvider();
		            		
		            	} else if (MILLENNIAL_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new MillenialMediaInterstitialProvider();
		            	
		            	} else if (FACEBOOK_PROVIDER_ID.equals(providerId)) {
		            		providerObject = new FacebookInterstitialProvider();
		            		
		            	} else {
		            		// Leaves providerObject null, which is returned and cached.
		            		TorrozaLog.e(TAG, "Network '" + providerId + "' is not supported");
		            	}
		            } catch (NoClassDefFoundError e) {
		            	TorrozaLog.e(TAG, "" + providerId + " specified but supporting library not present;  check that thrid party library is included in build", e);
		            } catch (VerifyError e) {
		            	TorrozaLog.e(TAG, "" + providerId + " specified but supporting library not present;  check that thrid party library is included in build", e);
		            }
            	} //end if
            	else {
            		if(EXCHANGE_PROVIDER_ID.equals(providerId)){
            			providerObject = new RTBInterstitialProvider();
            		}else{
            			providerObject = new TorrozaInterstitialProvider();
            		}
            	}//end else

            	// Null is stored too, and HashMap.get returns null for it as for a missing key, so
            	// such ids are built again on every call.
            	providerMap.put(providerId, providerObject);
        	}
        	
            return providerObject;
        }

    }
}
