/*
 * Shows a short list of other articles, with ad rows mixed in, that can be expanded. Items flow
 * from the application's shared feed adapter through a filter decorator that hides the current
 * article, then through an ad decorator that inserts ad rows. The count is capped at four until
 * the footer's load-more button lifts the cap. Ad rows are AdLinearLayout views that load their ad
 * after a delay on the main thread. The owner must call release to cancel pending loads and
 * destroy ads. If no shared adapter exists at construction, no decorators are built and the list
 * gets a null adapter.
 */
package co.dorrilia.tmz.view.articles.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.ads.AdSlot;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.view.ads.AdLogic;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.ads.adapters.AdViewAdapterDecorator;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.generic.ItemFilterAdapterDecorator;
import co.dorrilia.utility.DisplayUtility;

import com.qualara.tmz.R;

import java.util.ArrayList;
import java.util.List;

public class TMZBlogRollView extends ListView {

    /**
     * Number of rows shown before load more is tapped. Ad rows count toward this cap, since the
     * cap is applied to the ad decorator's own count.
     */
    private final static int FIRST_SHOWING_COUNT = 4;
    /**
     * Added to an ad's index among the ad rows before it loads, so the first ad row loads with
     * position 3.
     */
    private final static int AD_POSITION_OFFSET = 3;
    /**
     * Holds every ad layout created here, so release can cancel and destroy all of them, including
     * those scrolled off screen.
     */
    private List<AdLinearLayout> mAdLayoutList = new ArrayList<>();

    private View mHeader;
    private View mFooter;
    private Article mArticle;
    private AdViewAdapterDecorator<Article> mAdViewAdapter;
    /**
     * Row cap applied in getCount. A value of -1 means no cap.
     */
    private int mMaxItemsCount = FIRST_SHOWING_COUNT;
    private ItemFilterAdapterDecorator<Article> mItemFilterAdapter;
    private FeedAdapter<Article> mFeedAdapter;
    /**
     * Main-thread handler that all ad layouts share to post their delayed loads. It stays null
     * when there is no shared adapter.
     */
    private Handler mHandler;

    public TMZBlogRollView(Context context) {
        super(context);
        init(context);
    }

    public TMZBlogRollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TMZBlogRollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        setDivider(null);
        setDividerHeight(0);

        mHeader = LayoutInflater.from(ctx).inflate(R.layout.tmz_blog_roll_header, null);
        TextView headerTextView = (TextView) mHeader.findViewById(R.id.tmzBlogRollMoreFromTmz);
        Spannable headerSpanText = new SpannableString(headerTextView.getText());
        // Colours the last three characters of the header text opaque red. The text must be at
        // least three characters long, or setSpan throws.
        headerSpanText.setSpan(new ForegroundColorSpan(0xffff0000), headerSpanText.length() - 3, headerSpanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerTextView.setText(headerSpanText);

        mFooter = LayoutInflater.from(ctx).inflate(R.layout.tmz_blog_roll_footer, null);
        TextView footerTextView = (TextView) mFooter.findViewById(R.id.tmzBlogRollLoadMoreStories);
        footerTextView.setOnClickListener(v -> {
            Omniture.trackAction(new OmnitureActions.TmzBlogRollLoadMoreAction(getContext().getClass().getSimpleName()));
            mFooter.findViewById(R.id.tmzBlogRollLoadMoreStories).setVisibility(View.GONE);
            mFooter.findViewById(R.id.tmzBlogRollProgressBar).setVisibility(View.VISIBLE);
            // Removing the cap makes getCount return the decorator's full count, for example 30
            // rows instead of 4.
            mMaxItemsCount = -1;
            // The decorators hand observers on to the feed adapter, so the list hears its change.
            if (mFeedAdapter != null) {
                mFeedAdapter.notifyDataSetChanged();
            }
            // The progress bar is hidden again within the same click, before any frame can draw
            // it.
            mFooter.findViewById(R.id.tmzBlogRollProgressBar).setVisibility(View.GONE);
        });

        // Header and footer are added before setAdapter, the order that older ListView versions
        // require.
        addHeaderView(mHeader);
        addFooterView(mFooter);

        FeedAdapter adapter = TMZApplication.get().getAdapter(1);
        if (adapter != null) {
            initAdapters(adapter);
        }
        // mAdViewAdapter is null here when no shared adapter was found, which leaves the list with
        // no article rows.
        setAdapter(mAdViewAdapter);
    }

    /**
     * Refreshes which item the filter hides. Before decorators exist, only the field is set, and
     * isFilterItem reads it later.
     */
    public void setArticle(Article article) {
        mArticle = article;
        if (mItemFilterAdapter != null) {
            mItemFilterAdapter.updateFilterItemPosition();
        }
    }

    /**
     * Adding mHeader back after the new view keeps it as the last header, directly above the
     * article rows.
     */
    public void addHeader(View view) {
        removeHeaderView(mHeader);
        addHeaderView(view);
        addHeaderView(mHeader);
    }

    public void addFooter(View view) {
        addFooterView(view);
    }

    /**
     * Cancels pending loads and destroys ads in every ad layout created, then releases the
     * decorators' ad and filter resources.
     */
    public void release() {
        for (AdLinearLayout adLayout : mAdLayoutList) {
            adLayout.release();
        }
        if (mAdViewAdapter != null) {
            mAdViewAdapter.destroyAd();
        }
        if (mItemFilterAdapter != null) {
            mItemFilterAdapter.release();
        }
    }

    private void initAdapters(FeedAdapter<Article> adapter) {
        mHandler = new Handler(Looper.getMainLooper());
        mFeedAdapter = adapter;

        mItemFilterAdapter = new ItemFilterAdapterDecorator<Article>(adapter) {
            @Override
            public boolean isFilterItem(Article a) {
                // Hides the article being viewed, matched either by equals or by id. With no
                // current article, nothing is hidden.
                return mArticle != null && (mArticle.equals(a) || mArticle.getId().equals(a.getId()));
            }
        };


        String slotName = "article_blogroll";
        //Create default ad parameters
        AdViewParams adParams = new AdViewParams(-1, 28, 15, 28, 27, -1, -2, 81);
        adParams.setShowAdvertisementText(true);

        AdViewParams[] allParams = new AdViewParams[1];
        allParams[0] = adParams;

        AppConfiguration.Ads adsConfig = TMZApplication.get().getAppConfig().getAdsConfiguration();
        AdSlot adSlot = adsConfig.getAdSlot(slotName);
        // Only the slot's first ad type is used, and it serves every ad row.
        AdType adType = adSlot != null ? adsConfig.getAdType(adSlot.getOrder(0)) : null;
        // Without the slot, start and frequency default to values far beyond any list length.
        int adOccursFirst = adSlot != null ? adSlot.getStart() : Integer.MAX_VALUE - 1;
        int adFrequency = adSlot != null ? adSlot.getFrequency() : Integer.MAX_VALUE;

        mAdViewAdapter = new AdViewAdapterDecorator<Article>(null, new String[]{slotName}, allParams, null, mItemFilterAdapter) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Article rows reuse a recycled ArticleRollView or create a new one, then bind the
                // article and the row position.
                if (!isAd(position)) {
                    ArticleRollView articleView;
                    if (convertView != null) {
                        articleView = (ArticleRollView) convertView;
                    } else {
                        articleView = new ArticleRollView(TMZBlogRollView.this.getContext());
                    }
                    articleView.setArticle(getItem(position), position);
                    return articleView;
                } else {
                    if (adType != null) {
                        AdLinearLayout adLayout;
                        if (convertView != null) {
                            adLayout = (AdLinearLayout) convertView;
                        } else {
                            adLayout = new AdLinearLayout(TMZBlogRollView.this.getContext(), mHandler, adType);
                            // Only newly created layouts are recorded, so each layout appears once
                            // in mAdLayoutList.
                            mAdLayoutList.add(adLayout);
                        }
                        // Binding a recycled layout restarts its load for the new ad index.
                        adLayout.loadAd(getAdsPosition(position) + AD_POSITION_OFFSET);
                        return adLayout;
                    } else {
                        // With no configured ad type, ad positions get an empty placeholder view.
                        return convertView != null ? convertView : new View(TMZBlogRollView.this.getContext());
                    }
                }
            }

            @Override
            public int getCount() {
                // The cap applies to the decorated count, ads included. For example, 12 rows
                // available with the cap at 4 gives 4, and after load more it gives 12.
                return mMaxItemsCount < 0 ? super.getCount() : Math.min(super.getCount(), mMaxItemsCount);
            }
        };
        // Applies the configured start and frequency to the single slot's ad logic, when the
        // decorator has created one.
        AdLogic adLogic = mAdViewAdapter.getAdLogic(0);
        if (adLogic != null) {
            adLogic.setStartAndFrequency(adOccursFirst, adFrequency);
        }
    }

    /**
     * One ad row: a container sized from the ad type and filled by a delayed load that can be
     * restarted or cancelled.
     */
    private class AdLinearLayout extends LinearLayout {

        private Handler mHandler;
        private AdType mAdType;
        private FrameLayout mAdContainer;
        private View mAdView;
        private AdLoadAction mAdLoadAction;

        AdLinearLayout(Context context, Handler handler, AdType adType) {
            super(context);
            setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(context).inflate(R.layout.ad_layout, this, true);

            // The container's height and width come from the ad type's size, converted to pixels.
            mAdContainer = (FrameLayout) findViewById(R.id.adViewContainer);
            //noinspection ResourceType
            mAdContainer.getLayoutParams().height = (int) DisplayUtility.toPixels(adType.getHeight());
            //noinspection ResourceType
            mAdContainer.getLayoutParams().width = (int) DisplayUtility.toPixels(adType.getWidth());
            mHandler = handler;
            mAdType = adType;
        }

        void loadAd(int position) {
            // One runnable per layout is reused, and any pending run is removed before posting
            // again. Quick rebinds while scrolling therefore load only the last requested
            // position.
            if (mAdLoadAction == null) {
                mAdLoadAction = new AdLoadAction();
            } else {
                mHandler.removeCallbacks(mAdLoadAction);
            }

            // The previous ad is destroyed before the new load is scheduled.
            AdUtility.destroyAd(mAdView);
            mAdLoadAction.setPosition(position);
            // The load runs 1200 ms later on the shared main-thread handler.
            mHandler.postDelayed(mAdLoadAction, 1200);
        }

        /**
         * Cancels any pending load and destroys the current ad. A later loadAd call can still load
         * again.
         */
        void release() {
            if (mAdLoadAction != null) {
                mHandler.removeCallbacks(mAdLoadAction);
            }
            AdUtility.destroyAd(mAdView);
        }

        private class AdLoadAction implements Runnable {
            private int mPosition;

            public void setPosition(int position) {
                mPosition = position;
            }

            @Override
            public void run() {
                // This runs on the main looper, so the ad view is created and added on the UI
                // thread. A null result leaves the container empty.
                mAdView = AdUtility.createAd(mAdType, new AdViewParams(-1), mPosition);
                if (mAdView != null) {
                    mAdContainer.addView(mAdView);
                }
            }
        }
    }
}
