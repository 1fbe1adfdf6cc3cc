/*
 * Shows one web page inside the app's header-bar layout. The caller passes a WebLinkParams parcel
 * under the LINK_PARAMS extra, and onCreate uses it to build a BrowserWebView with loadWebView.
 * Finished page loads update the header title. Back presses step through the web history before
 * leaving, the view is destroyed with the activity, and the header hides in landscape.
 */
package co.dorrilia.tmz.view.generic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.BrowserWebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;

public class WebViewActivity extends BaseActivity {

    protected BrowserWebView _webView;

    /**
     * Carries the URL and two display flags between activities; both flags default to false unless
     * the three-argument constructor is used.
     */
    public static class WebLinkParams implements Parcelable {
        private String _url;
        private boolean _useWideViewPort;
        private boolean _useDefaultUserAgent;

        public WebLinkParams() {}

        public WebLinkParams(String url) {
            super();
            _url = url;
        }

        public WebLinkParams(String url, boolean useWideViewPort, boolean useDefaultUserAgent) {
            _url = url;
            _useWideViewPort = useWideViewPort;
            _useDefaultUserAgent = useDefaultUserAgent;
        }

        /**
         * Reads fields in the same order writeToParcel writes them; each flag is an int where 1
         * means true and anything else false.
         */
        public WebLinkParams(Parcel parcel) {
            _url = parcel.readString();
            _useWideViewPort = (parcel.readInt() == 1);
            _useDefaultUserAgent = (parcel.readInt() == 1);
        }

        public String getUrl() {
            return _url;
        }

        boolean isUseWideViewPort() {
            return _useWideViewPort;
        }

        boolean isUseDefaultUserAgent() {
            return _useDefaultUserAgent;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeString(_url);
            out.writeInt(_useWideViewPort ? 1 : 0);
            out.writeInt(_useDefaultUserAgent ? 1 : 0);
        }

        public static final Parcelable.Creator<WebLinkParams> CREATOR = new Parcelable.Creator<WebLinkParams>() {
            @Override
            public WebLinkParams createFromParcel(Parcel in) {
                return new WebLinkParams(in);
            }

            @Override
            public WebLinkParams[] newArray(int size) {
                return new WebLinkParams[size];
            }
        };

    }

    /**
     * Intent extra key under which onCreate expects a WebLinkParams; without it no web view is
     * created and _webView stays null.
     */
    public static String LINK_PARAMS = "LinkParams";
    public static String PROMPT_SIGN_IN = "SignIn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _headerBarLayout.setBackgroundColor(Color.WHITE);

        Intent intent = getIntent();

        // A missing extra yields null here, leaving the content area without a web view.
        WebLinkParams linkParams = intent
                .getParcelableExtra(LINK_PARAMS);
        if (linkParams != null) {
            createWebView(linkParams);
        }

        TMZApplication application = (TMZApplication) getApplication();
        application.getTracker(
                TMZApplication.TrackerName.APP_TRACKER);
    }

    @Override
    protected void onStart() {
        super.onStart();

        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Requires a non-null URL; otherwise nothing is built, so later null checks on _webView must
     * stay.
     */
    protected void createWebView(WebLinkParams linkParams) {
        if (linkParams != null ) {
            if (linkParams.getUrl() != null) {
                _webView = loadWebView(linkParams.getUrl());

                if (linkParams.isUseWideViewPort()) {
                    _webView.getSettings().setUseWideViewPort(true);
                }

                if (linkParams.isUseDefaultUserAgent()) {
                    // Passing null to setUserAgentString restores the WebView's default user
                    // agent, replacing any agent BrowserWebView set.
                    _webView.getSettings().setUserAgentString(null);
                }

                CookieManager.getInstance().setAcceptCookie(true);

                setContent(_webView);
                // Placeholder until the page-finished callback from loadWebView replaces it with
                // the page title.
                setTitle("Loading...");

                // Embedded YouTube videos may rotate freely
                if(linkParams.getUrl().contains("https://www.youtube.com/embed/"))
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

            }
        }
    }



    @Override
    protected void setHeaderBarLayout() {
        // Inflates the web header bar at wrap-content height, not overlaid on the content.
        _headerBarLayout.setHeaderBar(this,
                R.layout.headerbar_webview,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        _headerBarLayout.setOverlayHeader(false);
        _headerBarLayout.setOverlaySpacing(-(int) Utility.toPixels(3));
    }

    @Override
    protected int[] getMenuButtons() {
        // An empty array gives this screen no menu buttons.
        return new int[0];
    }

    /**
     * Overloads Activity.setTitle for String arguments, so string calls here change the header
     * bar's title view rather than the window title.
     */
    public void setTitle(String title) {
        TextView headerText = (TextView) getHeaderBar().findViewById(R.id.header_content_title);
        headerText.setText(title);
    }

    /**
     * Creates a new view each call and starts loading immediately; the caller stores and attaches
     * it.
     */
    public BrowserWebView loadWebView(String testUrl)
    {

        BrowserWebView webView = new BrowserWebView(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // setAcceptThirdPartyCookies exists only from Lollipop, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Each finished page load pushes its title into the header, so the title follows in-page
        // navigation.
        webView.setOnPageFinishedCallback(new BrowserWebView.OnPageFinishedCallback() {
            @Override
            public void onFinished(String title) {
                WebViewActivity.this.setTitle(title);
            }
        });

        webView.loadBaseUrl(testUrl);

        return webView;
    }

    @Override
    public void onBackPressed() {
        // Walks back through pages visited in the web view first; only with no history, or no
        // view, does the activity close.
        if((_webView != null) && _webView.canGoBack()) {
            _webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (_webView != null) {
            // Releases the web view's resources; skipped when no link params were supplied.
            _webView.destroy();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Hides the header in landscape to give the page the full screen, and shows it again in
        // portrait.
        _headerBarLayout.getHeaderBar().setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
    }
}
