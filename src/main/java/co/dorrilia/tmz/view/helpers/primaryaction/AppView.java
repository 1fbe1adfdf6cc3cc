/*
 * Opens a fixed URI with a VIEW intent when a given package is installed, and opens a backup URL
 * with a VIEW intent when it is not.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppView implements ActionOption.Handler
{
	private String _packageName, _backupUrl;		
	private Uri _uri;
	
	public AppView(String uriString, String packageName, String backupUrl)
	{
		// The app URI is parsed once here, while the backup URL is parsed only when it is needed.
		_uri = Uri.parse(uriString);
		_packageName = packageName;
		_backupUrl = backupUrl;
	}
	
	@Override
	public void performAction(Activity activity, Object data) 
	{						
		Intent intent;
		Uri uri;
		
		try
		{
			// Only the lookup's success matters: a missing package throws and selects the backup
			// URL.
			activity.getPackageManager().getPackageInfo(_packageName, 0);
            uri = _uri;
		}
		catch (PackageManager.NameNotFoundException e) 
		{
			uri = Uri.parse(_backupUrl);
		}
	    
		intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    activity.startActivity(intent);
	}
}
