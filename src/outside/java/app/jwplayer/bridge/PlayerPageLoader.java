/*
 * Builds the player's HTML page from bundled assets and loads it into the WebView. It reads a
 * manifest of script paths and keeps the file names found in a fixed allow list, which grows when
 * the IMA or Chromecast modules are available. It inserts a script tag for each kept name before
 * the closing head tag. It then inserts, the same way, the player key as Base64 (made from the
 * license key and the cipher pair) and the analytics values as JSON.
 */
package app.jwplayer.bridge;

import app.json.DeviceInfoJsonWriter;
import app.license.LicenseKeyStore;
import app.player.api.TextPair;
import app.util.FileUtils;
import app.util.JwModule;

import crypto.UiEventTracker;
import analytics.AnalyticsConfig;
import ads.AdConfig;

import android.content.Context;
import android.util.Base64;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the player's HTML container, with its SDK scripts, license key and analytics values,
 * into the {@link WebView}.
 */
public final class PlayerPageLoader {
  private final Context context;
  private final WebView webView;
  private final AdConfig adConfig;
  private final TextPair cipherConfig;
  private final AnalyticsConfig analyticsState;
  private final LicenseKeyStore licenseProvider;
  private final UiEventTracker cryptoUtils;
  private final FileUtils assetReader;
  private final DeviceInfoJsonWriter analyticsEncoder;

  public PlayerPageLoader(
      Context context,
      WebView webView,
      AdConfig adConfig,
      TextPair cipherConfig,
      AnalyticsConfig analyticsState,
      LicenseKeyStore licenseProvider,
      UiEventTracker cryptoUtils,
      FileUtils assetReader,
      DeviceInfoJsonWriter analyticsEncoder) {
    this.context = context;
    this.webView = webView;
    this.adConfig = adConfig;
    this.cipherConfig = cipherConfig;
    this.analyticsState = analyticsState;
    this.licenseProvider = licenseProvider;
    this.cryptoUtils = cryptoUtils;
    this.assetReader = assetReader;
    this.analyticsEncoder = analyticsEncoder;
  }

  public final void loadPlayerPage() {
    List<String> lines = FileUtils.readAssetLines(context, "jwplayer/manifest");
    List<String> manifestList = new ArrayList<>();
    for (String line : lines) {
      // Skip empty or commented entries
      if (!line.isEmpty() && !line.startsWith("#")) {
        manifestList.add(line);
      }
    }
    // Get all real filenames from the list of paths
    List<String> jwPlayerSdkFiles = new ArrayList<>();
    for (String sdkName : manifestList) {
      // Keeps the text after the last slash, so js/vast.js becomes vast.js. A path without a slash
      // stays whole, because lastIndexOf returns -1.
      jwPlayerSdkFiles.add(sdkName.substring(sdkName.lastIndexOf("/") + 1));
    }
    final String licenseKey = licenseProvider.getLicenseKey(context);
    // Relative script src names in the page resolve against this base URL.
    final String baseUrl = "https://intercept.jw" + "/assets/jwplayer" + "/jwplayer_container_debug.html";
    String data = FileUtils.readAssetString(context, "jwplayer/jwplayer_container_debug.html");

    // Scripts that may be injected into the debug container
    List<String> sdkList = new ArrayList<>();
    sdkList.add("mobile_workarounds.js");
    sdkList.add("jwplayer.js");
    sdkList.add("jwplayer.core.js");
    sdkList.add("vast.js");
    sdkList.add("jwpsrv.js");
    sdkList.add("html5_provider_mobile.js");
    sdkList.add("native_provider_pool.js");
    sdkList.add("native-playlistItem-callback.js");
    sdkList.add("related-sdk.js");
    sdkList.add("skippable-ad-vmap-extension.js");

    if (JwModule.IMA.isAvailable()) {
      sdkList.add("dai-plugin-sdk.js");
      sdkList.add("ima-plugin-sdk.js");
    }

    if (JwModule.CHROMECAST.isAvailable()) {
      sdkList.add("casting-provider-sdk.js");
      sdkList.add("casting-plugin-sdk.js");
    }

    // Inject the sdk scripts for the debug container
    for (String name : jwPlayerSdkFiles) {
      // Each tag is placed just before </head>, so scripts end up in manifest order. A manifest
      // name not in the list is skipped, and a listed name missing from the manifest is never
      // added.
      if (sdkList.contains(name)) {
        data = data.replace("</head>",
            "<script type=\"text/javascript\" src=\"" + name + "\"></script></head>");
      }
    }

    // add the base64 player key to html template
    byte[] keyBytes = UiEventTracker.deriveKeyBytes(
        UiEventTracker.prepareKey(
            licenseKey,
            cipherConfig.getKey()),
        cipherConfig.getValue());
    // A null key array is concatenated as the literal text null.
    data = data.replace("</head>", "<script>jwplayer.key='"
        + (keyBytes == null ? null : Base64.encodeToString(keyBytes, Base64.NO_WRAP))
        + "';</script></head>");

    // add analytics object to html template
    data = data.replace("</head>", "<script>analyticsValues=" + DeviceInfoJsonWriter.toJson(analyticsState).toString() + ";</script></head>");

    // The page loads as UTF-8 HTML under the base URL, with about:blank as the history URL.
    webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8", "about:blank");
  }
}
