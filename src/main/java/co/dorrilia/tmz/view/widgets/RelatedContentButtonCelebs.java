/*
 * Related-content button variant that shows an article's title and its short published date next
 * to a thumbnail. The entity is cast to Article before its type is checked, so every entity bound
 * here must be an Article. The image URL still comes from whichever of the gallery, video or
 * article branches matches. Its static wrappers repeat the parent's pattern: log the call, skip it
 * when the gif SDK key is disabled, and time it otherwise.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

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
public class RelatedContentButtonCelebs extends RelatedContentButton {
    public RelatedContentButtonCelebs(Context context) {
        this(context, null);
    }

    public RelatedContentButtonCelebs(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelatedContentButtonCelebs(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void displayButtonData() {
        // Assigning the inherited _imgObj lets the parent's destroy cancel this view's image
        // request.
        _imgObj = (ClearableImageView) findViewById(R.id.frag_more_item_image);
        safedk_ClearableImageView_disableSaveRestore_90e9585f7a026aee76db7f1923de3a01(_imgObj, true);

        TextView itemTitle = (TextView) findViewById(R.id.frag_more_item_title);
        TextView itemText = (TextView) findViewById(R.id.frag_more_item_text);

        String imageUrl = "";

        String moreTitle = "";
        String moreText = "";
        // The cast runs before the instanceof checks, so a non-Article entity fails here.
        Article article = (Article) _data.entity;

        if (_data.entity instanceof Gallery) {
            imageUrl = ImageSizeManager.getImageUrl((Gallery) _data.entity, ImageSizeManager.ICON);
        }
        else if (_data.entity instanceof Video) {
            imageUrl = ImageSizeManager.getImageUrl((Video) _data.entity, ImageSizeManager.ICON);
        }
        else if (_data.entity instanceof Article) {
            imageUrl = ImageSizeManager.getImageUrl((Article) _data.entity, ImageSizeManager.ICON);
        }

        // Unlike the other variants, the title comes straight from getTitle rather than from
        // fragments, and the secondary text is the short published date.
        moreTitle = article.getTitle();
        moreText = article.getPublishedDateShort();
        itemTitle.setText(moreTitle);
        // Both text views must exist in the layout, because neither is null-checked.
        itemText.setText(moreText);

        // No scale type is set, so the image keeps whatever scale type the view already has.
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_imgObj, imageUrl);
    }

    /**
     * Same wrapper pattern as the parent: log the call, return early when DexBridge reports the
     * gif SDK key disabled, and otherwise time the underlying call.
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
}
