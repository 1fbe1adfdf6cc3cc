/*
 * Turns a placeholder view into the ad SDK's native ad interface by finding its title, preview,
 * author and image views once and handing them out through the getters. The instance is stored as
 * a tag on the placeholder, so addInterface must run before getInterface can return it for that
 * view. The title's original typeface and line spacing are captured at construction and put back
 * whenever sponsored indicators are displayed. clearTexts and clearImages empty a reused view, and
 * getAuthorLabel shows the "by" label again after clearTexts has hidden it.
 */
package co.dorrilia.tmz.view.ads.views;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualara.tmz.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import net.sydalor.sdk.ntvadtype.nativead.NtvNativeAdInterface;

public class NativoAd implements NtvNativeAdInterface {

  private View adContainerView;

  // UI components
  private TextView titleLabel;
  private TextView authorByLabel;
  private TextView authorLabel;
  private TextView articlePreviewLabel;
  private ImageView articleImage;
  private ImageView articleAuthorImage;
  private Typeface titleTypeface;
  private float titleLineSpacingExtra;
  private float titleLineSpacingMultiplier;
  private int position;

  /**
   * Call this to add an interface to a specific view.
   */
  public static NativoAd addInterface(@NonNull final View adPlaceholderView) {
    // The constructor binds the child views. Tagging the placeholder under R.id.nativo_ad lets
    // getInterface find this instance later, and calling this again on the same view replaces the
    // tag with a new instance.
    final NativoAd inteface = new NativoAd(adPlaceholderView);
    adPlaceholderView.setTag(R.id.nativo_ad, inteface);
    return inteface;
  }

  /**
   * Returns the interface attached to the view, or null if the view is null or has none.
   */
  public static NativoAd getInterface(@Nullable final View adPlaceholderView) {
    return adPlaceholderView != null
        ? (NativoAd)adPlaceholderView.getTag(R.id.nativo_ad)
        : null;
  }

  /**
   * Call factory method to create it.
   */
  private NativoAd(@NonNull final View adPlaceholderView) {
    adContainerView = adPlaceholderView;
    // Must run before the next lines, which read titleLabel; until bindViews has run, titleLabel
    // is null.
    bindViews(adPlaceholderView);
    // Keeps the layout's own title styling so displaySponsoredIndicators can restore it after the
    // SDK has changed the title.
    titleTypeface = titleLabel.getTypeface();
    titleLineSpacingExtra = titleLabel.getLineSpacingExtra();
    titleLineSpacingMultiplier = titleLabel.getLineSpacingMultiplier();
  }

  /**
   * Use {@link #addInterface} instead.
   */
  @SuppressWarnings("unused")
  public NativoAd() {
    // Not meant to be called.
  }

  //================================================================================
  // Memory Management -- We are reusing views, so we need to make sure to release resources
  //================================================================================

  public void setPosition(final int inPosition) {
    // Only stored and returned here; nothing else in this class reads it.
    position = inPosition;
  }

  public int getPosition() {
    return position;
  }

  public void clearTexts() {
    titleLabel.setText(null);
    articlePreviewLabel.setText(null);
    // Uses INVISIBLE rather than GONE, so the label keeps its layout space; getAuthorLabel makes
    // it visible again.
    authorByLabel.setVisibility(View.INVISIBLE);
    authorLabel.setText(null);
  }

  public void clearImages() {
    articleAuthorImage.setImageDrawable(null);
    articleImage.setImageDrawable(null);
  }

  //--------------------------------------------------------------------------------
  //  NtvNativeAdInterface
  //--------------------------------------------------------------------------------

  @Override
  public TextView getTitleLabel() {
    return titleLabel;
  }

  @Override
  public TextView getAuthorLabel() {
    // Asking for the author label also shows the "by" prefix, so the prefix appears only once the
    // SDK fetches this label.
    authorByLabel.setVisibility(View.VISIBLE);
    return authorLabel;
  }

  @Override
  public TextView getPreviewTextLabel() {
    return articlePreviewLabel;
  }

  @Override
  public ImageView getPreviewImageView() {
    return articleImage;
  }

  @Override
  public ImageView getAuthorImageView() {
    return articleAuthorImage;
  }

  @Override
  public TextView getDateLabel() {
    // This layout has no date view, so null is returned.
    return null;
  }

  @Override
  public void displaySponsoredIndicators(final boolean enabled) {
    // The enabled flag is ignored; both cases restore the typeface and line spacing captured in
    // the constructor.
    titleLabel.setTypeface(titleTypeface);
    titleLabel.setLineSpacing(titleLineSpacingExtra, titleLineSpacingMultiplier);
  }

  @Override
  public View getAdContainerView() {
    return adContainerView;
  }

  @Override
  public String formatDate(Date inDate) {
    // Uses the pattern day/month/four-digit year with a fixed US locale, so the digits do not
    // depend on the device locale. A new formatter per call means no formatter state is shared
    // between calls.
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    return dateFormat.format(inDate);
  }

  @Override
  public int getLayout(final Context inContext) { return R.layout.nativo_ad_view; }

  @Override
  public void bindViews(final View inAdView) {

    // Each id must exist in the inflated layout; otherwise findViewById returns null and later
    // setText or setImageDrawable calls fail.
    titleLabel                = (TextView)inAdView.findViewById(R.id.article_title);
    articlePreviewLabel       = (TextView)inAdView.findViewById(R.id.article_preview);
    authorByLabel             = (TextView)inAdView.findViewById(R.id.article_author_by);
    authorLabel               = (TextView)inAdView.findViewById(R.id.article_author);
    articleAuthorImage        = (ImageView)inAdView.findViewById(R.id.article_author_image);
    articleImage              = (ImageView)inAdView.findViewById(R.id.article_image);

  }
}
