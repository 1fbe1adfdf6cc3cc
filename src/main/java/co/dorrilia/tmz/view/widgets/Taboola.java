/*
 * Shows a fixed inline HTML page in a WebView. The page styles and fills a recommendation
 * container using a script loaded from a remote CDN. The constructor sets up JavaScript and a
 * client that hands link clicks to other apps, then loads the page right away. load() can be
 * called again to reload the same markup. A listener registered through setOnLoadedListener is
 * told each time a page finishes loading.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class Taboola extends WebView {
	/**
	 * Stays null until setOnLoadedListener is called. While it is null, finished loads are
	 * ignored.
	 */
	private TMZWebView.OnWebViewLoadedListener _onWebViewLoaded;
	
	/**
	 * The page embeds its fonts from the app's asset folder. It hides the widget's own header and
	 * footer and shows its own header text instead. Its scripts push placement settings onto a
	 * shared queue and then flush that queue.
	 */
	private static final String Content = "<html><head><style>@font-face { font-family: 'Liberation'; src: url('file:///android_asset/fonts/LiberationMono-Bold.ttf'); }@font-face { font-family: 'Roboto'; src: url('file:///android_asset/fonts/RobotoCondensed-Regular.ttf'); }@font-face { font-family: 'Proxima'; src: url('file:///android_asset/fonts/ProximaNovaExtraCondensedBlack.otf'); }body { margin: 0px; }.you_may_like_header { font-family:'Proxima'; text-transform: uppercase; text-align: center; font-size: 38px; margin-bottom:2px; }.promoted_by_sub_header { font-family: 'Roboto'; color: #464646; text-align: center; font-size: 16px; margin-bottom:9px; }.trc_rbox_header, .trc-widget-footer { display:none !important; }.trc_rbox_header { width:auto !important; margin-bottom:10px; }.trc_rbox_header_span { font-family: 'Proxima'; text-transform: uppercase; display:block !important; margin-bottom:27px; clear:both; font-size:38px; }#rbox-t2v { padding-bottom: 0px; }.trc_rbox_outer { background:#000000; color:#ffffff; padding:16px; }.trc_rbox_outer span { font-family: 'Liberation' !important; color:#ffffff !important; text-align:center !important; font-size:13px !important; }.trc_rbox_outer .branding { color:#464646 !important; font-size:11px; }</style><script type='text/javascript'>window._taboola = window._taboola || []; _taboola.push({article:'auto'});!function (e, f, u) { e.async = 1; e.src = u; f.parentNode.insertBefore(e, f); }(document.createElement('script'), document.getElementsByTagName('script')[0], 'https://cdn.taboola.com/libtrc/PUBLISHER_ID/loader.js');</script></head><body><div class='you_may_like_header'>You May Like</div><div class='promoted_by_sub_header'>Promoted Links by Taboola</div><div id='taboola-app-web-view'></div><script type='text/javascript'>window._taboola = window._taboola || [];_taboola.push({mode: 'mobile-thumbnails-a', container: 'taboola-app-web-view', placement: 'App-Web-View', target_type: 'video' });</script><script type='text/javascript'>window._taboola = window._taboola || []; _taboola.push({flush: true});</script></body></html>";

	public Taboola(Context context) {
		this(context, null);
	}

	public Taboola(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Taboola(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// In the layout editor preview, no settings are applied and no page is loaded.
		if(!isInEditMode()) {
			setScrollContainer(false);
			// JavaScript is required because the whole widget is built by the page's scripts.
			getSettings().setJavaScriptEnabled(true);
			setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if(url != null) {
						// Any non-null URL is opened with an ACTION_VIEW intent and the load is
						// cancelled, so the WebView stays on the inline page. A URL with no app to
						// handle it makes startActivity throw.
						view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						return true;
					} else {
						return false;
					}
				}
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					
					// The field is read when the page finishes, not when the client is created. So
					// a listener set right after construction still hears the first load.
					if (_onWebViewLoaded != null) {
						_onWebViewLoaded.onLoadComplete();
					}
				}
			});
			
			load();
		}
	}
	
	public void load() {
		// A null base URL and null history URL are passed. The markup is decoded as UTF-8
		// text/html.
		loadDataWithBaseURL(null, Content, "text/html", "utf-8", null);
	}
	
	public void setOnLoadedListener(TMZWebView.OnWebViewLoadedListener listener) {
		_onWebViewLoaded = listener;
	}
}
