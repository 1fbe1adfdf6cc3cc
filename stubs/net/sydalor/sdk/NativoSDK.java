// Stand-in for the renamed Nativo SDK's entry point (no artifact exists). There is no ad server:
// a requested ad arrives (on the main looper) as a plain placeholder, an ad with the title
// "Advertisement" and nothing else, which placeAdInView then fills into the app's ad views; a tap
// on a placed ad asks the app to show its landing page, which shows the same placeholder.
package net.sydalor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;
import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;
import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInterface;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class NativoSDK {

    private static final String PLACEHOLDER_TITLE = "Advertisement";
    private static final NativoSDK instance = new NativoSDK();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, NtvAdData> ads = new HashMap<>();
    private final Set<String> pending = new HashSet<>();
    private Context context;
    private NtvNativeAdInterface nativeAdTemplate;
    private NtvLandingPageInterface landingPageTemplate;

    private NativoSDK() {
    }

    public static NativoSDK getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerNativeAd(NtvNativeAdInterface nativeAd) {
        nativeAdTemplate = nativeAd;
    }

    public void registerLandingPage(NtvLandingPageInterface landingPage) {
        landingPageTemplate = landingPage;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** "none" until an ad is held for the index, then its type ("native"). */
    public String getAdTypeForIndex(String sectionUrl, int index) {
        NtvAdData ad = ads.get(key(sectionUrl, index));
        return ad == null ? "none" : ad.getAdType().name().toLowerCase(Locale.ROOT);
    }

    public void prefetchAdForSection(String sectionUrl, int index, NtvSectionAdapter adapter, Map options) {
        request(sectionUrl, index, adapter);
    }

    public boolean placeAdInView(NtvBaseInterface adView, ViewGroup parent, String sectionUrl, int index,
                                 NtvSectionAdapter adapter, Map options) {
        if (adapter != null && !adapter.shouldPlaceAdAtIndex(sectionUrl, index)) {
            return false;
        }
        NtvAdData ad = ads.get(key(sectionUrl, index));
        if (ad == null) {
            request(sectionUrl, index, adapter);
            return false;
        }
        fill(adView, ad, sectionUrl, index, adapter);
        if (adapter != null) {
            adapter.hasbuiltView(adView.getAdContainerView(), adView, ad);
        }
        return true;
    }

    /** A plain view gets the registered native ad layout, filled with the ad. */
    public boolean placeAdInView(View view, ViewGroup parent, String sectionUrl, int index,
                                 NtvSectionAdapter adapter, Map options) {
        NtvAdData ad = ads.get(key(sectionUrl, index));
        if (ad == null) {
            request(sectionUrl, index, adapter);
            return false;
        }
        if (!(view instanceof ViewGroup) || nativeAdTemplate == null) {
            return false;
        }
        NtvNativeAdInterface adView = newInstance(nativeAdTemplate.getClass());
        ViewGroup group = (ViewGroup) view;
        group.removeAllViews();
        adView.bindViews(LayoutInflater.from(view.getContext()).inflate(adView.getLayout(view.getContext()), group, true));
        return placeAdInView(adView, parent, sectionUrl, index, adapter, options);
    }

    public void clearAdsInSection(String sectionUrl) {
        String prefix = sectionUrl + "#";
        ads.keySet().removeIf(k -> k.startsWith(prefix));
        pending.removeIf(k -> k.startsWith(prefix));
    }

    /**
     * Shows the landing page of the ad at index campaignId of the section: the page class's layout
     * becomes the activity's content, with the ad's title and author and a plain page in its web
     * view.
     */
    public void initLandingPage(Activity activity, String sectionUrl, int campaignId,
                                Class<? extends NtvLandingPageInterface> landingPageClass) {
        Class<? extends NtvLandingPageInterface> pageClass = landingPageClass != null ? landingPageClass
                : landingPageTemplate != null ? landingPageTemplate.getClass() : null;
        if (pageClass == null) {
            throw new IllegalStateException("No landing page registered");
        }
        final NtvLandingPageInterface page = newInstance(pageClass);
        View view = LayoutInflater.from(activity).inflate(page.getLayout(activity), null);
        activity.setContentView(view);
        page.bindViews(view);

        NtvAdData ad = ads.get(key(sectionUrl, campaignId));
        String title = ad == null ? PLACEHOLDER_TITLE : ad.getTitle();
        setText(page.getTitleLabel(), title);
        setText(page.getAuthorNameLabel(), ad == null ? null : ad.getAuthorName());
        if (ad != null && page.getDateLabel() != null) {
            setText(page.getDateLabel(), page.formatDate(ad.getDate()));
        }
        WebView webView = page.getContentWebView();
        if (webView != null) {
            webView.setVerticalScrollBarEnabled(page.contentWebViewShouldScroll());
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    page.contentWebViewOnPageFinished();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    page.contentWebViewOnReceivedError(String.valueOf(error.getDescription()));
                }
            });
            webView.loadData("<html><body><h1>" + TextUtils.htmlEncode(title) + "</h1></body></html>", "text/html; charset=utf-8", "utf-8");
        }
    }

    private void request(final String sectionUrl, final int index, final NtvSectionAdapter adapter) {
        final String key = key(sectionUrl, index);
        if (ads.containsKey(key) || !pending.add(key)) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!pending.remove(key)) {
                    return; // the section was cleared meanwhile
                }
                NtvAdData ad = new NtvAdData(NtvAdData.NtvAdType.NATIVE, NtvAdData.NtvAdTemplateType.NATIVE,
                        PLACEHOLDER_TITLE, null, null, new Date());
                ads.put(key, ad);
                if (adapter != null) {
                    adapter.onReceiveAd(sectionUrl, index, ad);
                }
            }
        });
    }

    private static void fill(NtvBaseInterface adView, NtvAdData ad, final String sectionUrl, final int index,
                             final NtvSectionAdapter adapter) {
        setText(adView.getTitleLabel(), ad.getTitle());
        setText(adView.getPreviewTextLabel(), ad.getPreviewText());
        if (adView.getDateLabel() != null) {
            setText(adView.getDateLabel(), adView.formatDate(ad.getDate()));
        }
        if (adView instanceof NtvNativeAdInterface) {
            NtvNativeAdInterface nativeAd = (NtvNativeAdInterface) adView;
            if (ad.getAuthorName() != null) {
                setText(nativeAd.getAuthorLabel(), ad.getAuthorName());
            }
            nativeAd.displaySponsoredIndicators(true);
        }
        View container = adView.getAdContainerView();
        if (container != null && adapter != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.needsDisplayLandingPage(sectionUrl, index);
                }
            });
        }
    }

    private static void setText(TextView label, String text) {
        if (label != null) {
            label.setText(text);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make " + type.getName(), e);
        }
    }

    private static String key(String sectionUrl, int index) {
        return sectionUrl + "#" + index;
    }
}
