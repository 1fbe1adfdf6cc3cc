/*
 * Opens the phone dialer with a number fixed at construction, ignoring the data argument.
 */
package co.dorrilia.tmz.view.helpers.primaryaction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

public class PhoneDialer implements ActionOption.Handler
{
	Uri _phoneNumber;
	
	public PhoneDialer(String phoneNumber)
	{
		// The string is parsed unchanged, so it must already carry its scheme, such as tel:.
		_phoneNumber = Uri.parse(phoneNumber);
	}
	
	@Override
	public void performAction(Activity activity, Object data) 
	{
		try
		{		
			Intent dialPhoneIntent = new Intent(Intent.ACTION_DIAL);
			dialPhoneIntent.setData(_phoneNumber);
			activity.startActivity(dialPhoneIntent);
		}
		catch(Exception e)
		{
			// A failed dialer launch shows an error dialog only when the activity is a
			// BaseActivity; for any other activity the failure is silently dropped.
			if(activity instanceof BaseActivity)
			{
				BaseActivity baseActivity = (BaseActivity)activity;
				baseActivity.showErrorDialog(null, Resource.string(R.string.phone_dialer_error), false);
			}
		}
	}
}
