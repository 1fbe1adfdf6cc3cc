// Stand-in for the renamed Nativo SDK's landing page interface (no artifact exists).
package net.sydalor.sdk.ntvadtype.landing;

import android.webkit.WebView;
import android.widget.TextView;

import net.sydalor.sdk.ntvadtype.NtvBaseInterface;

public interface NtvLandingPageInterface extends NtvBaseInterface {
    WebView getContentWebView();

    void contentWebViewOnPageFinished();

    void contentWebViewOnReceivedError(String description);

    boolean contentWebViewShouldScroll();

    TextView getAuthorNameLabel();
}
