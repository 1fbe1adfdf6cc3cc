/*
 * Abstract base for news-list rows that binds an Article to headline, celebrity, time, comment
 * count and a large image, and can overlay a content-type icon on the row. Subclasses choose where
 * the icon sits through getIconParent and getIconPadding, which setIcon reads on every assignData.
 * assignData runs checkContent before starting the image load: setIcon leaves the icon INVISIBLE,
 * and onLoadComplete, fired by the image view once its image has loaded, shows it only when the
 * current article has an icon. The two safedk_ wrappers forward to ClearableImageView only when
 * the gif SDK check passes, so with it disabled neither the URL nor the load listener is ever set.
 */
package co.dorrilia.tmz.view.news.viewholders;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.UpdateableViewHolder;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public abstract class ArticleViewHolder implements UpdateableViewHolder<Article>, ClearableImageView.OnLoadedListener {

    /**
     * Currently bound article; subclasses compare it by identity to skip rebinding the same
     * object.
     */
    protected Article _article;

    TextView _headlineTitle;
    TextView _headlineCelebrity;
    TextView _time;
    TextView _comments;
    ClearableImageView _image;
    /**
     * Created only when canHaveIcon is true and null otherwise, which is why every icon method
     * checks for null first.
     */
    ImageView _contentTypeIcon;

    /**
     * True when the bound article's content type maps to an icon; onLoadComplete uses it so a
     * recycled row never reveals a stale icon.
     */
    private boolean _haveContent;


    public ArticleViewHolder(View v, boolean canHaveIcon, int poseCount) {
        v.setBackgroundColor(Color.BLACK);
        _headlineTitle = (TextView) v.findViewById(R.id.news_entry_headline_title);
        _headlineCelebrity = (TextView) v.findViewById(R.id.news_entry_headline_celeb);
        _time = (TextView) v.findViewById(R.id.news_entry_time);
        _image = (ClearableImageView) v.findViewById(R.id.news_entry_image);
        _haveContent = false;
        if (canHaveIcon) {
            // The icon view is built in code and appended as the last child of the root, so it
            // draws above its siblings; the root is cast to ViewGroup, and setIcon later casts the
            // icon's params to RelativeLayout.LayoutParams, so the root has to be a
            // RelativeLayout.
            _contentTypeIcon = new ImageView(v.getContext());
            if (_contentTypeIcon != null)
                ((ViewGroup)v).addView(_contentTypeIcon);
            _contentTypeIcon.setVisibility(View.GONE);
        }

        _comments = (TextView) v.findViewById(R.id.news_entry_comments_string);
        // Registers this holder for load callbacks; if the wrapper skips the call, onLoadComplete
        // never runs and any icon stays invisible.
        safedk_ClearableImageView_setOnLoadedListener_bae057c0779ccffcbc853a395da5c842(_image, this);
    }

    @Override
    public void onLoadComplete() {
        if (_contentTypeIcon != null && _haveContent) {
            _contentTypeIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update() {
        _time.setText(_article.getPublishedDate().toString());
    }

    public ImageView getImageView(){
        return _image;
    }

    protected abstract int getIconParent();
    protected abstract int getIconPadding();

    @Override
    public void assignData(int position, Article data) {
        _article = data;
        _headlineCelebrity.setText(_article.getHeadlineCelebrity());
        _headlineTitle.setText(_article.getHeadlineStory());
        _time.setText(_article.getPublishedDate());

        // Must run after _article is assigned, since it reads the new article's main content type.
        checkContent();

        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(_image,
                ImageSizeManager.getImageUrl(_article, ImageSizeManager.LARGE));

        if (_comments != null) {
            // Live articles hide the comment count; others show e.g. a count of 12 as "12
            // Comments".
            if (data.isTMZLive()) {
                _comments.setVisibility(View.GONE);
            } else {
                _comments.setVisibility(View.VISIBLE);
                String comments = _article.getCommentCount() + " Comments";
                _comments.setText(comments);
            }
        }
    }

    protected void checkContent() {
        if (_contentTypeIcon != null) {
            Integer icon = getContentIcon( _article.getMainContentType() );
            // A null from getContentIcon, such as for type 3, clears _haveContent and hides the
            // icon.
            _haveContent = (icon != null);
            if (_haveContent) {
                setIcon(icon);
            } else {
                removeIcon();
            }
        }
    }

    /**
     * Returns a boxed Integer so null can mean no icon: type 1 gives the play icon, 2 the gallery
     * icon, anything else null.
     */
    public static Integer getContentIcon(final int type){
        switch (type){
            case 1: return R.drawable.feed_play_icon;
            case 2: return R.drawable.feed_gallery_icon;
            default: return null;
        }
    }

    protected void removeIcon() {
        if (_contentTypeIcon != null)
            _contentTypeIcon.setVisibility(View.GONE);
    }

    protected void setIcon(int resId) {
        if (_contentTypeIcon != null) {
            _contentTypeIcon.setImageResource(resId);
            // INVISIBLE rather than VISIBLE keeps the icon hidden but laid out until
            // onLoadComplete reveals it after the image arrives.
            _contentTypeIcon.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) _contentTypeIcon.getLayoutParams();
            // The params object is reused across rebinds; addRule with the same verb replaces the
            // previous anchor, so ABOVE always points at the current subclass's choice.
            p.width = (int) Utility.toPixels(40);
            p.height = (int) Utility.toPixels(40);
            p.addRule(RelativeLayout.ABOVE, getIconParent());
            p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            p.setMargins(0, 0, 0, getIconPadding());
        }
    }

    // SafeDK-instrumented call: only runs when the gif SDK is enabled
    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView imageView,
            String url) {
        // Each wrapper logs every call, even when the check below then returns early without
        // forwarding.
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        // Timing brackets only the forwarded call and is keyed by the method-signature string
        // passed to both start and stop.
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        imageView.setImageUrl(url);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }

    // SafeDK-instrumented call: only runs when the gif SDK is enabled
    public static void safedk_ClearableImageView_setOnLoadedListener_bae057c0779ccffcbc853a395da5c842(ClearableImageView imageView,
            ClearableImageView.OnLoadedListener listener) {
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setOnLoadedListener(Lco/dorrilia/widgets/ClearableImageView$OnLoadedListener;)V");
        // Returning here leaves the image view without a listener, so onLoadComplete is never
        // called for this holder.
        if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("pl.droidsonroids.gif",
                "Lco/dorrilia/widgets/ClearableImageView;->setOnLoadedListener(Lco/dorrilia/widgets/ClearableImageView$OnLoadedListener;)V");
        imageView.setOnLoadedListener(listener);
        stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setOnLoadedListener(Lco/dorrilia/widgets/ClearableImageView$OnLoadedListener;)V");
    }
}
