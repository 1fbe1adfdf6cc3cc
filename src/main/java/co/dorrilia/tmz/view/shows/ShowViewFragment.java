/*
 * Shows one tab of a shows screen: it loads two feeds, builds a sectioned grid from them, and
 * tells the player which entry is current. onCreateView reads the tab index from the
 * "shows_tab_selected" argument, and configure queues a "watch" and a "past" feed request, each
 * with its own page size and listener. Every listener that runs with an attached activity counts
 * itself in _responsesReceived and calls onDataReceived. onDataReceived builds the grid only once
 * that count is exactly 2. It then picks _currentEntity, posts SET_DATA through EventBus and fills
 * the details header. Later grid taps either switch the current video and post SET_VIDEO, or load
 * more rows into the episodes or clips adapter.
 */
package co.dorrilia.tmz.view.shows;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.AppConfiguration;
import co.dorrilia.tmz.data.model.entities.ArticleTMZLive;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.response.ListResponse;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.tmz.view.generic.FeedAdapter;
import co.dorrilia.tmz.view.helpers.SocialSharing;
import co.dorrilia.tmz.view.widgets.TvListingContentModule;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.StrongReference;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontTextView;
import co.dorrilia.widgets.CustomTagHandler;
import co.dorrilia.widgets.URLImageParser;
import co.dorrilia.widgets.grid.GridAdapter;
import co.dorrilia.widgets.grid.GridListView;
import co.dorrilia.widgets.grid.ViewProcessor;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * Click handling is limited to the three share buttons, which createDetailsView wires to this
 * fragment.
 */
public class ShowViewFragment extends Fragment implements View.OnClickListener
{
    private static final String TEST_LIVE_STREAM = "rtsp://184.72.239.149/vod/mp4:BigBuckBunny_115k.mov";
    /**
     * Row-kind codes passed to GridAdapter.addItem, which hands them back as the sectionIndex that
     * _gridviewLayoutCreator switches on.
     */
    private static final int CLIPS_LABEL = 1;
    private static final int LOAD_MORE = 2;
    private static final int TV_LISTING = 3;
    private static final boolean DEBUG_LIVE = false;
    private final String _tag = "test1564_Fragment";
    /**
     * The entry whose details are shown and which the share buttons send. It is set by
     * onDataReceived and again on every auto-play selection.
     */
    Entity<?, ?> _currentEntity;
    ViewGroup _detailsView;
    TextView video_text1;
    TextView video_text2;
    TextView video_text3;
    /**
     * Group ids that GridAdapter returns for the episodes and clips groups and their Load More
     * rows. They start at -1 until a section is added, and the selection listener compares the
     * tapped id against them.
     */
    int _episodesGroup;
    int _clipsGroup;
    int _episodesGroupLoadMore;
    int _clipsGroupLoadMore;
    /**
     * Counts the feed listeners that have finished. It is reset to 0 in configure and checked
     * against 2 in onDataReceived.
     */
    int _responsesReceived;
    /**
     * Tab index from the fragment arguments. The switches treat 0 as All, 1 as Live and 2 as
     * Clips.
     */
    int _showsSectionType;
    FeedAdapter<Entity<?, ?>> _episodesAdapter;
    FeedAdapter<Entity<?, ?>> _clipsAdapter;
    GridAdapter _gridAdapter;
    GridListView _gridList;
    /**
     * True when the live feed returned an entry that isLive() reports as live. It decides whether
     * onDataReceived posts an image URL and whether the first episode row is labelled "LIVE".
     */
    boolean _haveLiveArticle;
    String _apiWatchUrl;
    String _apiPastUrl;
    int _watchPageSize;
    int _pastPageSize;
    boolean _isLive = false;
    private ShowsViewActivity.ShowSelector _selector;
    private boolean _useUnicornUrl;
    private View _episodesLoadMoreView;
    private View _clipsLoadMoreView;
    /**
     * The grid passes a group id as the last argument, so the row kind is found by matching it
     * against the stored group fields, not by position.
     */
    private AdapterView.OnItemSelectedListener _onGridItemSelected = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long group)
        {
            Log.d(_tag, "<onGridItemSelected> /position " + i + " /group " + group + " /sectionType " + _showsSectionType);

            if (group == _episodesGroup)
            {
                Omniture.trackAction(OmnitureActions.fulEpisodesAction);
                Utility.log("IS GROUP " + i);
                // Index i is used directly as a position inside the episodes adapter.
                Entity<?, ?> entity = _episodesAdapter.getItem(i);
                // The current video is switched only when the selector reports a change, so
                // tapping the row that is already selected does nothing.
                boolean set = setVideoSelection(entity, view);
                if (set)
                {
                    setCurrentVideo(entity, true, false);
                }

            }
            else if (group == _clipsGroup)
            {
                Omniture.trackAction(OmnitureActions.episodeClipsAction);
                Utility.log("IS CLIP " + i);
                Entity<?, ?> entity = _clipsAdapter.getItem(i);
                boolean set = setVideoSelection(entity, view);
                if (set)
                {
                    // The final true marks the entry as a clip, so setVideoDetails shows its title
                    // in the date line.
                    setCurrentVideo(entity, true, true);
                }
            }
            else if (group == _episodesGroupLoadMore)
            {
                // The listener is added on the first tap on Load More; later taps only update the
                // row view it collapses.
                _episodesAdapter.loadNewItems();
                boolean firstTap = _episodesLoadMoreView == null;
                _episodesLoadMoreView = view;
                if (!firstTap)
                {
                    return;
                }
                _episodesAdapter.addOnLoadItemsListener(new DataListener()
                {
                    @Override
                    public void onDataReady(TMZDataSource source)
                    {
                    }

                    @Override
                    public void onDataError(TMZDataSource source, String desc, boolean noData)
                    {
                        // A failed load that is not a plain "no data" result hides the Load More
                        // row by emptying its text and zeroing its size and padding.
                        if (!noData && _episodesLoadMoreView instanceof TextView)
                        {
                            ((TextView) _episodesLoadMoreView).setText("");
                            ((TextView) _episodesLoadMoreView).setTextSize(0);
                            _episodesLoadMoreView.setPadding(0, 0, 0, 0);
                        }
                    }
                });
            }
            else if (group == _clipsGroupLoadMore)
            {
                // Same flow as the episodes Load More branch above, applied to the clips adapter
                // and its row view.
                _clipsAdapter.loadNewItems();
                boolean firstTap = _clipsLoadMoreView == null;
                _clipsLoadMoreView = view;
                if (!firstTap)
                {
                    return;
                }
                _clipsAdapter.addOnLoadItemsListener(new DataListener()
                {
                    @Override
                    public void onDataReady(TMZDataSource source)
                    {
                    }

                    @Override
                    public void onDataError(TMZDataSource source, String desc, boolean noData)
                    {
                        if (!noData && _clipsLoadMoreView instanceof TextView)
                        {
                            ((TextView) _clipsLoadMoreView).setText("");
                            ((TextView) _clipsLoadMoreView).setTextSize(0);
                            _clipsLoadMoreView.setPadding(0, 0, 0, 0);
                        }
                    }
                });
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView)
        {
        }
    };
    /**
     * Builds the rows that are not feed entries, namely section labels, Load More rows and the
     * bottom TV listing. When convertView is given, the existing view is reused.
     */
    private ViewProcessor _gridviewLayoutCreator = new ViewProcessor()
    {
        @Override
        public View getView(int sectionIndex, View convertView, Object dataItem, ViewGroup parent)
        {
            // Row kinds other than the three known codes fall through and return convertView
            // unchanged.
            switch (sectionIndex)
            {
                case CLIPS_LABEL:
                {
                    CustomFontTextView tv = null;
                    if (convertView == null)
                    {
                        tv = new CustomFontTextView(getActivity());
                        tv.setGravity(Gravity.CENTER);
                        // The padding is given in units converted by DisplayUtility.toPixels: 31
                        // above the label and about 10.67 below.
                        tv.setPadding(0, (int) DisplayUtility.toPixels(31), 0, (int) DisplayUtility.toPixels(10.6667f));

                        tv.setAllCaps(true);
                        tv.setTextColor(Color.WHITE);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.0f);
                        tv.setTypeface(FontManager.getFont(R.string.proxima_bold), Typeface.BOLD);
                        convertView = tv;
                    }
                    else
                    {
                        tv = (CustomFontTextView) convertView;
                    }
                    // Only labels are re-texted on reuse; they get the section name passed to
                    // addItem, such as "Full Episodes".
                    tv.setText((String) dataItem);
                }
                break;
                case LOAD_MORE:
                {
                    // Text is set only when the view is first built, so a reused Load More view
                    // keeps its earlier text. Every Load More row is added with the same label.
                    if (convertView == null)
                    {
                        CustomFontTextView item = new CustomFontTextView(getActivity());
                        convertView = item;
                        item.setGravity(Gravity.CENTER);
                        item.setPadding(0, (int) DisplayUtility.toPixels(24), 0, (int) DisplayUtility.toPixels(20));

                        item.setAllCaps(true);
                        item.setTextColor(Resource.integer(R.color.tmz_grey));
                        item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.6667f);
                        item.setTypeface(FontManager.getFont(R.string.liberation_mono_bold), Typeface.BOLD);
                        // The row data is a StrongReference wrapping the label, so the text comes
                        // from its toString.
                        item.setText(dataItem.toString());
                    }
                }
                break;
                case TV_LISTING:
                {
                    if (convertView == null)
                    {
                        FrameLayout container = new FrameLayout(getActivity());
                        convertView = container;
                        // The TV listing module is inflated into a fresh FrameLayout so that its
                        // top margin can be set through FrameLayout.LayoutParams.
                        TvListingContentModule module = (TvListingContentModule) Resource.inflate(R.layout.tv_listing_bottom, container, false);
                        module.setActivity(getActivity());
                        if (module != null)
                        {
                            container.addView(module);
                        }
                        FrameLayout.LayoutParams parms = (FrameLayout.LayoutParams) module.getLayoutParams();
                        // The module is offset 12 units from the row above twice: once by the top
                        // margin and once more by its own top padding.
                        parms.topMargin = (int) DisplayUtility.toPixels(12);
                        module.setLayoutParams(parms);
                        module.setPadding(0, (int) DisplayUtility.toPixels(12), 0, 0);
                    }
                }
                break;
            }
            return convertView;
        }
    };

    public ShowViewFragment()
    {
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.shows_content_layout, container, false);
        // getArguments() is used without a null check, so this fragment must be created with an
        // arguments Bundle that holds this key.
        _showsSectionType = getArguments().getInt("shows_tab_selected");

        _selector = new ShowsViewActivity.ShowSelector();

        // -1 marks a section that has not been added yet. Tabs that never add a Load More row or a
        // clips group keep these at -1.
        _clipsGroupLoadMore = -1;
        _episodesGroup = -1;
        _clipsGroup = -1;
        _episodesGroupLoadMore = -1;

        _gridList = (GridListView) v.findViewById(R.id.shows_page_grid_view);

        // configure must run after _selector and _gridList are set, because the feed callbacks it
        // triggers use both.
        configure();
        return v;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.facebook_img_btn:
            {
                // Each share action sends whatever _currentEntity holds at tap time.
                SocialSharing.facebookShare(getActivity(), _currentEntity);
            }
            break;
            case R.id.twitter_img_btn:
            {
                SocialSharing.twitterShare(getActivity(), _currentEntity);
            }
            break;
            case R.id.generic_img_btn:
            {
                SocialSharing.genericShare(getActivity(), _currentEntity);
            }
            break;
        }
    }

    private void configure()
    {
        DataListener watchListener = null, pastListener = null;

        AppConfiguration appConfiguration;
        appConfiguration = TMZApplication.get().getAppConfig();
        // The tab index selects an entry in the "Shows" menu group's sections array, so it must
        // lie within that array's length.
        AppConfiguration.MenuGroup show = appConfiguration.get("Shows");
        AppConfiguration.MenuSection section = show.sections[_showsSectionType];
        _apiWatchUrl = section.url_segment_watch;
        _apiPastUrl = section.url_segment_past;

        // Both feeds of this configuration must report before the grid is built.
        _responsesReceived = 0;

        switch (_showsSectionType)
        {
            // With tab 0, for example, the grid asks for 2 episodes from the watch URL and 12
            // clips from the past URL.
            case 0:// All
                watchListener = _onLoadEpisodes;
                pastListener = _onLoadClips;
                _watchPageSize = 2;
                _pastPageSize = 12;
                break;
            // The Live tab reads the live stream from the watch URL and its episodes from the past
            // URL. That is why _onLoadEpisodes swaps URLs when the tab is 1.
            case 1:// Live
                watchListener = _onLoadLiveStream;
                pastListener = _onLoadEpisodes;
                _watchPageSize = 1;
                _pastPageSize = 15;
                break;
            case 2:// Clips
                watchListener = _onLoadEpisodes;
                pastListener = _onLoadClips;
                _watchPageSize = 8;
                _pastPageSize = 15;
                break;
        }

        // Both requests go into the content loader queue. Their listeners may complete in either
        // order, which the listeners handle by creating or extending the shared episodes adapter.
        sendRequest(_apiWatchUrl, _watchPageSize, watchListener);
        sendRequest(_apiPastUrl, _pastPageSize, pastListener);
    }

    private void sendRequest(String url, int pageSize, DataListener listener)
    {
        // Paging starts at offset 0. The request type is chosen from the URL prefix.
        TMZBaseRequest request = MiddlewareRequestFactory.createFeedRequest(requestTypeFromUrl(url), 0, pageSize, url, listener);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }

    // video feeds use request type 7, everything else is an article feed (8)
    private int requestTypeFromUrl(String url)
    {
        // For example, a segment "videos/latest" gives 7 and "articles/show" gives 8. url must not
        // be null, since startsWith is called on it.
        return url.startsWith("videos/") ? 7 : 8;
    }

    /**
     * Each listener is built when the fragment instance is created, so the activity passed to the
     * error-dialog base is whatever getActivity() returns at that moment.
     */
    private DataListener _onLoadClips = new ErrorDialogDataListener((BaseActivity) getActivity())
    {
        @Override
        public void onDataReady(TMZDataSource source)
        {
            Activity sup = getActivity();
            // When the fragment is detached the response is dropped without counting, so
            // onDataReceived never reaches 2 for this load.
            if (sup == null)
            {
                return;
            }

            Utility.log("_onLoadLiveClips");
            _responsesReceived++;

            String urlSeg = _apiPastUrl;
            int apiListType = requestTypeFromUrl(urlSeg);
            ListResponse clipsList = (ListResponse) source.getData();
            // The clips adapter keeps the past URL, type and page size so that loadNewItems can
            // fetch the next page from the same feed.
            _clipsAdapter = new FeedAdapter<>(((BaseActivity) getActivity()), R.layout.shows_clips_entry, _selector, apiListType, urlSeg, _pastPageSize, clipsList.getItems());
            _clipsAdapter.setItemsBeforeFetch(-1);
            onDataReceived();
        }
    };
    private DataListener _onLoadLiveStream = new ErrorDialogDataListener((BaseActivity) getActivity())
    {
        @Override
        public void onDataReady(TMZDataSource source)
        {
            Activity sup = getActivity();
            if (sup == null)
            {
                return;
            }

            Utility.log("_onLoadLiveStream");
            _responsesReceived++;
            ListResponse liveStreamList = (ListResponse) source.getData();
            // The live feed response is expected to hold ArticleTMZLive items; only the first one
            // is used.
            ArticleTMZLive[] items = (ArticleTMZLive[]) liveStreamList.getItems();
            // An empty or missing live list is only logged. The response still counts, so the grid
            // is built without a live entry.
            if (items == null || items.length <= 0)
            {
                String err = "Error: TMZLive StreamList is null or 0: " + items;
                Utility.log(err);
            }
            else
            {
                if (items.length > 1)
                {
                    Utility.log("Strange, TMZLive stream list length > 1: " + items.length);
                }
                ArticleTMZLive tmzLive = items[ 0 ];
                _isLive = tmzLive.isLive();
                if (_isLive)
                {
                    // If this response arrives before the episodes feed, it creates the episodes
                    // adapter around the live item using the past feed settings. Otherwise
                    // pushFront places the live item ahead of the episodes already loaded.
                    if (_episodesAdapter == null)
                    {
                        String urlSeg = _apiPastUrl;

                        int watchPageSize = _pastPageSize;
                        int apiListType = requestTypeFromUrl(urlSeg);
                        _episodesAdapter = new FeedAdapter<>(((BaseActivity) getActivity()),
                                R.layout.shows_episode_entry, _selector, apiListType, urlSeg, watchPageSize, items);
                        _episodesAdapter.setItemsBeforeFetch(-1);
                    }
                    else
                    {
                        _episodesAdapter.pushFront(liveStreamList.getItems()[0]);
                    }
                }
            }

            onDataReceived();
        }
    };
    private DataListener _onLoadEpisodes = new ErrorDialogDataListener((BaseActivity) getActivity())
    {
        @Override
        public void onDataReady(TMZDataSource source)
        {
            Activity sup = getActivity();
            if (sup == null)
            {
                return;
            }

            Utility.log("_onLoadLiveEpisodes");
            _responsesReceived++;
            // On the Live tab the episodes come from the past feed, so the past URL and page size
            // are used. Every other tab uses the watch feed.
            String urlSeg = _showsSectionType != 1 ? _apiWatchUrl : _apiPastUrl;

            int watchPageSize = _showsSectionType != 1 ? _watchPageSize : _pastPageSize;
            int apiListType = requestTypeFromUrl(urlSeg);
            ListResponse episodesList = (ListResponse) source.getData();
            // Entries without a playable path are dropped before they reach the adapter.
            Entity<?, ?>[] entities = removeNonVideoItems((Entity<?, ?>[]) episodesList.getItems());

            // The adapter may already exist if the live stream response arrived first. In that
            // case push adds these entities to it instead of replacing it.
            if (_episodesAdapter == null)
            {
                _episodesAdapter = new FeedAdapter<>(((BaseActivity) getActivity()), R.layout.shows_episode_entry, _selector, apiListType, urlSeg, watchPageSize, entities);
                _episodesAdapter.setItemsBeforeFetch(-1);
            }
            else
            {
                _episodesAdapter.push(entities);
            }
            onDataReceived();
        }
    };

    /**
     * Returns the entity itself when it is a Video, otherwise the first featured video from its
     * assets. It returns null when the assets have no featured video array.
     */
    private Video getVideo(Entity<?, ?> entity)
    {
        Video vid = null;
        if (entity instanceof Video)
        {
            vid = (Video) entity;
        }
        else
        {
            Video[] items = entity.getAssets().getFeaturedVideo();
            if (items != null)
            {
                vid = items[ 0 ];
            }
        }
        return vid;
    }

    /**
     * A live ArticleTMZLive plays from its M3U8 URL. Every other entity, including a non-live
     * ArticleTMZLive, uses the id from its video's additional properties. It returns null when
     * neither is available.
     */
    private String getVideoPath(Entity<?, ?> entity)
    {
        String path = null;
        if (entity instanceof ArticleTMZLive)
        {
            ArticleTMZLive tmzLive = (ArticleTMZLive) entity;
            if (tmzLive.isLive())
            {
                // This clears _useUnicornUrl as a side effect, so even a filtering pass through
                // removeNonVideoItems resets the flag for live entries.
                _useUnicornUrl = false;

                path = tmzLive.getAdditionalProperties().getM3U8();
                if (path == null)
                {
                    String error = "TMZ LIVE ERROR: isLive but m3u8 == null";
                    Utility.log(error);
                }
                return path;
            }
        }

        Video vid = getVideo(entity);
        if (vid != null)
        {
            path = vid.getAdditionalProperties().getKalturaId();
        }
        return path;
    }

    @SuppressWarnings("unchecked")
    private Entity<?, ?>[] removeNonVideoItems(Entity<?, ?>[] items)
    {
        List<Entity<?, ?>> entityList = new ArrayList<>();

        String path;
        for (int i = 0; i < items.length; i++)
        {
            // For example, three items where one has no featured video give a two-element array in
            // the original order.
            path = getVideoPath(items[ i ]);
            if (!Utility.isNullOrEmpty(path))
            {
                entityList.add(items[ i ]);
            }
        }
        return entityList.toArray(new Entity[] {});
    }

    private void createDetailsView()
    {
        Log.d(_tag, "createDetailsView ----------- " + _showsSectionType);
        // The header is inflated fresh on each grid build and becomes the grid's non-selectable
        // header view.
        _detailsView = (ViewGroup) Resource.inflate(R.layout.shows_details);

        video_text1 = (TextView) _detailsView.findViewById(R.id.video_text1);
        video_text2 = (TextView) _detailsView.findViewById(R.id.video_text2);
        video_text3 = (TextView) _detailsView.findViewById(R.id.video_text3);

        ImageButton fb = (ImageButton) _detailsView.findViewById(R.id.facebook_img_btn);
        ImageButton twitter = (ImageButton) _detailsView.findViewById(R.id.twitter_img_btn);
        ImageButton generic = (ImageButton) _detailsView.findViewById(R.id.generic_img_btn);

        fb.setOnClickListener(this);
        twitter.setOnClickListener(this);
        generic.setOnClickListener(this);
    }

    private void onDataReceived()
    {
        Log.d(_tag, "onDataReceived ----------- " + _showsSectionType);
        // The grid is built only when exactly two listener callbacks have been counted. The first
        // callback returns here.
        if (_responsesReceived != 2)
        {
            return;
        }

        _gridAdapter = new GridAdapter(getActivity());

        createDetailsView();

        _gridList.addHeaderView(_detailsView, null, false);

        // Tab 0 shows episodes without Load More and clips with it, tab 1 shows only episodes, and
        // tab 2 shows only clips. The TV listing row is always added last.
        switch (_showsSectionType)
        {
            case 0:
            {
                addEpisodesSection("Full Episodes", false);
                addClipsSection("Episode Clips", true);
            }
            break;
            case 1:
            {
                addEpisodesSection("Full Episodes", true);
            }
            break;
            case 2:
            {
                addClipsSection("Episode Clips", true);
            }
            break;
        }

        Object object = null;
        _gridAdapter.addItem(_gridviewLayoutCreator, object, TV_LISTING);

        // This branch re-points _currentEntity at the adapter's own instance with the same id, so
        // the selector marks the matching row.
        if (_haveLiveArticle)
        {
            //check if the current video is present in _episodesAdapter
            int total = _episodesAdapter.getCount();
            for (int i = 0; i < total; i++)
            {
                Entity<?, ?> entity = _episodesAdapter.getItem(i);
                if (entity.getId().equals(_currentEntity.getId()))
                {
                    //select the matching entry
                    _selector.setSelectedData(entity);
                    _currentEntity = entity;
                    break;
                }
            }
        }
        else
        {
            if (_showsSectionType != 2)
            {
                // An empty episodes list leaves no current entry. The Clips tab uses the first
                // clip instead.
                _currentEntity = _episodesAdapter.getCount() > 0 ? _episodesAdapter.getItem(0) : null;
            }
            else
            {
                _currentEntity = _clipsAdapter.getItem(0);
            }
            if (_currentEntity != null)
            {
                _selector.setSelectedData(_currentEntity);
            }
        }

        _gridList.setOnItemSelectedListener(_onGridItemSelected);

        if (_gridList == null)
        {
            Log.d(_tag, "gridlist is null");
        }
        if (_gridAdapter == null)
        {
            Log.d(_tag, "gridadapter is null");
        }
        try
        {
            _gridList.setAdapter(_gridAdapter);
        } catch (Exception e)
        {

        }

        // With no current entry, only the static heading is set, and no event is posted.
        if (_currentEntity == null)
        {
            setVideoDetails(null, false);
            return;
        }

        // A non-live entry sends its large image URL to the listener of SET_DATA. A live one sends
        // no image and sets _useUnicornUrl.
        if (!_isLive && !_haveLiveArticle)
        {
            String imageUrl = ImageSizeManager.getImageUrl(getVideo(_currentEntity), ImageSizeManager.LARGE);
            postEvent(getEventBus(), new EventBusFragment(EventBusFragment.SET_DATA, imageUrl, _currentEntity, _showsSectionType));
        }
        else
        {
            _useUnicornUrl = true;
            postEvent(getEventBus(), new EventBusFragment(EventBusFragment.SET_DATA, null, _currentEntity, _showsSectionType));
        }

        Entity<?, ?> entity = _currentEntity;
        // this will update the video title, date, and descriptor block
        setVideoDetails(entity, false);
    }

    /**
     * Sets the current video in the grid selector.
     *
     * @param entity current Video from grid
     * @return true if the video data was set to the selected Video, false otherwise
     */
    private boolean setVideoSelection(Entity<?, ?> entity, View view)
    {
        Log.d(_tag, "setVideoSelection");
        // The selector decides whether this is a new choice. The indicator view inside the tapped
        // row is updated only in that case.
        boolean changed = _selector.setSelectedData(entity);
        if (changed)
        {
            View indicatorView = view.findViewById(R.id.shows_selection_indicator);
            _selector.updateSelector(indicatorView, entity);
        }
        return changed;
    }

    private void setCurrentVideo(Entity<?, ?> entity, boolean autoPlay, boolean isClip)
    {
        Log.d(_tag, "setCurrentVideo");

        // The details are refreshed before the auto-play check, so a call with autoPlay false
        // still updates the header text.
        setVideoDetails(entity, isClip);

        if (!autoPlay)
        {
            return;
        }

        _useUnicornUrl = true;
        _currentEntity = entity;
        // _currentEntity is assigned before the post so that the event and later share taps refer
        // to the new entry.
        postEvent(getEventBus(), new EventBusFragment(EventBusFragment.SET_VIDEO, _currentEntity));
    }

    private void setVideoDetails(Entity<?, ?> entity, boolean isClip)
    {
        // The heading is fixed text on every call, even when entity is null and nothing else is
        // updated.
        video_text1.setText("LATEST CLIP");
        Utility.log("SET VIDE DEETS " + video_text1 + " & " + entity);
        if (entity != null)
        {
            boolean isVideo = false;
            String descXML = "";
            String desc;
            if (entity instanceof Video)
            {
                isVideo = true;
            }

            if (entity.getContentParsed() != null)
            {
                descXML = entity.getContentParsed().getContent();
                // Only the first list block is kept, from "<ul" through the first "</ul>"
                // inclusive. For example "<p>a</p><ul><li>b</li></ul>" gives
                // "<ul><li>b</li></ul>". Content without such a block gives an empty description.
                int start = descXML.indexOf("<ul");
                int end = descXML.indexOf("</ul>");
                if (start >= 0 && end >= start)
                {
                    desc = descXML.substring(start, end + "</ul>".length());
                }
                else
                {
                    desc = "";
                }
            }
            else
            {
                desc = "";
            }

            // A Video with no list block in its content falls back to the description in its
            // additional properties.
            if (Utility.isNullOrEmpty(desc) && isVideo)
            {
                desc = ((Video) entity).getAdditionalProperties().getDescription();
            }
            if (desc == null)
            {
                desc = "";
            }


            // Images in the markup are loaded into video_text3 by URLImageParser, and
            // CustomTagHandler handles tags that Html does not support.
            Spanned span = Html.fromHtml(desc, new URLImageParser(video_text3, getActivity()), new CustomTagHandler());
            video_text3.setText(span);
            // On the Clips tab the parsed description is replaced by the entry title.
            if (_showsSectionType == 2)
            {
                video_text3.setText(entity.getTitle());
            }

            String date;
            if (isClip)
            {
                date = entity.getTitle();
            }
            else
            {
                date = entity.getPublishedDate();

                // The current time is formatted in Los Angeles time in the same MM/dd/yyyy layout
                // that the published date is expected to start with.
                SimpleDateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a z", Locale.US);
                inFormat.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
                Date now = new Date();
                String nowString = inFormat.format(now);
                // compare only the MM/dd/yyyy part
                nowString = nowString.substring(0, 10);
                // The published date must be at least ten characters long. A relative value such
                // as "5 minutes ago" becomes "5 minutes ", which the check below still counts as
                // today.
                date = date.substring(0, 10);

                boolean isToday = date.indexOf("seconds") >= 0 || date.indexOf("minutes") >= 0 || date.equals(nowString);
                if (isToday)
                {
                    date = "TODAY'S SHOW";
                }
            }
            video_text2.setText(date);

            // The first episode row is the live entry only while the live feed reports it as live,
            // so only that row is labelled "LIVE".
            if (_isLive && entity == _episodesAdapter.getItem(0))
            {
                video_text3.setText("LIVE");
            }

            String shareTitle = entity.getTitle();
            String shareURL = entity.getUrl();
            if (_showsSectionType == 1)
            {
                shareTitle += " @TMZLive #TMZLive";
                shareURL += " @TMZLive #TMZLive";
            }
        }
    }

    private void addEpisodesSection(String series, boolean hasLoadMore)
    {
        Log.d(_tag, "addEpisodesSection");

        _gridAdapter.addItem(_gridviewLayoutCreator, series, CLIPS_LABEL);
        // The returned group id is what the selection listener later matches to route taps to the
        // episodes adapter.
        _episodesGroup = _gridAdapter.addGroup(_episodesAdapter, 2, 500, R.layout.shows_episode_entry);
        if (hasLoadMore)
        {
            // The Load More row's id is kept so that a tap on it triggers
            // _episodesAdapter.loadNewItems.
            _episodesGroupLoadMore = _gridAdapter.addItem(_gridviewLayoutCreator, new StrongReference<>("Load More"), LOAD_MORE);
        }
    }

    private void addClipsSection(String clips, boolean hasLoadMore)
    {
        Log.d(_tag, "addClipsSection");

        _gridAdapter.addItem(_gridviewLayoutCreator, clips, CLIPS_LABEL);
        // The clips group is registered like the episodes group, and its id is used the same way
        // by the selection listener.
        _clipsGroup = _gridAdapter.addGroup(_clipsAdapter, 1, 0, R.layout.shows_clips_entry);
        if (hasLoadMore)
        {
            _clipsGroupLoadMore = _gridAdapter.addItem(_gridviewLayoutCreator, new StrongReference<>("Load More"), LOAD_MORE);
        }
    }

    // EventBus access wrapped with SafeDK start-time measurement
    public static EventBus getEventBus()
    {
        Logger.d("EventBus|SafeDK: Call> Lorg/greenrobot/eventbus/EventBus;->getDefault()Lorg/greenrobot/eventbus/EventBus;");
        // Returns null when DexBridge reports this event library as disabled. Otherwise the
        // EventBus.getDefault() call is timed through StartTimeStats.
        if (!DexBridge.isSDKEnabled("de.greenrobot.event"))
        {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("de.greenrobot.event",
                "Lorg/greenrobot/eventbus/EventBus;->getDefault()Lorg/greenrobot/eventbus/EventBus;");
        EventBus bus = EventBus.getDefault();
        stats.stopMeasure("Lorg/greenrobot/eventbus/EventBus;->getDefault()Lorg/greenrobot/eventbus/EventBus;");
        return bus;
    }

    public static void postEvent(EventBus bus, Object event)
    {
        Logger.d("EventBus|SafeDK: Call> Lorg/greenrobot/eventbus/EventBus;->post(Ljava/lang/Object;)V");
        // postEvent checks the same flag as getEventBus and returns before using bus when it is
        // off, so a null bus from getEventBus is not dereferenced.
        if (!DexBridge.isSDKEnabled("de.greenrobot.event"))
        {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("de.greenrobot.event", "Lorg/greenrobot/eventbus/EventBus;->post(Ljava/lang/Object;)V");
        // The post call runs between startMeasure and stopMeasure, which share the same method
        // signature key.
        bus.post(event);
        stats.stopMeasure("Lorg/greenrobot/eventbus/EventBus;->post(Ljava/lang/Object;)V");
    }
}
