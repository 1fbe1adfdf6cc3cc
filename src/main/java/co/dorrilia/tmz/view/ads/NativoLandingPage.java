/*
 * Gives the SDK's landing page the views it asks for. getLayout names the layout, bindViews looks
 * up the web view, title, author and image inside the given container, and the getters return
 * those fields. Date, preview text and author image have no view and return null, as does
 * formatDate. The getters return null until bindViews has run.
 */
package co.dorrilia.tmz.view.ads;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualara.tmz.R;

import java.util.Date;

import net.sydalor.sdk.ntvadtype.landing.NtvLandingPageInterface;

public class NativoLandingPage implements NtvLandingPageInterface {
    private View adContainerView;
    private TextView titleLabel;
    private WebView webView;
    private TextView authorNameLabel;
    private ImageView articleImage;

    @Override
    public WebView getContentWebView() {
        return webView;
    }

    /**
     * Page-finished and error events from the content web view are ignored.
     */
    @Override
    public void contentWebViewOnPageFinished() {

    }

    @Override
    public void contentWebViewOnReceivedError(String description) {

    }

    @Override
    public boolean contentWebViewShouldScroll() {
        return false;
    }

    @Override
    public TextView getTitleLabel() {
        return titleLabel;
    }

    @Override
    public TextView getDateLabel() {
        return null;
    }

    @Override
    public TextView getAuthorNameLabel() {
        return authorNameLabel;
    }

    @Override
    public TextView getPreviewTextLabel() {
        return null;
    }

    @Override
    public ImageView getPreviewImageView() {
        return articleImage;
    }

    @Override
    public ImageView getAuthorImageView() {
        return null;
    }

    @Override
    public void bindViews(View view) {
        adContainerView = view;
        // Each ID must exist in the nativo_landing_page layout, or the matching field is left
        // null.
        webView = (WebView) adContainerView.findViewById(R.id.web_view);
        titleLabel = (TextView) adContainerView.findViewById(R.id.title_label);
        authorNameLabel = (TextView) adContainerView.findViewById(R.id.author_label);
        articleImage = (ImageView) adContainerView.findViewById(R.id.article_image);
    }

    @Override
    public int getLayout(Context context) {
        return R.layout.nativo_landing_page;
    }

    @Override
    public View getAdContainerView() {
        return adContainerView;
    }

    @Override
    public String formatDate(Date date) {
        return null;
    }
}
