/*
 * Adds two horizontal carousels to a feed whose wrapping is handled by the superclass: slider
 * index 0 is a gallery strip placed at feed position 4, and index 1 is a video strip at position
 * 10. Each carousel is a RecyclerView that queues one feed request for page 0 with 5 items as soon
 * as it is built, then installs an adapter when the data arrives. Taps on carousel items go
 * through onItemClick, which forwards them to the fragment's listener and then logs an analytics
 * action chosen by entity type. While a touch is in progress, an inner detector keeps the parent
 * from stealing a swipe once it has moved past the touch slop horizontally.
 */
package co.dorrilia.tmz.view.news.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.url.RequestUrl;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.generic.FeedFragment;
import co.dorrilia.tmz.view.generic.ListToRecyclerAdapter;
import co.dorrilia.tmz.view.generic.SliderWidgetsAdapterDecorator;
import co.dorrilia.tmz.view.generic.TypedAdapter;

import com.qualara.tmz.R;

public class NewsSlidersAdapterDecorator<T extends Entity<?, ?>> extends SliderWidgetsAdapterDecorator<T> {

    /**
     * Feed positions of the two sliders; totalSlidersAt uses these same values as its thresholds.
     */
    private static final int SLIDER_LATEST_GALLERIES_POSITION = 4;
    private static final int SLIDER_LATEST_VIDEOS_POSITION = 10;
    /**
     * Must match the cases handled in getSliderHolder's switch, which covers indexes 0 and 1.
     */
    private static final int SLIDERS_NUMBER = 2;

    /**
     * May be null, in which case onItemClick drops taps and logs no analytics either.
     */
    private FeedFragment.FeedItemSelected clickListener;

    public NewsSlidersAdapterDecorator(Activity activity, TypedAdapter<T> wrappedAdapter, FeedFragment.FeedItemSelected clickListener) {
        super(activity, wrappedAdapter);
        this.clickListener = clickListener;
    }

    @Override
    protected int getSlidersCount() {
        return SLIDERS_NUMBER;
    }

    /**
     * Builds the slider for index slidersCount (0 = galleries, 1 = videos) and returns null for
     * any other index. Settings travel in a Bundle that SliderRecyclerView.getArguments reads
     * back. The slider layout is inflated with attachToRoot false, so it is not added to parent
     * here.
     */
    @Override
    protected SliderHolder getSliderHolder(Activity context, int slidersCount, ViewGroup parent) {
        SliderHolder sliderHolder = null;

        Bundle args = new Bundle();
        Resources resources = context.getResources();
        // getDimension returns pixels as a float, and the int cast truncates them; for example
        // 12.75 becomes 12.
        int space = (int) resources.getDimension(R.dimen.slider_first_item_space);
        int nextSpace = (int) resources.getDimension(R.dimen.slider_next_item_space);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View slider = layoutInflater.inflate(R.layout.news_slider_layout, parent, false);

        switch (slidersCount) {
            case 0:
                args.putString(SliderRecyclerView.KEY_URL, RequestUrl.addId("gallerycollections/featuredgalleries", ""));
                args.putInt(SliderRecyclerView.KEY_REQUEST_TYPE, 23);
                args.putInt(SliderRecyclerView.KEY_LAYOUT_ID, R.layout.latest_gallery_feed_entry);
                args.putInt(SliderRecyclerView.KEY_FIRST_ITEM_SPACE, space);
                args.putInt(SliderRecyclerView.KEY_NEXT_ITEM_SPACE, nextSpace);

                // this::onItemClick fits the (entity, position, view) click-listener shape.
                // Building the view starts its network request immediately.
                SliderRecyclerView<Gallery> galleriesSliderRecyclerView = new SliderRecyclerView<>(context, args, this::onItemClick);
                sliderHolder = new SliderHolder(SLIDER_LATEST_GALLERIES_POSITION, slider);
                sliderHolder.setTitle(R.string.slider_latest_galleries_title);
                sliderHolder.setContentView(galleriesSliderRecyclerView);
                break;
            case 1:
                args.putString(SliderRecyclerView.KEY_URL, RequestUrl.addId("videos/category", "dd84f167-0127-48b3-fc5b-d378ba277af1"));
                args.putInt(SliderRecyclerView.KEY_REQUEST_TYPE, 24);
                args.putInt(SliderRecyclerView.KEY_LAYOUT_ID, R.layout.latest_video_feed_entry);
                args.putInt(SliderRecyclerView.KEY_FIRST_ITEM_SPACE, space);
                args.putInt(SliderRecyclerView.KEY_NEXT_ITEM_SPACE, nextSpace);

                SliderRecyclerView<Video> videoSliderRecyclerView = new SliderRecyclerView<>(context, args, this::onItemClick);
                sliderHolder = new SliderHolder(SLIDER_LATEST_VIDEOS_POSITION, slider);
                sliderHolder.setTitle(R.string.slider_latest_videos_title);
                sliderHolder.setContentView(videoSliderRecyclerView);
                break;
        }


        return sliderHolder;
    }

    /**
     * Forwards the tap first and tracks it afterwards. Position is the item's index inside the
     * carousel, not in the feed. Entities that are neither Gallery nor Video are forwarded but not
     * tracked.
     */
    private void onItemClick(Entity<?, ?> entity, int position, View view) {
        if (clickListener != null) {
            clickListener.onSelectFeedItem(entity, position, view);
            if (entity instanceof Gallery) {
                Omniture.trackAction(new OmnitureActions.SliderLatestGalleriesAction(position, entity.getTitle()));
            } else if (entity instanceof Video) {
                Omniture.trackAction(new OmnitureActions.SliderLatestVideosAction(position, entity.getTitle()));
            }
        }
    }

    /**
     * Counts the sliders placed at feed positions up to and including position. A slider's own
     * position counts, so 3 gives 0, 4 through 9 give 1, and 10 or more give 2.
     */
    public static int totalSlidersAt(int position) {
        if (position < SLIDER_LATEST_GALLERIES_POSITION) {
            return 0;
        }
        if (position < SLIDER_LATEST_VIDEOS_POSITION) {
            return 1;
        }
        return 2;
    }

    /**
     * Horizontal list that fetches and shows one short feed; it is configured entirely from the
     * Bundle keys below.
     */
    private class SliderRecyclerView<ET extends Entity<?, ?>> extends RecyclerView {

        private class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
            private final int firstItemSpace;
            private final int nextItemSpace;

            private HorizontalSpaceItemDecoration(int firstItemSpace, int nextItemSpace) {
                this.firstItemSpace = firstItemSpace;
                this.nextItemSpace = nextItemSpace;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.left = firstItemSpace;
                } else {
                    outRect.left = nextItemSpace;
                }
                if (position == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = firstItemSpace;
                }
            }
        }

        public static final String KEY_URL = "url";
        public static final String KEY_REQUEST_TYPE = "request_type";
        public static final String KEY_LAYOUT_ID = "layout_id";
        public static final String KEY_FIRST_ITEM_SPACE = "first_item_space";
        public static final String KEY_NEXT_ITEM_SPACE = "next_item_space";

        /**
         * The same page and size are used for the request and for the FeedAdapter built from its
         * result.
         */
        private static final int PAGE_NUMBER = 0;
        private static final int PAGE_SIZE = 5;

        /**
         * Created during field initialisation, which runs after super(context), so the detector's
         * constructor can already call getResources().
         */
        NewsSlidersAdapterDecorator<T>.SliderRecyclerView<ET>.HorizontalScrollDetector scrollDetector = new HorizontalScrollDetector();
        ListToRecyclerAdapter.OnItemClickListener<ET> clickListener;
        int firstItemSpace;
        int nextItemSpace;
        int requestType;
        int layoutId;
        private String url;
        /**
         * Casts the returned data to this slider's entity type without a check. It wraps the items
         * in a FeedAdapter and then in a ListToRecyclerAdapter that carries the click listener.
         * The context must be a BaseActivity, or the cast fails.
         */
        private ErrorDialogDataListener onDataLoad = new ErrorDialogDataListener() {

            @Override
            public void onDataReady(TMZDataSource dataSource) {
                EntityList<ET> entityList = (EntityList<ET>) dataSource.getData();
                FeedAdapter<ET> adapter = new FeedAdapter<>((BaseActivity) getContext(), layoutId, PAGE_NUMBER,
                        requestType, null, PAGE_SIZE, entityList.getItems());
                ListToRecyclerAdapter<ET> recyclerAdapter = new ListToRecyclerAdapter<>(adapter, clickListener);
                setAdapter(recyclerAdapter);
            }
        };

        /**
         * Order matters: getArguments fills the fields that the item decoration and the request
         * read next.
         */
        public SliderRecyclerView(Context context, Bundle args, ListToRecyclerAdapter.OnItemClickListener<ET> clickListener) {
            super(context);

            this.clickListener = clickListener;

            getArguments(args);

            setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            addItemDecoration(new HorizontalSpaceItemDecoration(firstItemSpace, nextItemSpace));

            TMZBaseRequest request = MiddlewareRequestFactory.createFeedRequest(requestType, PAGE_NUMBER, PAGE_SIZE, url, onDataLoad);
            TMZApplication.get().getContentLoader().queueRequest(request);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            // Runs on each intercepted event. Passing true once a horizontal drag is detected
            // stops the enclosing scroller from taking the gesture; false leaves it free to handle
            // vertical scrolls.
            getParent().requestDisallowInterceptTouchEvent(scrollDetector.isHorizontalScroll(e));
            return super.onInterceptTouchEvent(e);
        }

        private void getArguments(Bundle arguments) {
            url = arguments.getString(KEY_URL);
            requestType = arguments.getInt(KEY_REQUEST_TYPE);
            layoutId = arguments.getInt(KEY_LAYOUT_ID);
            firstItemSpace = arguments.getInt(KEY_FIRST_ITEM_SPACE);
            nextItemSpace = arguments.getInt(KEY_NEXT_ITEM_SPACE);
        }

        private class HorizontalScrollDetector {

            private int mInitialTouchX;
            private int mInitialTouchY;
            private int mTouchSlop;
            private boolean mIsHorizontalScroll;
            private boolean mIsScrollStateDragging;

            HorizontalScrollDetector() {
                // 8dp converted to pixels; at density 2.0 this is 16px.
                mTouchSlop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
            }

            boolean isHorizontalScroll(MotionEvent event) {

                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        // Adding 0.5 before truncation rounds non-negative coordinates to the
                        // nearest pixel; for example 10.6 becomes 11.
                        mInitialTouchX = (int) (event.getX() + 0.5F);
                        mInitialTouchY = (int) (event.getY() + 0.5F);
                        mIsScrollStateDragging = false;
                        mIsHorizontalScroll = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The direction is decided once, on the first move past the slop on either
                        // axis. If both axes pass on the same event, horizontal wins. With slop
                        // 16: dx=20, dy=5 is horizontal, while dx=5, dy=20 locks as not horizontal
                        // until the next DOWN or UP.
                        if (!mIsScrollStateDragging) {
                            int x = (int) (event.getX() + 0.5F);
                            int y = (int) (event.getY() + 0.5F);
                            int dx = x - mInitialTouchX;
                            int dy = y - mInitialTouchY;
                            if (Math.abs(dx) > mTouchSlop) {
                                mIsScrollStateDragging = true;
                                mIsHorizontalScroll = true;
                            }
                            if (Math.abs(dy) > mTouchSlop) {
                                mIsScrollStateDragging = true;
                            }
                        }
                        break;
                    // ACTION_CANCEL falls through to default and keeps the current state; the next
                    // ACTION_DOWN resets it.
                    case MotionEvent.ACTION_UP:
                        mIsScrollStateDragging = false;
                        mIsHorizontalScroll = false;
                        break;
                    default:
                        break;
                }
                return mIsHorizontalScroll;
            }
        }
    }
}
