/**
 * Stand-in for the early Auth0 Android web-view sample's sign-in screen (no artifact exists). It
 * opens Auth0's /authorize page (implicit flow, response_type=token) for the setup's tenant,
 * client, callback and connection in a WebView; when the page redirects to the callback it
 * returns RESULT_OK with an AuthenticationActivityResult holding the access_token from the
 * redirect's fragment, or RESULT_CANCELED when there is none (or on Back). Auth0 itself is not
 * rebuilt. Needs an <activity> entry in the app's manifest.
 */
package com.auth0.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthenticationActivity extends Activity {

    private static final String SETUP = "AUTHENTICATION_SETUP";
    private static final String RESULT = "AUTHENTICATION_RESULT";

    private AuthenticationActivitySetup setup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup = (AuthenticationActivitySetup) getIntent().getSerializableExtra(SETUP);
        if (setup == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return finishOnCallback(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(authorizeUrl(setup));
    }

    /** A tenant name gets Auth0's domain; a full domain is used as it is. */
    private static String authorizeUrl(AuthenticationActivitySetup setup) {
        String domain = setup.tenant.contains(".") ? setup.tenant : setup.tenant + ".auth0.com";
        return new Uri.Builder().scheme("https").authority(domain).path("authorize")
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("client_id", setup.clientId)
                .appendQueryParameter("redirect_uri", setup.callback)
                .appendQueryParameter("connection", setup.connection)
                // The app reads the user's e-mail address from the profile after signing in.
                .appendQueryParameter("scope", "openid profile email")
                .build().toString();
    }

    private boolean finishOnCallback(String url) {
        if (url == null || !url.startsWith(setup.callback)) {
            return false;
        }
        String fragment = Uri.parse(url).getEncodedFragment();
        String token = fragment == null ? null : Uri.parse("?" + fragment).getQueryParameter("access_token");
        if (token == null || token.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, new AuthenticationActivityResult(token)));
        }
        finish();
        return true;
    }
}
