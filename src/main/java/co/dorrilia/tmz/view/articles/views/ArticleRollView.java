/*
 * Builds one row of the blog roll from an inflated layout. setArticle fills in the image,
 * celebrity line, headline and short date, and picks a content-type badge. The row handles its own
 * taps. A tap opens one of three destinations depending on the kind of article, using the position
 * from the last bind and the application's shared feed adapter. The image goes through a static
 * helper that passes the URL on only when the gif SDK is enabled, and times the call.
 */
package co.dorrilia.tmz.view.articles.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A single article row of the blog roll.
 */

public class ArticleRollView extends LinearLayout implements View.OnClickListener {

    private ClearableImageView imageView;
    private TextView celebTitleTextView;
    private TextView headlineTitleTextView;
    private TextView dateTextView;
    private ImageView typeImageView;
    private Article article;
    /**
     * Row position from the last setArticle call, reported to analytics on tap. Rows are reused,
     * so it changes with each bind.
     */
    private int mPosition = 0;

    public ArticleRollView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_roll_view, this, true);
        imageView = (ClearableImageView) findViewById(R.id.imageArticleRollView);
        celebTitleTextView = (TextView) findViewById(R.id.celebTitleArticleRollView);
        headlineTitleTextView = (TextView) findViewById(R.id.headlineTitleArticleRollView);
        dateTextView = (TextView) findViewById(R.id.dateArticleRollView);
        typeImageView = (ImageView) findViewById(R.id.typeImageArticleRollView);
        setOnClickListener(this);
    }

    public void setArticle(Article article, int position) {
        this.article = article;
        this.mPosition = position;
        safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(imageView, ImageSizeManager.getImageUrl(this.article, ImageSizeManager.LARGE));
        celebTitleTextView.setText(this.article.getHeadlineCelebrity());
        // Line breaks in the headline become spaces, so a headline split over two lines shows as
        // one line joined by a space.
        headlineTitleTextView.setText(this.article.getHeadlineStory().replace("\n", " "));
        dateTextView.setText(this.article.getPublishedDateShort());
        Integer imageResource = null;
        // Type 1 shows the play badge and type 2 the gallery badge. Any other value leaves
        // imageResource null.
        switch (this.article.getMainContentType()) {
            case 1:
                imageResource = R.drawable.feed_play_icon;
                break;
            case 2:
                imageResource = R.drawable.feed_gallery_icon;
                break;
        }
        if (imageResource != null){
            typeImageView.setVisibility(VISIBLE);
            typeImageView.setImageResource(imageResource);
        }
        else{
            // INVISIBLE, unlike GONE, keeps the badge's space, so reused rows keep the same layout
            // whether or not a badge shows.
            typeImageView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before the first setArticle call do nothing.
        if (article == null) {
            return;
        }

        if (article.isTMZLive()) {
            // The context is cast to Activity, so the row must be created with an Activity
            // context.
            ActivityLauncher.launchTMZLiveArticle((Activity)getContext(), article, true);
        } else {
            if (article.isTMZLiveCategory()) {
                // Only the first featured video is launched. This branch expects the array to hold
                // at least one entry.
                Video video = article.getAssets().getFeaturedVideo()[0];
                ActivityLauncher.launchEntityView(Utility.getActivity(), 12, video, true);
            } else {
                Omniture.trackAction(new OmnitureActions.TmzBlogRollMoreFromAction(mPosition));

                FeedAdapter adapter = TMZApplication.get().getAdapter(1);
                if (adapter != null) {
                    // pos is -1 when the article is not among the adapter's items, and it is
                    // passed on unchanged.
                    int pos = adapter.getItems().indexOf(article);
                    // The adapter is registered as the current article list before the launch,
                    // which also receives the article's index in that list.
                    TMZApplication.get().setCurrentArticleList(adapter);
                    ActivityLauncher.launchEntityView((Activity) getContext(), 10, article, 0, pos);
                } else {
                    // Without a shared adapter, the launch uses the request variant, which takes
                    // only the article.
                    ActivityLauncher.launchEntityViewWithRequest((Activity) getContext(), 10, article);
                }
            }
        }
    }
    public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView who, java.lang.String url){
        Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        // When that SDK is disabled the call is skipped, so the row keeps whatever image it showed
        // before.
        if(!DexBridge.isSDKEnabled("pl.droidsonroids.gif")){
            return;
        }
        StartTimeStats.getInstance().startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
        who.setImageUrl(url);
        StartTimeStats.getInstance().stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
    }
}
