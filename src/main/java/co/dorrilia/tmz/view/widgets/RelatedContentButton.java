/*
 * Fills a request button with a related item's thumbnail, title and secondary text, choosing what
 * to show from the concrete type of the entity held in the button's data. The base class calls
 * displayButtonData from updateView after initialize has stored that data, so this frame must
 * already contain the item's child views by then. Every ClearableImageView call goes through a
 * static wrapper that logs the call, skips it when DexBridge reports the gif SDK key disabled, and
 * otherwise times it. onSave and onRestore let an owner keep the loaded image URL when the view is
 * recreated. destroy cancels any pending image request before the base class clears listeners and
 * data.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Responsible for showing more content like image and text.
 */
public class RelatedContentButton extends RequestButton {
    /**
     * Thumbnail view assigned in displayButtonData; it stays null until then, which is why destroy
     * and onSave check it.
     */
    protected ClearableImageView _imgObj;

    /**
     * Chains through the two-argument form to the three-argument constructor with no attributes
     * and style 0.
     */
    public RelatedContentButton(Context context) {
        this(context, null);
    }

    public RelatedContentButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelatedContentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void displayButtonData() {
        // Looked up on every display call, so the inflated content must include
        // frag_more_item_image before initialize runs.
        _imgObj = (ClearableImageView) findViewById(R.id.frag_more_item_image);
        // Turns off the image view's own save and restore, leaving URL persistence to onSave and
        // onRestore.
        safedk_ClearableImageView_disableSaveRestore_90e9585f7a026aee76db7f1923de3a01(_imgObj, true);

        TextView itemTitle = (TextView) findViewById(R.id.frag_more_item_title);
        TextView itemText = (TextView) findViewById(R.id.frag_more_item_text);
        // Only the Video branch writes to the duration view.
        TextView itemDuration = (TextView) findViewById(R.id.frag_more_item_duration);

        // These empty defaults remain when the entity is none of the three handled types, giving a
        // blank title, blank text and an empty image URL.
        String imageUrl = "";

        String moreTitle = "";
        String moreText = "";

        if (_data.entity instanceof Gallery) {
            moreTitle = _data.text;
            // Example: a gallery with 12 images shows the text "12 PHOTOS" under the title that
            // Data copied from the entity.
            moreText = ((Gallery) _data.entity).getImageCount() + " PHOTOS" ;
            imageUrl = ImageSizeManager.getImageUrl((Gallery) _data.entity, ImageSizeManager.ICON);
        }
        else if (_data.entity instanceof Video) {
            moreTitle = _data.text;
            // The video's duration is used as the secondary text and is also written to the
            // dedicated duration view.
            moreText = ((Video) _data.entity).getAdditionalProperties().getDurationInMinutes();
            imageUrl = ImageSizeManager.getImageUrl((Video) _data.entity, ImageSizeManager.ICON);
            itemDuration.setText(moreText);
        }
        else if (_data.entity instanceof Article) {
            Article article = (Article) _data.entity;
            // The fragment count chooses the split. With ["A", "B", "C"] the title is "A" and the
            // text is "B C". With two fragments each fills one field, and with one fragment the
            // text is empty. Zero or more than three fragments fall back to getTitle with empty
            // text.
            String[] fragments = article.getFragments();
            if (fragments.length == 3) {
                moreTitle = fragments[0];
                moreText = fragments[1] + ' ' + fragments[2];
            }
            else if (fragments.length == 2 ) {
                moreTitle = fragments[0];
                moreText = fragments[1];
            }
            else if (fragments.length == 1) {
                moreTitle = fragments[0];
                moreText = "";
            }
            else {
                moreTitle = article.getTitle();
            }
            imageUrl = ImageSizeManager.getImageUrl((Article) _data.entity, ImageSizeManager.ICON);
        }

        itemTitle.setText(moreTitle);
        // The text view is optional in the layout, so it is written only when present.
        if (itemText != null) {
            itemText.setText(moreText);
        }
        // Center-crops the thumbnail to fill the view; it is reapplied on every display.
        safedk_ClearableImageView_setScaleType_a2efbe362e9e9771edcf0c27c19a3a13(_imgObj,
                ImageView.ScaleType.CENTER_CROP);
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_imgObj, imageUrl);
    }

    /**
     * Returning this makes RequestButton.setOnClickListener attach clicks directly to this frame
     * instead of forwarding them from a child.
     */
    @Override
    protected View getButtonContainer() {
        return this;
    }

    /**
     * Cancels this view's outstanding image load through the application's content loader, then
     * lets the base class drop listeners and data. The cancel is skipped when displayButtonData
     * never ran.
     */
    @Override
    public void destroy() {
        if (_imgObj != null) {
            TMZApplication.get().getContentLoader().cancelImageRequest(_imgObj);
        }

        super.destroy();
    }

    //**************************************************************************
    // Save and Restore implementation
    //**************************************************************************
    public String onSave() {
        // Returns the image view's current URL, or null before displayButtonData has run. When the
        // gif SDK key is disabled, the wrapper returns DexBridge's empty String object instead.
        return _imgObj != null ? safedk_ClearableImageView_getImageUrl_545fd842ea04287ff71310f9d3a33509(_imgObj) : null;
    }

    public void onRestore(String url) {
        // Re-applies a saved URL and relies on displayButtonData having assigned _imgObj first.
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_imgObj, url);
    }

    /**
     * All four wrappers share one pattern: log the call, return early when DexBridge reports the
     * gif SDK key disabled, and otherwise bracket the ClearableImageView call with start and stop
     * timing measurements.
     */
    public static void safedk_ClearableImageView_disableSaveRestore_90e9585f7a026aee76db7f1923de3a01(ClearableImageView p0,
            boolean p1) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->disableSaveRestore(Z)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->disableSaveRestore(Z)V");
        p0.disableSaveRestore(p1);
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->disableSaveRestore(Z)V");
    }

    public static String safedk_ClearableImageView_getImageUrl_545fd842ea04287ff71310f9d3a33509(ClearableImageView p0) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->getImageUrl()Ljava/lang/String;");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            // When the SDK key is disabled, this returns a placeholder string built by DexBridge
            // rather than the view's URL.
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->getImageUrl()Ljava/lang/String;");
        String imageUrl = p0.getImageUrl();
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->getImageUrl()Ljava/lang/String;");
        return imageUrl;
    }

    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView p0,
            String p1) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        p0.setImageUrl(p1);
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }

    public static void safedk_ClearableImageView_setScaleType_a2efbe362e9e9771edcf0c27c19a3a13(ClearableImageView p0,
            ImageView.ScaleType p1) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setScaleType(Landroid/widget/ImageView$ScaleType;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setScaleType(Landroid/widget/ImageView$ScaleType;)V");
        p0.setScaleType(p1);
        instance.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setScaleType(Landroid/widget/ImageView$ScaleType;)V");
    }

}
