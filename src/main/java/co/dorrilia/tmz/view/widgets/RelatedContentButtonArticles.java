/*
 * Variant of the related-content button that always builds its title and text from an article's
 * fragments. It picks the thumbnail URL by entity type as the parent does, but it casts the entity
 * to Article before any type check, so the bound entity must be an Article. No scale type or
 * duration view is set here. It carries its own copies of the static image-view wrappers, which
 * hide the parent's wrappers of the same name.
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

public class RelatedContentButtonArticles extends RelatedContentButton {
    public RelatedContentButtonArticles(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelatedContentButtonArticles(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedContentButtonArticles(Context context) {
        super(context);
    }

    @Override
    protected void displayButtonData() {
        // Uses the same lookup and save/restore opt-out as the parent. _imgObj is the inherited
        // field, so the parent's destroy and onSave still see this view.
        _imgObj = (ClearableImageView) findViewById(R.id.frag_more_item_image);
        safedk_ClearableImageView_disableSaveRestore_90e9585f7a026aee76db7f1923de3a01(_imgObj, true);

        TextView itemTitle = (TextView) findViewById(R.id.frag_more_item_title);
        TextView itemText = (TextView) findViewById(R.id.frag_more_item_text);

        String imageUrl = "";
        // The cast comes before the instanceof checks, making an Article entity a precondition of
        // this method.
        Article Article = (Article) _data.entity;

        String moreTitle = "";
        String moreText = "";

        if (_data.entity instanceof Gallery) {
            imageUrl = ImageSizeManager.getImageUrl((Gallery) _data.entity, ImageSizeManager.ICON);
        }
        else if (_data.entity instanceof Video) {
            imageUrl = ImageSizeManager.getImageUrl((Video) _data.entity, ImageSizeManager.ICON);
        }
        else if (_data.entity instanceof Article) {
            imageUrl = ImageSizeManager.getImageUrl((Article) _data.entity, ImageSizeManager.ICON);
        }

        // The fragment count decides the split. ["A", "B", "C"] gives title "A" and text "B C".
        // ["A", "B"] fills one field each, and ["A"] leaves the text empty. Any other count uses
        // getTitle with empty text.
        String[] fragments = Article.getFragments();
        if (fragments.length == 3) {
            moreTitle = fragments[0];
            moreText = fragments[1] + " " + fragments[2];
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
            moreTitle = Article.getTitle();
        }

        itemTitle.setText(moreTitle);
        // Unlike the parent, there is no null check here, so this layout must contain
        // frag_more_item_text.
        itemText.setText(moreText);

        // The image loads with whatever scale type the view already has, since this override sets
        // none.
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_imgObj, imageUrl);
    }

    /**
     * These shadow the parent's static wrappers with identical behaviour. Each logs the call,
     * skips it when DexBridge reports the gif SDK key disabled, and otherwise times the
     * ClearableImageView call.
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
