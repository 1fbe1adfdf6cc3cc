/*
 * Shows a Disqus comment thread for one article inside a WebView. Every constructor ends in
 * initialize, which turns on JavaScript and built-in zoom and installs default web and chrome
 * clients. load puts the asset id into the HTML template held in CONTENT and hands the page to
 * loadData. The page's inline script then builds the embed script address from the shortname and
 * appends that script to the document.
 */
package co.dorrilia.tmz.view.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Disqus web view.
 */
public class DisqusView extends WebView
{
	/**
	 * HTML template whose script takes the thread identifier from the [ARTICLE_ID] marker. The
	 * field is public and not final, so any code can replace the template before load is called.
	 */
	public static String CONTENT = "" +
			"<!DOCTYPE html>" +
			"<html>" +
			"<head>" +
			"<meta name='viewport' content='width=device-width, initial-scale=1, maximum-scale=1'>" +
			"</head>" +
			"<body>" +
			"<div id='disqus_thread'></div>" +
			"<script type='text/javascript'>" +
			"\tvar disqus_url = '';" +
			"\tvar disqus_title = '';" +
			"\tvar disqus_shortname = 'YOUR_DISQUS_SHORTNAME';" +
			"\tvar disqus_identifier = '[ARTICLE_ID]';" +
			"\tvar disqus_config = function() {" +
			"\t\tthis.page.remote_auth_s3 = '[REMOTE_AUTH_S3]';" +
			"\t\tthis.page.api_key = 'YOUR_DISQUS_API_KEY';" +
			"\t\tthis.sso = {" +
			"\t\t\tname:   'Example News'," +
			"\t\t\tbutton: 'http://example.com/images/samplenews.gif'," +
			"\t\t\ticon:   'http://example.com/favicon.png'," +
			"\t\t\turl:    'http://example.com/login/'," +
			"\t\t\tlogout: 'http://example.com/logout/'," +
			"\t\t\twidth:  '800'," +
			"\t\t\theight: '400'" +
			"\t\t};" +
			"\t};" +
			"\t(function() {" +
			"\t\tvar dsq = document.createElement('script'); dsq.type = 'text/javascript'; dsq.async = false;" +
			"\t\tdsq.src = 'https://' + disqus_shortname + '.disqus.com/embed.js';" +
			"\t\t(document.getElementsByTagName('head')[0] || document.getElementsByTagName('body')[0]).appendChild(dsq);" +
			"\t})();" +
			"</script>" +
			"<noscript>Please enable JavaScript to view the <a href='http://disqus.com/?ref_noscript'>comments powered by Disqus.</a></noscript>" +
			"<a href='http://disqus.com' class='dsq-brlink'>blog comments powered by <span class='logo-disqus'>Disqus</span></a>" +
			"</body>" +
			"</html>";

	public DisqusView(Context context)
	{
		this(context, null);
	}

	public DisqusView(Context context, AttributeSet attrs)
	{
		// Passing the platform webViewStyle attribute keeps the default WebView styling for views
		// created in code or from XML.
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public DisqusView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initialize();
	}


    @SuppressLint("SetJavaScriptEnabled")
    private void initialize()
    {
        WebSettings settings = getSettings();
        // The template shows the thread only through its inline script, so without JavaScript the
        // page would show no thread.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);


        requestFocusFromTouch();
        // Setting a plain WebViewClient keeps link navigation inside this view rather than handing
        // links to another app.
        setWebViewClient(new WebViewClient());
        setWebChromeClient(new WebChromeClient());
    }

	public void load(String assetId)
	{
		// replace changes every occurrence of the marker. A null assetId throws a
		// NullPointerException here.
		String content = CONTENT.replace("[ARTICLE_ID]", assetId);
		// The page is loaded from a string with no base URL, so the embed script is fetched
		// through the absolute https address the script builds.
		loadData(content, "text/html; charset=utf-8", "utf-8");
	}
}
