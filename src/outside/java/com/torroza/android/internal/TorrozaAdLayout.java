/*
 * Displays an HTML ad in a WebView and treats loaded URLs containing "mm4rm=" markers as expand,
 * collapse or click commands. The WebViewClient sends link clicks to the external browser. It adds
 * this layout to the ad's switcher after a page first finishes, and passes URLs to MM4RM once a
 * page is done. Expanding moves the web view into a fill-parent container queued in the static
 * s_List and starts TorrozaActivity with the view's ID; getWebView later hands that container over
 * and removes it from the list. Collapsing dismisses the activity, and the detach callback then
 * posts restoreAdView, which puts the view back at its saved bounds.
 */
package com.torroza.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.torroza.android.TorrozaActivity;
import com.torroza.android.TorrozaAdManager;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Hosts one ad's WebView. A URL containing "mm4rm=expand" moves the web view into a full-size
 * container that TorrozaActivity claims by ID. Collapse puts it back at the bounds saved before the
 * first expand.
 */
public class TorrozaAdLayout extends RelativeLayout {
	/**
	 * Source of ADView IDs; each new web view takes the next value, so a queued container can be
	 * matched by ID in getWebView.
	 */
	private static volatile int s_Sequence;
	/**
	 * Expanded containers waiting to be claimed. expandAd adds them, getWebView removes them, and
	 * displayMM4RM reads the first entry when given null.
	 */
	private static ArrayList<RelativeLayout> s_List = new ArrayList<RelativeLayout>();
	private TorrozaAd _ad;
	private ADView _webView;
	/**
	 * True between an accepted expand request in MM4RM and the posted expandAd run. It blocks a
	 * second expand, and it makes the detach callback ignore the detach that expandAd itself
	 * causes.
	 */
	private boolean m_Expanding;
	/**
	 * Non-null while the web view sits in the full-size container; null means collapsed or never
	 * expanded.
	 */
	private volatile RelativeLayout m_Expanded = null;
	/**
	 * Set once a collapse has started, so repeated BACK, collapse or detach events don't start it
	 * twice; restoreAdView clears it.
	 */
	private boolean m_Closing;
	private static final int FP = ViewGroup.LayoutParams.FILL_PARENT;
	/**
	 * Bounds of the web view before its first expand; -1 means not captured yet, and only
	 * originalRight is tested. Stored as short, so coordinates above 32767 wrap.
	 */
	private short originalLeft = -1;
	private short originalTop = -1;
	private short originalRight = -1;
	private short originalBottom = -1;
	/**
	 * True from onPageFinished until the next onPageStarted; resource URLs are only read as MM4RM
	 * commands while it is true.
	 */
	private boolean m_Finished;
	/**
	 * Set the first time a non-MM4RM ad starts a new page after finishing one; the layout height
	 * is then fixed at the view's current pixel height.
	 */
	private boolean m_FixedHeight;
	private final AdLayout m_Layout = new URLAdLayout();

	public TorrozaAdLayout(TorrozaAd ad, Context context) {
		super(context);
		init(ad, context);
	}

	private void init(TorrozaAd ad, Context context) {
		_ad = ad;

		_webView = new ADView(context);
		// Starts at the ad's declared size; expandAd and restoreSize replace these params later.
		setLayoutParams(_webView, ad.getWidth(), ad.getHeight());
		_webView.setFocusableInTouchMode(false);
		_webView.setVerticalScrollBarEnabled(false);
		_webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = _webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		_webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				TorrozaLog.v(_ad.getPosition(), "Load resource: " + url);
				super.onLoadResource(view, url);
				// Resource requests made by a finished MM4RM page, such as one carrying
				// mm4rm=expand, are handled as commands.
				if (m_Finished && _ad.isMM4RM())
					MM4RM(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (m_Finished && !_ad.isMM4RM() && m_FixedHeight == false) {
					m_FixedHeight = true;
					setLayoutParams(_webView, _ad.getWidth(), view.getHeight());
				}
				super.onPageStarted(view, url, favicon);
				m_Finished = false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Cookies are synced before the URL is handed off. Returning true stops the
				// WebView from navigating itself, so the link opens only in the external browser.
				android.webkit.CookieSyncManager.getInstance().sync();
				// MM4RM ads report clicks through the mm4rm=click command, so clicks are counted
				// here only for other ads.
				if (!_ad.isMM4RM() && _ad.addClickToReport())
					m_Layout.notifyClick();
				TorrozaContext.lauchBrowser(url, _ad.getPosition());
				TorrozaLog.v(_ad.getPosition(), "Launch Browser: " + url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// Only the first finish after a page start registers with the switcher; a repeated
				// finish with no new start skips this.
				if (!m_Finished) {
					TorrozaAdSwitcher s = _ad.getSwitcher();
					if (s != null)
						s.addAdView(TorrozaAdLayout.this);
				}

				m_Finished = true;
				if (_ad.isMM4RM())
				{
					TorrozaLog.v(_ad.getPosition(), "MM4RM: " + url);
					MM4RM(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				TorrozaLog.w(_ad.getPosition(), "WebView error: " + description +
						" errorCode=" + errorCode + " URL='" + failingUrl + "'");
			}
		});
		String base = TorrozaAdManager.getMediationURL();
		try {
			URL url = new URL(_ad.tag.adRequestUrl);
			String path = url.getPath();
			path = path.substring(0, path.lastIndexOf('/'));
			URL u = new URL(url.getProtocol(), url.getHost(), url.getPort(), path);
			base = u.toString();
		} catch (MalformedURLException e) {
		}
		_webView.loadDataWithBaseURL(base, _ad.getHtml(), "text/html", "utf-8", null);
		setFocusable(true);
		setClickable(true);
		setBackgroundColor(0);
		if (_webView != null)
			addView(_webView);
	}

	/**
	 * WebView that carries the ID used to match it in s_List and the activity that later claims
	 * it.
	 */
	class ADView extends WebView {
		int m_ID;
		TorrozaActivity m_TorrozaActivity;

		public ADView(Context context) {
			super(context);
			// TorrozaActivity uses this ID to find the view in s_List.
			m_ID = s_Sequence++;
			clearCache(true);
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// BACK while expanded starts a collapse; the key event still goes on to WebView
			// afterwards.
			if (keyCode == KeyEvent.KEYCODE_BACK && m_Expanded != null)
			{
				TorrozaLog.v(_ad.getPosition(), "BACK key closes MM4RM");
				mm4rmCollapse();
			}
			return super.onKeyDown(keyCode, event);
		}

		@Override
		protected void onDetachedFromWindow() {
			try {
				super.onDetachedFromWindow();
			} catch (Exception e) {
				TorrozaLog.i("onDetachedFromWindow exception caught");
			}

			// A detach during expansion comes from expandAd's own removeView and is skipped. A
			// detach while expanded and not yet collapsing is treated as the activity closing.
			synchronized (TorrozaAdLayout.this) {
				if (m_Expanding)
					return;

				if (m_Expanded == null)
					return;

				if (m_Closing == false) {
					m_Closing = true;
					TorrozaLog.v(_ad.getPosition(), "BACK Key");
				}
			}

			// The restore is posted to this layout instead of running inside the detach callback.
			TorrozaAdLayout.this.post(new Runnable() {
				@Override
				public void run() {
					restoreAdView();
				}
			});
		}
	};

	/**
	 * Runs on the UI thread through post. It proceeds only when an expand request is pending and
	 * nothing is expanded yet, and it clears m_Expanding either way.
	 */
	private synchronized void expandAd() {
		if (m_Expanded == null && m_Expanding)
		{
			removeView(_webView);

			Activity a = (Activity) getContext();
			m_Expanded = new RelativeLayout(a);
			setLayoutParams(m_Expanded, FP, FP);
			if (_webView != null)
				m_Expanded.addView(_webView);
			setLayoutParams(_webView, FP, FP);
			s_List.add(m_Expanded);
			TorrozaAdLayout.displayMM4RM(_webView);
			m_Expanding = false;
		}
		else
		{
			TorrozaLog.v(_ad.getPosition(), "Expand: already expanded");
			m_Expanding = false;
		}
	}

	/**
	 * Given null, it falls back to the web view in the first queued container. The view's context
	 * must be an Activity. Returns whether a launch was attempted.
	 */
	static boolean displayMM4RM(ADView webView) {
		if (webView == null && !s_List.isEmpty()) {
			RelativeLayout expanded = s_List.get(0);
			if (expanded != null && expanded.getChildCount() > 0)
				webView = (ADView) expanded.getChildAt(0);
		}

		if (webView != null) {
			Activity a = (Activity) webView.getContext();
			Intent i = new Intent(a, TorrozaActivity.class);
			safedk_Intent_putExtra_b31e690a1e346846dff74fe73f780049(i, "com.torroza.MM4RM_AdID", webView.m_ID);
			safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(a, i);
		}

		return webView != null;
	}

	/**
	 * Puts the view back at the pre-expand rectangle with matching params; bounds 0,50,320,100
	 * give a 320x50 view.
	 */
	private void restoreSize(View view) {
		view.layout(originalLeft, originalTop, originalRight, originalBottom);
		setLayoutParams(view, originalRight - originalLeft, originalBottom - originalTop);
	}

	/**
	 * Returns early when nothing is expanded, so only the first posted run restores the view.
	 */
	private void restoreAdView() {
		if (m_Expanded == null)
			return;

		m_Expanded.removeView(_webView);
		m_Expanded = null;

		restoreSize(_webView);
		if (_webView != null)
			addView(_webView);
		forceLayout();
		_ad.mm4rmRestored();
		m_Closing = false;
	}

	private void setLayoutParams(View view, int width, int height) {
		LayoutParams p = new LayoutParams(width, height);
		p.setMargins(0, 0, 0, 0);
		view.setLayoutParams(p);
	}

	private void MM4RM(WebView view, String url) {
		// Commands are matched by substring. Expand is checked first, so a URL carrying both
		// expand and collapse markers expands.
		if (url.indexOf("mm4rm=expand") > 0) {
			// The check-and-set under the lock lets one expand through until expandAd has run and
			// the view is restored.
			synchronized (this) {
				if (m_Expanding == true) {
					TorrozaLog.d(_ad.getPosition(), "Expand: already expanding");
					return;
				}
				if (m_Expanded != null) {
					TorrozaLog.d(_ad.getPosition(), "Expand: already expanded -- ignore");
					return;
				}
				m_Expanding = true;
			}

			TorrozaLog.v(_ad.getPosition(), "Expand");
			// Bounds are captured only before the first expand, so every later collapse returns to
			// the same rectangle.
			if (originalRight == -1) {
				originalLeft = (short) view.getLeft();
				originalTop = (short) view.getTop();
				originalRight = (short) view.getRight();
				originalBottom = (short) view.getBottom();
			}

			// The view move is deferred to a later UI-thread pass instead of happening inside the
			// WebView callback.
			post(new Runnable() {
					@Override
					public void run() {
						expandAd();
					}
				});
		}
		else if (url.indexOf("mm4rm=collapse") > 0)
			mm4rmCollapse();
		else if (url.indexOf("mm4rm=click") > 0)
			mm4rmClick();
	}

	private void mm4rmClick() {
		if (_ad.addClickToReport())
			m_Layout.notifyClick();

		final String clickUrl = _ad.getMM4RMClick();

		// Click URLs shorter than 10 characters are treated as absent.
		if (clickUrl == null || clickUrl.length() < 10)
			return;

		// The tracking request runs on its own thread; only the response code is read and logged,
		// and errors are only logged.
		Thread t = new Thread()
		{
			@Override
			public void run() {
				HttpURLConnection con = null;
				try
				{
					URL url = new URL(clickUrl);
					// setFollowRedirects is a static setting that applies to every
					// HttpURLConnection in the process.
					HttpURLConnection.setFollowRedirects(true);
					con = (HttpURLConnection) url.openConnection();
					con.setConnectTimeout(5000);
					con.setReadTimeout(5000);
					con.setRequestProperty("Connection", "close");
					con.connect();
					con.setConnectTimeout(30000);

					TorrozaLog.d("MM4RM Click Status = " + con.getResponseCode());
				} catch (Exception e)
				{
					TorrozaLog.d("MM4RM Click URL error: " + e.getMessage());
				} finally
				{
					if (con != null)
						con.disconnect();
				}
			}
		};
		t.start();
	}

	private void mm4rmCollapse() {
		synchronized (this) {
			if (m_Closing == true) {
				TorrozaLog.d(_ad.getPosition(), "Collapse: already closing");
				return;
			}
			if (m_Expanded == null) {
				TorrozaLog.d(_ad.getPosition(), "Collapse: already closed -- ignore");
				return;
			}
			m_Closing = true;
		}
		TorrozaLog.v(_ad.getPosition(), "Collapse");
		// m_TorrozaActivity is set only by getWebView, so the activity must already have claimed
		// the view.
		Activity a = _webView.m_TorrozaActivity;
		a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					_webView.m_TorrozaActivity.dismiss();
				}
			});
	}

	/**
	 * Finds the queued container whose first child has the given ID and links that web view to the
	 * activity so collapse can dismiss it. It removes the container so it is handed out once.
	 * Returns null for an unknown ID.
	 */
	static synchronized View getWebView(int id, TorrozaActivity activity) {
		RelativeLayout expanded = null;
		for (RelativeLayout l : s_List) {
			ADView webView = (ADView) l.getChildAt(0);
			if (id == webView.m_ID) {
				webView.m_TorrozaActivity = activity;
				expanded = l;
				break;
			}
		}

		if (expanded != null)
			s_List.remove(expanded);

		return expanded;
	}

	/**
	 * Background and visibility changes to the layout are mirrored onto the web view.
	 */
	@Override
	public void setBackgroundColor(int color) {
		super.setBackgroundColor(color);
		_webView.setBackgroundColor(color);
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		_webView.setBackgroundResource(resid);
	}

	@Override
	public void setVisibility(int x) {
		super.setVisibility(x);
		_webView.setVisibility(x);
	}

	AdLayout getLayout() {
		return m_Layout;
	}

	/**
	 * Logs the call and skips startActivity when the intent is null.
	 */
	public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity p0, Intent p1) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (p1 == null)
			return;
		p0.startActivity(p1);
	}

	/**
	 * Logs the call; on a null intent it returns an empty Intent object instead of calling
	 * putExtra.
	 */
	public static Intent safedk_Intent_putExtra_b31e690a1e346846dff74fe73f780049(Intent p0, String p1, int p2) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;I)Landroid/content/Intent;");
		if (p0 == null)
			return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
		return p0.putExtra(p1, p2);
	}

	/**
	 * Exposes this layout and its ad through AdLayout; destroyWebView destroys the WebView and
	 * clears the field.
	 */
	private class URLAdLayout extends AdLayout {
		@Override
		public Ad getAd() {
			return _ad;
		}

		@Override
		public View getView() {
			return TorrozaAdLayout.this;
		}

		@Override
		public void destroyWebView() {
			_webView.destroy();
			_webView = null;
		}
	}
}
