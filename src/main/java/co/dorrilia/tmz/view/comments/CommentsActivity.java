/*
 * Shows a comments page in a web view, building its embed link from the id, title and url extras
 * in the launching intent. On create, a signed-in user's id starts a queued SSO token request, and
 * its listener builds the link with the returned token; with no user, the link is built at once
 * with an empty token. The _firstLoad flag tells that listener whether to build the web view or
 * reload the one already shown, which is the case after the sign-up screen returns. Navigation to
 * the site's login page is caught and opens sign-up instead.
 */
package co.dorrilia.tmz.view.comments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.response.TokenResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.widgets.BrowserWebView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommentsActivity extends WebViewActivity
{
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String URL = "url";

    private String _id;
    private String _title;
    private String _url;
    /**
     * True only when the token request starts from createComments; nothing resets it afterwards,
     * so later token responses on that path also go through createWebView.
     */
    boolean _firstLoad;

    /**
     * Kept so the URL handler below can reach the activity, since inside that anonymous class this
     * refers to the handler.
     */
    private Activity _activity;


    /**
     * Handles the SSO token response: it builds the link with the token, then either creates the
     * web view (first load) or points the existing one at the new link.
     */
    private DataListener _onGetSSO = new ErrorDialogDataListener(this)
    {
        @Override
        public void onDataReady(TMZDataSource dataSource)
        {
            String token = ((TokenResponse)dataSource.getData()).getToken();
            String disqusLink = getDisqusLink(token);

            if (_firstLoad)
            {
                WebLinkParams params = new WebLinkParams(disqusLink);
                createWebView(params);
            }
            else
            {
                _webView.load(disqusLink);
                // Clears the web view's history after starting the token-bearing load.
                _webView.clearHistory();
            }
        }
    };

    private BrowserWebView.UrlOverrideHandler _urlHandler = new BrowserWebView.UrlOverrideHandler()
    {
        @Override
        public boolean overrideUrl(String url)
        {
            // Only an exact match is caught; returning true keeps the web view from loading the
            // page, and false lets it load normally.
            if (url.equals("http://www.torroria.com/login"))
            {
                ActivityLauncher.launchSectionSignUp(_activity);
                return true;
            }
            return false;
        }
    };

    /**
     * Returns null when there is no signed-in identity or when any step of the lookup chain
     * throws, since every exception is swallowed.
     */
    private  String getCommentsUserId()
    {
        String userId = null;
        try
        {
            userId = TMZApplication.get().getAuthenticationData().getAuth0Identity().user_id;
        }
        catch (Exception e1)
        {

        }
        return userId;
    }

    private void loadSSOToken(String userId)
    {
        TMZBaseRequest request = MiddlewareRequestFactory.createRequest(MiddlewareRequestTypes.SSOToken, userId, _onGetSSO);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }

    /**
     * _url, _title and _id are already URL-encoded by createComments, but the token goes in as
     * given; a null token becomes empty. For example, a title "A B" appears as title=A+B.
     */
    private String getDisqusLink(String ssoToken)
    {
        return String.format("https://assets.torroria.com/disqus/tmz_disqus_embed.html?url=%s&title=%s&guid=%s&ssoToken=%s",
                _url, _title, _id, (ssoToken == null ? "" : ssoToken));
    }

    @Override
    protected void createWebView(WebLinkParams params)
    {
        // With null params or a null URL, no layout is set, but the handler is still attached
        // below if an earlier _webView exists.
        if (params != null && params.getUrl() != null)
        {
            _webView = loadWebView(params.getUrl());

            LayoutInflater factory = (LayoutInflater)getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = factory.inflate(R.layout.comments_layout, null);
            View rulesView = layout.findViewById(R.id.commentRules);

            rulesView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ActivityLauncher.launchGenericLink(CommentsActivity.this, new WebLinkParams("http://m.torroria.com/#tmz-comment-rules"));
                }
            });

            // The cast requires the root of comments_layout to be a LinearLayout; the web view is
            // appended after the rules view.
            LinearLayout linearLayout = (LinearLayout)layout;

            if (_webView != null)
            {
                linearLayout.addView(_webView);
            }

            setContent(layout);
            setTitle("Loading...");
        }
        if (_webView != null)
        {
            // Attached on every call so the login redirect is caught in each web view this method
            // builds.
            _webView.setUrlOverrideHandler(_urlHandler);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (DexBridge.isSDKEnabled("com.google.android.gms.analytics"))
        {
            GoogleAnalytics.getInstance(this).reportActivityStart(this);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        if (DexBridge.isSDKEnabled("com.google.android.gms.analytics"))
        {
            GoogleAnalytics.getInstance(this).reportActivityStop(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code of the sign up screen
        if (requestCode == 100)
        {
            //If the results come back, check again and try to load the sso token.
            if(resultCode == Activity.RESULT_OK)
            {
                String userId = getCommentsUserId();
                if (userId != null)
                {
                    loadSSOToken(userId);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Each touch is passed to the touch detector before normal dispatch, so views still
        // receive every event.
        DexBridge.isSDKEnabled("com.apptentive");
        DetectTouchUtils.activityOnTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Logger.d("Apptentive|SafeDK: Execution> Lco/dorrilia/tmz/view/comments/CommentsActivity;->onCreate(Landroid/os/Bundle;)V");
        // Without the SDK the screen closes right away
        if (!DexBridge.isSDKEnabled("com.apptentive"))
        {
            // super.onCreate must run even on this early exit, because Android throws if an
            // activity's onCreate skips it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.apptentive", getIntent(), "onCreate");
        // The timing measurement wraps all of createComments, including the token request or web
        // view setup.
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/comments/CommentsActivity;->onCreate(Landroid/os/Bundle;)V");
        createComments(savedInstanceState);
        stats.stopMeasure("Lco/dorrilia/tmz/view/comments/CommentsActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    protected void createComments(Bundle savedInstanceState)
    {
        // super.onCreate is called here rather than in onCreate, so on this path it still runs
        // exactly once.
        super.onCreate(savedInstanceState);
        _activity = this;
        Intent intent = getIntent();
        try
        {
            // UTF-8 is always supported in Java, so this catch never runs; encoding turns spaces
            // into plus signs and escapes reserved characters before they enter the link.
            _id = URLEncoder.encode(intent.getStringExtra(ID), "UTF-8");
        }
        catch (UnsupportedEncodingException e){}

        try
        {
            _title = URLEncoder.encode(intent.getStringExtra(TITLE), "UTF-8");
        }
        catch (UnsupportedEncodingException e){}

        try
        {
            _url = URLEncoder.encode(intent.getStringExtra(URL), "UTF-8");
        }
        catch (UnsupportedEncodingException e){}

        // The same lookup is used later in onActivityResult, so a user who signs up afterwards
        // triggers the token request then.
        String userId = getCommentsUserId();
        boolean loadingToken = userId != null;

        //A signed-in user gets an SSO token before the comments load
        if (loadingToken)
        {
            _firstLoad = true;
            loadSSOToken(userId);
        }
        else
        {
            // Without a user the web view is built here directly, so a later token response takes
            // the reload branch instead.
            _firstLoad = false;
            String disqusUrl = getDisqusLink("");
            WebLinkParams params = new WebLinkParams(disqusUrl);
            createWebView(params);
        }

        ((TMZApplication) this.getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
    }
}
