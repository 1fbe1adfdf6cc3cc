/*
 * Sends share content to one named app, or opens a formatted fallback URI when that app is not
 * installed. The data passed in must be a ShareIntentConfigurator. It can prepare data first, then
 * either fills the intent's extras or supplies the fallback URI. It is cleaned up once the
 * activity has been started.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import co.dorrilia.utility.Utility;

public class AppShare implements ActionOption.Handler 
{
	private String _format, _packageName, _mimeType;
	private boolean _processData;
		
	public static interface ShareIntentConfigurator
	{
		public void configure(Intent shareIntent);		
	    public Uri getUri(String format);
	    public void process();
	    public void cleanup();
	}
	
	public AppShare(String format, String packageName, String mimeType)
	{
		this(format, packageName, mimeType, false);
	}
	
	public AppShare(String format, String packageName, String mimeType, boolean processData)
	{
		_format = format;
		_packageName = packageName;
		_mimeType = mimeType;
		_processData = processData;
	}
	
	@Override
	public void performAction(Activity activity, Object data) 
	{
		// A data object that is not a ShareIntentConfigurator throws ClassCastException here.
		ShareIntentConfigurator configurator = (ShareIntentConfigurator)data;
		
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
	    shareIntent.setType(_mimeType);
	    shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
	    
	    try
	    {
	    	PackageManager pm = activity.getPackageManager();
            // The returned info is unused; the call acts as an installed check, and a missing
            // package jumps to the catch before setPackage or configure runs.
            pm.getApplicationInfo(_packageName, 0);
            shareIntent.setPackage(_packageName);
            
            // process runs before configure so anything it prepares, such as an attachment, can be
            // added to the intent.
            if(_processData)
            	configurator.process();
            
            configurator.configure(shareIntent);
	    }
	    catch (final PackageManager.NameNotFoundException e) 
        {
	    	// App not installed: open the formatted share URI instead
	    	Utility.log(e.getMessage());
	    	shareIntent.setAction(Intent.ACTION_VIEW);
	    	// setData clears the MIME type set earlier, so this view intent resolves by its URI
	    	// alone.
	    	shareIntent.setData(configurator.getUri(_format));
        }
	    
	    try
	    {
	    	activity.startActivity(shareIntent);
	    }
	    catch(Exception e)
	    {
	    	Utility.log(e.getMessage());
	    	// If the direct launch throws, for example because no activity handles it, the same
	    	// intent is offered through a system chooser.
	    	activity.startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
	    }
	    
	    configurator.cleanup();
	}	
}
