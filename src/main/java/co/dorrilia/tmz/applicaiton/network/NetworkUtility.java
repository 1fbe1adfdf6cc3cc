package co.dorrilia.tmz.applicaiton.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {
	private Context _context;

	public NetworkUtility(Context context) {
		_context = context;
	}

	/**
	 * No active network counts as disconnected, and so does a network that exists but is not
	 * connected.
	 */
	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		return isConnected;
	}
}
