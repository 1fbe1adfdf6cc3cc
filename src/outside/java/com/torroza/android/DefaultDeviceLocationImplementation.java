/*
 * Picks one Location from the last known fixes of every provider the system LocationManager lists,
 * without requesting new updates. The fix with the smallest accuracy value wins. Recency is used
 * only while no candidate has set an accuracy below Float.MAX_VALUE. Returns null when no provider
 * has a last known fix.
 */
package com.torroza.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.DateUtils;

import com.torroza.android.internal.TorrozaLog;

public class DefaultDeviceLocationImplementation implements DeviceLocation {

	public static final int LOC_PRECISION = 4;
	LocationManager locationManager;
	
	public DefaultDeviceLocationImplementation(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	@Override
	public Location getLocation()  {	
		TorrozaLog.d("getCoordinates start");
        Location retLocation = null;
		long bestTimeFix = Long.MIN_VALUE;
	    float bestAccuracy = Float.MAX_VALUE;
	    for( String provider : locationManager.getAllProviders() ) {
	    	if( provider.equals(android.location.LocationManager.GPS_PROVIDER) ) {

	    	}else if( provider.equals(android.location.LocationManager.PASSIVE_PROVIDER)) {
	    		
	    	}
            // This can be null for a provider with no cached fix, in which case the provider is
            // skipped.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                float currentAccuracy = location.getAccuracy();
                long currentTimeFix = location.getTime();
                // The adjusted time is used only for comparison. The returned Location keeps its
                // original timestamp.
                if (currentTimeFix > System.currentTimeMillis()
                        && provider.equals(android.location.LocationManager.GPS_PROVIDER)) {
                    // GPS fixes dated in the future are shifted back by one day
                    currentTimeFix -= DateUtils.DAY_IN_MILLIS;
                }
                // The strict comparison means a later provider with equal accuracy does not
                // replace the current choice. Example: network at 50 then gps at 10 selects gps,
                // while gps at 10 then network at 10 keeps gps.
                if (currentAccuracy < bestAccuracy) {
                	TorrozaLog.d("getCoordinates 1: " + provider);
                    bestTimeFix = currentTimeFix;
                    bestAccuracy = currentAccuracy;
                    retLocation = location;
                }
                else if( bestAccuracy == Float.MAX_VALUE && currentTimeFix > bestTimeFix) {
                	TorrozaLog.d("getCoordinates 2: " + provider);
                	bestTimeFix = currentTimeFix;
                    retLocation = location;
                }
            }
        }
	    
		return retLocation;
	}
}
