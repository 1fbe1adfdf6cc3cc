package com.torroza.android.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.torroza.android.reports2.AdService2;

public class TorrozaAd extends Ad {
	private String m_ClickURL;

	protected TorrozaAd(TorrozaContext context, AdService2 service) {
		super(context, service);
	}

	boolean  isMM4RM()
	{
		// Only a set click URL counts as MM4RM.
		return m_ClickURL != null;
	}

	String getMM4RMClick()
	{
		return m_ClickURL;
	}

	/* Does final handling of adHtml before rendering it:
	 *  adds <noscript> tag if js present to display if js disabled
	 * 
	 * @param adHtml html content of the ad
	 *  
	 * @return 1 - success, -1 - failure
	 */
	@Override
	public int prepare(String adHtml) {
		if (TextUtils.isEmpty(adHtml)) {
			return -1;
		}
		else if (adHtml.indexOf("type=\"text/javascript\"")>0 && adHtml.indexOf("<noscript>") < 0) {
			StringBuffer suffix = new StringBuffer();
			
			suffix.append("<noscript><p>No JavaScript support, or turned off.</p></noscript>");
			
			adHtml += suffix;
		}
		
		// Only non-empty HTML is stored; on a -1 result the previous adHtml stays.
		this.adHtml = adHtml;
		
		return 1;
	}

	/* Creates the Layout used to render the internal content: */
	@Override
	public AdLayout getLayout(Activity activity) {
		// The layout is built once; later calls return it and ignore their activity argument.
		if ( adLayout==null) {
			adLayout = new TorrozaAdLayout(this, activity).getLayout();
		}
		return adLayout;
	}
	
	/* adds extras into adHtml based on bg color, text color, and alignment set for the view */
	@Override
	public void setAttributes(Integer backgroundColor, Integer textColor, String alignment) {
		StringBuffer buf = new StringBuffer();
		
		// startup body tag:
		buf.append("<body style=\"margin:0;padding:0;");
		append(buf,"background-color:",backgroundColor);
		append(buf,";color:",textColor);
		append(buf,"\" link=\"",textColor);
		buf.append("\">");
		
		if ( alignment!=null ) {
			buf.append("<div align=\"" + alignment + "\">");
		}
		
		// tag and its networkId must be non-null here.
		boolean isADTech = tag.networkId.equals("ADTECH");
		if ( isADTech)
			buf.append("<script language=\"Javascript\" type=\"text/javascript\">");
		
		// content:
		buf.append(adHtml);

		// For ADTECH the ad HTML is wrapped as a script body, so this closing tag must follow the
		// content and precede the closing div.
		if ( isADTech) // close open tag when inserted adHtml
			buf.append("</script>");

		// closing out open div tag:
		if ( alignment!=null ) {
			buf.append("</div>");
		}
		
		// closing body tag:
		buf.append("</body>");
		
		// set the attributed adHtml:
		adHtml = buf.toString();

	}
	
}
