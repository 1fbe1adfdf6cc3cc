/*
 * Renders a parsed article as one HTML page inside a video-capable WebView and sends every link
 * the user taps out to app screens or the browser. load stores the activity and assets, has
 * articleBody swap each {{{asset-<index>}}} placeholder in the article content for HTML built from
 * its data item, and loads CSS, a comment-count header, the body and a closing script as a single
 * document. The WebViewClient it installs intercepts navigation, serves two bundled drawables and
 * reports page completion to the listener, while the chrome client toggles window fullscreen and
 * orientation for video. setCommentCount, fadeInContent and the two layout setters feed state that
 * load reads when it runs, so they must be called first. Instagram items are filled in later by an
 * asynchronous request that patches the stored body and reloads it.
 */
package co.dorrilia.tmz.view.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.object.Assets;
import co.dorrilia.tmz.data.model.entities.object.ContentParsed;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.Utility;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.InputStream;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class TMZWebView extends VideoEnabledWebView {

	/**
	 * This URL and FEED_PLAY_ICON_URL are also the switch labels in shouldInterceptRequest, which
	 * answers these exact URLs from raw resources instead of letting the WebView fetch them.
	 */
	private static final String COMMENTS_BOX_BLACK_URL = "file:///android_res/drawable/comments_box_black.png";

    private static final String FEED_PLAY_ICON_URL = "file:///android_res/drawable/feed_play_icon.png";

    /**
     * Custom-scheme link wrapped around the comment box; shouldOverrideUrlLoading matches it with
     * contains and opens the comments screen.
     */
    private static final String CommentsUrl = "tmz://comments_view";

    /**
     * Header block: a grey rule followed by a linked comment bubble. The literal </COMMENT_COUNT>
     * is a placeholder that load and instagramParser replace with _commentCount before loading.
     */
    private static final String Pre = "<div style=\'width:100%;height:1px;background-color:#787878;margin:14px 0px 14px 0px;\'></div>" +
            "<a href=\'" + CommentsUrl + "\' style=\'text-decoration:none\'>" +
            "<div style=\'width:50px;height:53px;float:left; margin:6px 14px 6px 6px;\'>" +
            "<img src=\'" + COMMENTS_BOX_BLACK_URL + "\' style=\'width:100%;height:100%;\'/>" +
            "<div style=\'color:#ffffff;position:relative; top:-43px; text-align:center; width:100%; height:auto; font-family: \'LM\'; font-size:15.43px;\'>" +
            "</COMMENT_COUNT>" +
            "</div>" +
            "</div>" +
            "</a>";

    /**
     * Opening of every page: fonts from app assets, full-width images, the classes used by the
     * video, quote and credit markup built in articleBody, and a body that starts at opacity 0, so
     * it stays hidden until a closing script raises it.
     */
    private static final String CSS = "<html><head>" +
            "<style>" +
			"@font-face { font-family: 'Roboto'; src: url(\'file:///android_asset/fonts/RobotoCondensed-Regular.ttf\'); } " +
			"@font-face { font-family: 'LM'; src: url(\'file:///android_asset/fonts/LiberationMono-Bold.ttf\'); } " +
            "@font-face { font-family: 'SSPro'; src: url(\'file:///android_asset/fonts/SourceSansPro-BlackItalic.ttf\'); } " +
            "img {width:100%}" +
            ".youtube-link,.video-link " +
            "{" +
            "display:block; " +
            "position:relative;" +
            "}" +
            ".launch-quote " +
            "{" +
            "height: 45px; " +
            "max-height: 45px; " +
            "background-color: rgba(0, 0, 0, 1.0); " +
            "width: 100%; " +
            "position: relative;" +
            "}" +
            ".video-swipe-label " +
            "{" +
            "position: absolute; " +
            "right: 0; " +
            "bottom: 15; " +
            "padding: 0px 10px 0px 10px; " +
            "color: #FFF; " +
            "background-color: #CF0000; " +
            "font-family: 'SSPro'; " +
            "font-size: 10; " +
            "max-width: 100%; " +
            "overflow: hidden; " +
            "white-space: nowrap; " +
            "text-overflow: ellipsis; " +
            "box-sizing: border-box; " +
            "line-height: 16px;" +
            "}" +
            ".launch-quote-text " +
            "{" +
            "max-width: 75%; " +
            "font-size: 13px; " +
            "line-height: 1; " +
            "text-align: left; " +
            "padding-left: 16px; " +
            "color: #FFF;" +
            "}" +
            ".video-credit " +
            "{" +
            "height: 18px; " +
            "max-height: 22px; " +
            "width: 100%; " +
            "position: relative;" +
            "}" +
            ".video-credit-text " +
            "{" +
            "max-width: 25%; " +
            "text-align: right; " +
            "vertical-align: bottom; " +
            "color: #999;" +
            "font-weight: bold; " +
            " font-size: 12px;" +
            "}" +
            ".youtube-playicon,.video-playicon " +
            "{" +
            "position:absolute; " +
            "width:100%; " +
            "height:100%; " +
            "background:url(\'" + FEED_PLAY_ICON_URL + "\'); " +
            "background-size:40px 40px; " +
            "background-position:center; " +
            "background-repeat:no-repeat;" +
            "}" +
            "body " +
            "{ " +
			"font-family: 'Roboto'; " +
			"color:#464646; " +
			"font-size:16.67px; " +
			"margin:0px 20px 0px 20px; " +
			"line-height:23px; " +
			"opacity:0; " +
			"background-color:#FFFFFF" +
			"}" +
            "</style>" +
            "</head><body>";

    /**
     * Animates body opacity to 1 over 1.25 seconds; PostNoFade sets it instantly. fadeInContent
     * copies one of the two into _htmlEnd.
     */
    private static final String PostFade = "<script>document.body.style.webkitTransition = " +
            "\'opacity 1.25s\'; document.body.style.opacity = 1;</script></body></html>";

    private static final String PostNoFade = "<script>document.body.style.opacity = 1;</script></body></html>";
	
	/**
	 * Prefixes used when matching taps: an embedded video player URL, a redirect URL handled only
	 * for iframe-embed items, and an intent-style track link that is rewritten to another scheme.
	 */
	private static final String FacebookEmbed = "https://www.facebook.com/plugins/video.php";
	private static final String FacebookRedirect = "https://lm.facebook.com/l.php";
	private static final String SoundCloudIntent = "intent://tracks";

	String _headerLink;
	Activity _myActivity;
	/**
	 * Assets of the current article; articleBody searches their video sub-assets for thumbnails
	 * and swipe labels.
	 */
	Assets _assets;
	boolean _isIframe;
	/**
	 * Body HTML after placeholder substitution; instagramParser patches and reloads it, so
	 * articleBody must have set it before a response arrives.
	 */
	String _articleBody;
	private OnWebViewLoadedListener _onWebViewLoaded;

    /**
     * Both layouts are passed to the chrome client that load creates; set them before load,
     * because later changes are not passed on.
     */
    ViewGroup videoLayout;
    View nonVideoLayout;
    VideoEnabledWebChromeClient webChromeClient;

	/**
	 * Orientation requested before entering video fullscreen, restored on exit.
	 */
	private int _currentOrientation = Configuration.ORIENTATION_PORTRAIT;

	public void setVideoLayout(ViewGroup videoLayout) {
        this.videoLayout = videoLayout;
    }

    public void setNonVideoLayout(View nonVideoLayout) {
        this.nonVideoLayout = nonVideoLayout;
    }

    public interface OnWebViewLoadedListener {
		void onLoadComplete();
	}

	public TMZWebView(Context context) {
		this(context, null);
	}

	public TMZWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
    }

    public TMZWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Guarded so the layout editor can render the view without configuring cookies, settings
        // or the chrome client.
        if (!isInEditMode()) {

            CookieManager.getInstance().setAcceptCookie(true);

            getSettings().setJavaScriptEnabled(true);
            getSettings().setDomStorageEnabled(true);
            getSettings().setUserAgentString(
                    "Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
	        // From Lollipop on, WebView blocks mixed content by default; compatibility mode lets
	        // https pages load some http subresources such as images.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			}

			// Plain client until load replaces it with one wired to the video layouts and the
			// fullscreen callback.
			setWebChromeClient(new VideoEnabledWebChromeClient());
		}

	}

	/**
	 * Each call resets the header link and iframe flag and captures the activity and assets used
	 * by articleBody and the listeners, then builds and loads the page before installing its
	 * clients.
	 */
	public void load(final Activity activity, final Article article) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    WebView.setWebContentsDebuggingEnabled(true);
		}

		_headerLink = null;
		_isIframe = false;
		_myActivity = activity;
		_assets = article.getAssets();
		ContentParsed parsed = article.getContentParsed();
		// With no parsed content nothing is loaded and no WebViewClient is installed, so the
		// listener is called here directly; otherwise it runs from onPageFinished.
		if(parsed == null) {
			if (_onWebViewLoaded != null) {
				_onWebViewLoaded.onLoadComplete();
			}
			return;
		}
		String content = articleBody(parsed);
		// Page = CSS head, header with the count filled in, body, then _htmlEnd. If fadeInContent
		// was never called, _htmlEnd is empty and the body keeps the opacity 0 set by the CSS.
		// Example: a count of 12 puts 12 in the bubble.
		loadDataWithBaseURL("https://torroria.com", CSS + Pre.replace("</COMMENT_COUNT>", Integer.toString(_commentCount)) + content + _htmlEnd, "text/html", "utf-8", null);

		// Transparent, so the parent shows through until the body fades in.
		setBackgroundColor(0);
		setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError)
			{
				final SslErrorHandler localSslErrorHandler = sslErrorHandler;
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				String msg = "Certificate error.";
				// Any other primary error keeps the generic message; every message gets the same
				// closing line.
				switch (sslError.getPrimaryError())
				{
					case SslError.SSL_IDMISMATCH:
						msg = "Certificate ID is mismatched.";
						break;
					case SslError.SSL_EXPIRED:
						msg = "Certificate has expired.";
						break;
					case SslError.SSL_UNTRUSTED:
						msg = "Certificate is untrusted.";
						break;
					case SslError.SSL_NOTYETVALID:
						msg = "Certificate is not yet valid.";
						break;
				}
				msg += "\nThe content cannot be loaded.";
				builder.setTitle("SSL Certificate Error");
				builder.setMessage(msg);
				builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Both buttons cancel, so the dialog only informs; no branch lets the load
						// proceed.
						localSslErrorHandler.cancel();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						localSslErrorHandler.cancel();
					}
				});

				AlertDialog dialog = builder.create();
				dialog.show();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Always returns true below, so the WebView never navigates itself. Checked in
				// order: the comments link, the track intent, then the article's data items, with
				// the browser as the fallback.
				if(url.contains(CommentsUrl)) {
					// Comments
					ActivityLauncher.launchDisqus(activity, article);
				}
				else if (url.startsWith(SoundCloudIntent)) {
					String newUrl = url.replaceFirst(Pattern.quote(SoundCloudIntent), "soundcloud://sounds");
					ActivityLauncher.launchWebBrowser(activity, newUrl);
				}
				else {

					boolean openedArticle = false;

					for(int i = 0; i < parsed.getDataLength(); i++) {
						ContentParsed.Data data = parsed.getData(i);

			            // Skipped here as in articleBody, so a URL equal to its href falls through
			            // to the browser.
			            if("primaryMedia".equals(data.getIndex())) {
			            	continue;
			            }

						// An item with an href is compared only on href; src and the iframe check
						// are tried only when href is null. The first match ends the loop.
						if(data.getHref() != null) {
							// This is a url
							if(data.getHref().equals(url)) {
								// External videos, and links whose API href equals their href,
								// open in the in-app web screen; every other href match opens as
								// an article link.
								if(data.getType().equals("video-external")) {
									ActivityLauncher.launchGenericLink(activity, new WebViewActivity.WebLinkParams(url));
									openedArticle = true;
								}
								else if(data.getType().equals("link") && data.getApiHref().equals(data.getHref())){
									ActivityLauncher.launchGenericLink(activity, new WebViewActivity.WebLinkParams(url));
									openedArticle = true;
								}
								else {
									ActivityLauncher.launchArticleLink(activity, data);
									openedArticle = true;
								}

								break;
							}
						}
						// Assets without an href are matched on their src
						else if (data.getSrc() != null){
							if (data.getSrc().equals(url)) {
								ActivityLauncher.launchArticleLink(activity, data);
								openedArticle = true;
								break;
							}
						}
						else if (data.getType().equals("iframe-embed")){

							// A Facebook redirect from an embedded video opens the video's own href
							if (url.startsWith(FacebookRedirect)) {
								// The embed's src must start with the player prefix; its href
								// query parameter names the target, so src ...video.php?href=X
								// opens X in the browser. Without that parameter the loop moves on
								// to later items.
								String src = data.getAttrSrc();
								if (src != null && src.startsWith(FacebookEmbed)) {
									Uri uri = Uri.parse(src);
									String actualUrl = uri.getQueryParameter("href");
									if (!TextUtils.isEmpty(actualUrl)) {
										ActivityLauncher.launchWebBrowser(activity, actualUrl);
										openedArticle = true;
										break;
									}
								}
							}
						}
					}

					// Nothing matched: the URL opens unchanged in the browser.
					if (!openedArticle) {
						ActivityLauncher.launchWebBrowser(activity, url);
					}

				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);

				// Runs after every main page finish, including each reload from instagramParser,
				// so the listener can fire more than once per article.
				if (_onWebViewLoaded != null) {
					_onWebViewLoaded.onLoadComplete();
				}
			}

			@Nullable
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				if (url != null) {
					// Only the two bundled icon URLs are answered locally; for every other URL
					// resId stays -1 and the default handling applies.
					int resId = -1;
					String mimeType;

					switch (url) {
						case FEED_PLAY_ICON_URL:
							resId = R.drawable.feed_play_icon;
							break;
						case COMMENTS_BOX_BLACK_URL:
							resId = R.drawable.comments_box_black;
							break;
					}

					if (resId != -1) {
						// MIME type comes from the content resolver for the file URI; the raw
						// resource stream becomes the response body.
						mimeType = getContext().getContentResolver().getType(Uri.parse(url));
						InputStream drawableStream = getContext().getResources().openRawResource(resId);
						return new WebResourceResponse(mimeType, "UTF-8", drawableStream);
					}
				}

				return super.shouldInterceptRequest(view, url);
			}
		});
        // Created here rather than in the constructor because it needs nonVideoLayout and
        // videoLayout from the setters; it replaces the constructor's client below.
        webChromeClient = new VideoEnabledWebChromeClient(nonVideoLayout, videoLayout, null, this);

        webChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {

            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering: fullscreen and keep-screen-on flags, low-profile system bars, then
                // rotation is unlocked for the user.
                if (fullscreen) {
                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    activity.getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }

					// Remember the orientation and let the user rotate while in fullscreen
					_currentOrientation = activity.getRequestedOrientation();
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
					// Lets the hosting article screen adjust its own layout through the wrapper,
					// which skips the call when its SDK check fails.
					if (activity instanceof ArticleViewActivity) {
						safedk_ArticleViewActivity_enterFullScreen_ba6a43ca80266ccfe341f70748da8e42((ArticleViewActivity)activity, true);
					}
                } else {
					// Return the screen orientation back to what it was
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					// The saved value is requested last, so it is the one that stays. Example: a
					// screen locked to portrait before fullscreen rotates freely while fullscreen
					// and is locked to portrait again here.
					activity.setRequestedOrientation(_currentOrientation);

                    WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    activity.getWindow().setAttributes(attrs);
                    if (Build.VERSION.SDK_INT >= 14) {
                        //noinspection all
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
					if (activity instanceof ArticleViewActivity) {
						safedk_ArticleViewActivity_enterFullScreen_ba6a43ca80266ccfe341f70748da8e42((ArticleViewActivity)activity, false);
					}
                }
            }
        });
        setWebChromeClient(webChromeClient);

		// Exposes elementClicked to page scripts as window.AndroidBridge; onTouchEvent's injected
		// script calls it. Each load call adds it again under the same name.
		addJavascriptInterface(new WebViewJavaScriptInterface(getContext()), "AndroidBridge"); // <-- Note the name here
	}

	// Calls enterFullScreen only when the Apptentive SDK is enabled, measuring the call time
	public static void safedk_ArticleViewActivity_enterFullScreen_ba6a43ca80266ccfe341f70748da8e42(ArticleViewActivity activity, boolean fullScreen) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/articles/ArticleViewActivity;->enterFullScreen(Z)V");
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/articles/ArticleViewActivity;->enterFullScreen(Z)V");
		activity.enterFullScreen(fullScreen);
		instance.stopMeasure("Lco/dorrilia/tmz/view/articles/ArticleViewActivity;->enterFullScreen(Z)V");
	}

	/**
	 * Shown in the header bubble; read when the page string is built, so set it before load.
	 */
	private int _commentCount;
	/**
	 * Empty until fadeInContent picks a closing script.
	 */
	String _htmlEnd = "";
	/**
	 * Walks the data items in order and replaces each {{{asset-<index>}}} placeholder in the
	 * content with that item's HTML; unknown types and empty results remove the placeholder.
	 * Instagram placeholders are left for the async request. Null or empty content returns an
	 * empty string without touching _articleBody.
	 */
	private String articleBody(ContentParsed parsed) {

		String content = parsed.getContent();
		if(Utility.isNullOrEmpty(content))
			return "";
		String html;
		for (int i = 0; i < parsed.getDataLength(); i++) {

			ContentParsed.Data data = parsed.getData(i);
            // Its placeholder, if present, is left as it is.
            if ("primaryMedia".equals(data.getIndex())) {
                continue;
            }
			html = "";
			switch(data.getType())
			{
				case "link":
					// A link without child markup renders nothing, so its placeholder disappears.
					if(data.getChildTag() != null)
						html = "<a href=" + data.getHref() + ">" + data.getChildTag() + "</a>";
					break;
				case "image":					
					// The image links to its own src, so a tap reaches shouldOverrideUrlLoading
					// with that URL.
					html = "<p><a href=" + data.getSrc() + "><img alt=" + data.getAlt() + " src=" + data.getSrc() + "></img></a></p>";
					break;
				case "video-external":
					// Width and height are fitted to the screen by the adapter.
					YoutubeEmbedAdapter youtube = new YoutubeEmbedAdapter(data.getHref());
					html = youtube.getEmbed();
					break;
				case "video":
					// Fill the embed contents
                    String videoSwipe = null;
					String thumbnail = null;
					// The last video sub-asset whose id equals this item's asset GUID supplies the
					// 300w thumbnail of its first primary image and a non-empty swipe label; with
					// no match the item's own src is used as the image.
					if (_assets != null && _assets.getVideoSubAssets() != null) {
						Video[] subVids = _assets.getVideoSubAssets();
						for(Video vid : subVids){
							if (vid.getId().equals(data.getAssetGuid())) {
                                Image[] imgs = vid.getAssets().getPrimaryImage();
                                if (imgs != null && imgs.length > 0) {
                                    thumbnail = imgs[0].getThumbnailUrls().get("300w");
                                }
                                if (vid.getAdditionalProperties() != null && vid.getAdditionalProperties().getVideoSwipe() != null
                                && vid.getAdditionalProperties().getVideoSwipe().length() > 0) {
                                    videoSwipe = vid.getAdditionalProperties().getVideoSwipe();
                                }
							}
						}
					}

					String media;

					if(thumbnail != null) {
						media = "<p><a class=\"video-link\" href=\"" +
								data.getHref() +
								"\"><span class=\"video-playicon\"></span><img class=\"kaltura-video-img\" src=\"" +
								thumbnail +
								"\"></img>";
					}
					else {
						media = "<p><a class=\"video-link\" href=\"" +
								data.getHref() +
								"\"><span class=\"video-playicon\"></span><img class=\"kaltura-video-img\" src=\"" +
								data.getSrc() +
								"\"></img>";
					}
                    if(videoSwipe != null) {
                        // Placed inside the link, over the thumbnail, by the video-swipe-label
                        // class.
                        media += "<span class=\"video-swipe-label\">" + videoSwipe + "</span>";
                    }
                    media += "</a>";

					if (data.getLaunchQuote() != null || data.getVideoCredit() != null) {
						if (data.getLaunchQuote() != null) {
							// Upper-cased with Locale.US so the text does not depend on the device
							// locale, as with the Turkish dotted i.
							media += "<table class=\"launch-quote\">" +
                                    "<tr>" +
                                    "<td class=\"launch-quote-text\">" +
                                            data.getLaunchQuote().toUpperCase(Locale.US) +
                                        "</td>" +
                                    "</tr>" +
                                    "</table>";
						}
						if (data.getVideoCredit() != null) {
							media += "<table class=\"video-credit\">" +
									"<tr>" +
									"<td class=\"video-credit-text\">" +
									data.getVideoCredit().toUpperCase(Locale.US) +
									"</td>" +
									"</tr>" +
									"</table>";
						}
					}

					html += media + "</p>";
					break;
				case "person":
						html += "<a href=" + data.getHref() +
								" style=\"text-decoration: none; color:#C10004; letter-spacing: 1.3px;\" >" +
								data.getChildTag() + "</a>";

					break;
				case "twitter-card":
					// Display the raw HTML
					html += "<br>" + data.getOuterHtml() + "\n" +
							"<script async=\"\" src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\" type=\"text/javascript\"></script>";
					break;
				case "twitter-card-video":
					// Display the raw HTML
					html += "<br>" + data.getOuterHtml() + "\n" +
							"<script async=\"\" src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\" type=\"text/javascript\"></script>";
					break;
				case "gallery": {
					// This is essentially a link, but we need to pull it from the childtag, formatted correctly
					html = "<p><a href=" +
							data.getHref() + ">" +
							data.getChildTag() +
							"</a></p>";
					break;
				}
				case "iframe-embed": {

					// Copies every attr- entry whose key has neither style nor height as an iframe
					// attribute with the prefix removed, then forces width:100%. Map iteration
					// order decides attribute order.
					html = "<p><iframe ";
					boolean addGalvotra = false;
					for(Map.Entry<String, String> bit : data.getMap().entrySet()) {
						if(bit.getKey().contains("attr-")
								&& !bit.getKey().contains("style")
								&& !bit.getKey().contains("height")
								) {

							// For these player URLs a height is computed from the screen width so
							// the frame keeps the source aspect ratio at full width.
							if(bit.getKey().contains("src")) {
								String s = bit.getValue();
								if(s.contains("post.php") ||
										s.contains("video.php") ||
										s.contains("player.vimeo.com")) {

									// The width and height are fixed, we want our view to take up the whole width
									Display display = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
									final DisplayMetrics metrics = getResources().getDisplayMetrics();
									Point size = new Point();
									display.getSize(size);

									// We want to reset the width and height to take up the whole screen
									int width = size.x;

									float newHeight;
									// Instead of determining ahead of time, just swap it depending on result
									float tmpWidth = Float.parseFloat(data.getAttrWidth());
									float tmpHeight = Float.parseFloat(data.getAttrHeight());
									if (tmpHeight > tmpWidth) {
										tmpWidth = tmpHeight;
										tmpHeight = Float.parseFloat(data.getAttrWidth());
									}
									// Screen pixels become scaled units, minus 58, then scaled by
									// the ratio. Example: 1080 px at scaledDensity 3 gives 360 -
									// 58 = 302; with 560x315 declared, 302 / 560 * 315 = 169.875.
									newHeight = (((width/metrics.scaledDensity) - 58.0f)/tmpWidth) * tmpHeight;

									// Truncated and padded by 25; the example above gives height
									// 194.
									html += " height=\"" + ((int)newHeight + 25) + "\"";
								}
							}

							String value = bit.getValue();
							// Null, empty or literal two-quote values become bare attributes, e.g.
							// attr-allowfullscreen gives allowfullscreen.
							if(value == null ||
									"\"\"".equals(value) ||
									value.length() == 0) {
								html += " " + bit.getKey().replace("attr-", "");
							}
							else {
								// A blank src with an attr-id containing ado- is replaced by a
								// content URL built from that id with ado- removed, and the loader
								// script is appended once after the iframe.
								if (value.equals("about:blank")) {
									if(data.getMap().containsKey("attr-id") && data.getMap().get("attr-id") != null &&
										data.getMap().get("attr-id").contains("ado-")) {
										value = "https://upload.galvotra.com/content/" + data.getMap().get("attr-id").replace("ado-", "") + "?player=true&referer=tmz.com";
										addGalvotra = true;
									}
								}

								html += " " + bit.getKey().replace("attr-", "") + "=\"" + value + "\"";
							}
						}
					}
					html += " style=\"width:100%\"></iframe></p>";

					if (addGalvotra) {
						html += "\n" +
								"<script async=\"\" src=\"https://upload.galvotra.com/scripts/embed.js\" charset=\"utf-8\" type=\"text/javascript\"></script>";
					}
					break;
				}
				case "omnivert-video-player": {
					// Reuses the item's outer HTML: the blank src becomes the content URL from
					// control-id, class omnivert is added for the touch bridge, width is forced,
					// the loader script follows the iframe, and each height= text is removed.
					// Missing outer HTML or control-id renders nothing.
					String failSafe = data.getOuterHtml();
					if (failSafe == null) {
						html = "";
						break;
					}
					if(data.getMap().containsKey("control-id") && data.getMap().get("control-id") != null &&
						!data.getMap().get("control-id").isEmpty()) {
                        html = failSafe.replace("src=\"about:blank\"", "class=\"omnivert\" " +
								"src=\"https://upload.galvotra.com/content/" +
								data.getMap().get("control-id").replace("ado-", "") +
								"?player=true&referer=tmz.com\"").replace("></iframe>", " style=\"width:100%\"></iframe>\n" +
								"<script async=\"\" src=\"https://upload.galvotra.com/scripts/embed.js\" charset=\"utf-8\" type=\"text/javascript\"></script>").replace("height=", "");
                    }
                    else {
                        html = "";
                    }
					break;
				}
				case "instagram-media": {

					// Only queues the oEmbed request; html stays empty and the replace below skips
					// this type.
					String url = "https://api.instagram.com/oembed?url=" + data.getHref();
					instagramParser(data.getIndex(), url);
					break;
				}
				default:
					html = "";
			}

			try
			{
				// Instagram placeholders are kept so the async response can find them.
				if (!data.getType().equals("instagram-media")) {
					content = content.replace("{{{asset-" + data.getIndex() + "}}}", html);
				}
			}
			catch (Exception e) {

				e.printStackTrace();
			}
		}

		// Each newline becomes an empty paragraph; the result is stored for instagramParser, which
		// replaces within this converted text.
		_articleBody = content.replace("\n", "<p>\n</p>");
		return _articleBody;
	}

	/**
	 * Fetches oEmbed JSON through the app's content loader; each response swaps its placeholder in
	 * _articleBody for the returned html and reloads the whole page, so several items cause
	 * several reloads.
	 */
	private void instagramParser(final String id, String url) {
		Log.i("TMZWebView", url);
		StringRequest stringRequest =
				safedk_StringRequest_init_ee8ef023c7b5b8d186ecabdb986a9132(
						url,
						new Response.Listener<String>() {

							@Override
							public void onResponse(String response) {

								try {
									JSONObject root = new JSONObject(response);
									String html = root.getString("html");

									// Script tag rewritten to an absolute https address so it
									// loads whatever the page's base URL is.
									html = html.replace("<script async src=\"//www.instagram.com/embed.js\"></script>", "<script async=\"\" src=\"https://www.instagram.com/embed.js\" type=\"text/javascript\"></script>");

									// Later responses patch the already patched body, so each
									// reload shows every item received so far.
									_articleBody = _articleBody.replace("{{{asset-" + id + "}}}", html);

									// Uses the comment count and closing script current at
									// response time, not those in effect when load ran.
									loadDataWithBaseURL(null, CSS + Pre.replace("</COMMENT_COUNT>", Integer.toString(_commentCount)) + _articleBody + _htmlEnd, "text/html", "utf-8", null);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						},
						new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								// TODO handle error
							}
						});

		// Add the request to the queue
		TMZApplication.get().getContentLoader().queueStringRequest(stringRequest);
	}

	// Creates the request only when the Volley SDK is enabled, measuring the call time
	public static StringRequest safedk_StringRequest_init_ee8ef023c7b5b8d186ecabdb986a9132(String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		Logger.d("Volley|SafeDK: Call> Lcom/android/volley/toolbox/StringRequest;-><init>(Ljava/lang/String;Lcom/android/volley/Response$Listener;Lcom/android/volley/Response$ErrorListener;)V");
		if (!DexBridge.isSDKEnabled("com.android.volley")) {
			return null;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.android.volley",
				"Lcom/android/volley/toolbox/StringRequest;-><init>(Ljava/lang/String;Lcom/android/volley/Response$Listener;Lcom/android/volley/Response$ErrorListener;)V");
		StringRequest request = new StringRequest(url, listener, errorListener);
		instance.stopMeasure("Lcom/android/volley/toolbox/StringRequest;-><init>(Ljava/lang/String;Lcom/android/volley/Response$Listener;Lcom/android/volley/Response$ErrorListener;)V");
		return request;
	}

	/**
	 * Builds a fixed-size iframe for an external video URL at 16:9, spanning the screen width
	 * minus 20 scaled units on each side.
	 */
	private class YoutubeEmbedAdapter {
		private static final int HORIZONTAL_PADDING = 20;
		private static final float ASPECT_RATIO = 16.0f/9.0f;
		
		private String embed;
		
		YoutubeEmbedAdapter(String src) {
			final DisplayMetrics metrics = getResources().getDisplayMetrics();
			// Example: widthPixels 1080 at scaledDensity 3 gives 360 - 40 = 320 wide and 320 /
			// 1.778 = 180 high.
			int width = (int)((metrics.widthPixels/metrics.scaledDensity) - HORIZONTAL_PADDING * 2);
			float temp = width/ASPECT_RATIO;
			int height = (int) temp;
			embed = "<iframe width=\"" + width + "\" height=\"" + height + "\" src=\"" + src + "\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe>";
		}
		
		String getEmbed() {
			return embed;
		}
	}

	/**
	 * webChromeClient is assigned only in load, so call this after load.
	 */
	public boolean onBackPressed() {
		return webChromeClient.onBackPressed();
	}

	public void setCommentCount(int count) {
		_commentCount = count;
	}

	/**
	 * The choice is read when the page string is built, so call this before load or any Instagram
	 * reload.
	 */
	public void fadeInContent(boolean fadeinContent) {
		if(fadeinContent) {
			_htmlEnd = PostFade;
		}
		else {
			_htmlEnd = PostNoFade;
		}
	}

	public String getHeaderLink() {
		return _headerLink;
	}

	public void setOnLoadedListener(OnWebViewLoadedListener listener) {
		_onWebViewLoaded = listener;
	}

	/**
	 * Lets the WebView handle the touch, then injects a script that scales the point from view
	 * pixels to page coordinates, finds the element there and reports its class name and whether
	 * this is ACTION_UP to the bridge. Example: view width 1080 with innerWidth 360 gives a scale
	 * of 1/3, so a touch at x 540 probes x 180. Returns true for every touch.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		this.loadUrl("javascript: var scalex = (window.innerWidth / " + this.getWidth() + "); var scaley = (window.innerHeight / " + this.getHeight() + "); var elem = document.elementFromPoint(" + (int)event.getX() + "*scalex, " + (int)event.getY() + "*scaley);if (window.AndroidBridge) { window.AndroidBridge.elementClicked(elem.className, " + (event.getAction() == MotionEvent.ACTION_UP) + "); }");

		return true;
	}

	/**
	 * Bridge object reached from page scripts; keeps the context it was created with.
	 */
	public class WebViewJavaScriptInterface {

		private Context context;

		public WebViewJavaScriptInterface(Context context){
			this.context = context;
		}

		/*
		 * Called from JavaScript with the class name of the touched element.
		 */
		@JavascriptInterface
		public void elementClicked(String elementName, boolean isActionUp){
			// Lifting the finger hands interception back to the parent; a press or move over an
			// element with the omnivert class, added in articleBody, keeps the parent from taking
			// the gesture so the embedded player receives it.
			if (isActionUp) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			else {
				if ("omnivert".equals(elementName)) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		}
	}
}
