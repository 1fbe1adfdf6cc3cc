/*
 * Shows one celebrity's page: a large image, headline, bio, share buttons and sections filled in
 * as data arrives. The factory method packs the celebrity, the start Y of the image and a padding
 * value into the arguments. onCreateView reads them, wires the views and fires three requests that
 * share one listener. That listener dispatches on the type of the first returned item to fill the
 * stories, tags, mention count, video and photo sections. onStart then runs the entry animation
 * once, or reveals the page at once, and both paths end in onAnimationFinish.
 */
package co.dorrilia.tmz.view.celebs;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.People;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entitylists.EntityList;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.middleware.CelebrityRequestFactory;
import co.dorrilia.tmz.view.animate.animations.BackgroundTransition;
import co.dorrilia.tmz.view.animate.animations.FillMoveToTopAnimation;
import co.dorrilia.tmz.view.animate.animations.TranslateFadeInAnimation;
import co.dorrilia.tmz.view.articles.ArticleViewActivity;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.SilentErrorDataListener;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.helpers.SocialSharing;
import co.dorrilia.tmz.view.widgets.MoreContentModule;
import co.dorrilia.tmz.view.widgets.RequestButton;
import co.dorrilia.tmz.view.widgets.RequestButton.Data;
import co.dorrilia.tmz.view.widgets.listeners.RequestButtonHandler;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.CustomTagHandler;
import co.dorrilia.widgets.FixedRatioImageView;

import com.qualara.tmz.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CelebsViewFragment extends Fragment implements OnClickListener {
    /**
     * Root view inflated in onCreateView; every later lookup, animation and image clear or reload
     * goes through it.
     */
    View _fragmentView;
    /**
     * Celebrity read from the arguments; null means the fragment is treated as deleted (see
     * isDeleted).
     */
    People _people;
    /**
     * Argument keys written by create and read back in onCreateView, animate and onStart.
     */
    public static final String ANIMATE = "Animate";
    public static final String PEOPLE_TAG = "People";
    public static final String IMAGE_START_Y = "ImageStartY";
    public static final String IMAGE_PADDING = "ImagePadding";
    /**
     * Values stored under ANIMATE; onStart only compares against NO_ANIMATION, so any other value
     * runs the animation.
     */
    public static final int NO_ANIMATION = 1;
    public static final int TRANSITION_ANIMATION = 0;
    /**
     * Copied from the ANIMATE argument in onCreateView and read once in onStart.
     */
    int _animationType;
    View backView;
    View logoView;
    View searchView;
    FrameLayout toolBarLayout;
    /**
     * Set to false on each view creation and true on the first onStart, so the entry animation
     * runs once per created view and not on every restart.
     */
    boolean _initialized;
    private ScrollView scrollView;
    private ClearableImageView _videoImage;
    private String _videoImgUrl;
    private ClearableImageView _galleryImage;
    private String _galleryImgUrl;
    View _celebImageContainer;
    FixedRatioImageView _celebsImage;
    View _celebHeaderLink;
    TextView _celebHeadline;
    private ViewGroup _headlineContainer;
    private View _headlineBackground;
    TextView _celebTime;
    TextView _celebText;
    TextView _celebTextReadMore;
    View _celebMainContainer;
    View _celebMediaContainer;
    private View _mentionsContainer;
    TextView _mentionsNumber;
    TextView _mentionsTitle;
    View _postCelebsContainer;

    /**
     * Builds the arguments bundle the fragment needs; IMAGE_PADDING is 16 passed through
     * Utility.toPixels, read back by animate to position the moving image.
     */
    public static CelebsViewFragment create(int animation, int img_startY, People people) {
        CelebsViewFragment fragment = new CelebsViewFragment();
        Bundle args = new Bundle();
        args.putInt(ANIMATE, animation);
        args.putInt(IMAGE_START_Y, img_startY);
        args.putSerializable(PEOPLE_TAG, people);
        args.putInt(IMAGE_PADDING, (int) Utility.toPixels(16));
        if (fragment != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The celebrity must be read first, because isDeleted depends on it and every later step
        // dereferences it.
        _people = (People) getArguments().getSerializable(PEOPLE_TAG);
        if (isDeleted()) {
            // Returning null leaves the fragment with no view; onStart checks isDeleted again and
            // returns early.
            return null; // fragment is deleted already - don't initialize it
        }

        // Stays 0 when the activity is missing or the theme does not resolve actionBarSize.
        Omniture.trackState(new OmnitureStates.CelebPageState(_people.getTitle()));
        int actionBarHeight = 0;
        _fragmentView = inflater.inflate(R.layout.celebs_view, container, false);
        _initialized = false;
        // Read from the arguments, so onStart takes the animate() branch unless NO_ANIMATION was passed.
        _animationType = getArguments().getInt(ANIMATE, TRANSITION_ANIMATION);
        _celebImageContainer = _fragmentView.findViewById(R.id.celebs_view_image_container);
        _celebsImage = (FixedRatioImageView) _fragmentView.findViewById(R.id.celebs_view_image);
        _celebsImage.setBackgroundColor(Color.BLACK);
        _celebsImage.setImageUrl(ImageSizeManager.getImageUrl(_people, ImageSizeManager.LARGE));
        // The overlay is sized to the height the fixed-ratio image will have at full screen width,
        // so it covers the image exactly.
        _fragmentView.findViewById(R.id.celebs_view_image_overlay).getLayoutParams().height = _celebsImage.calculateHeight(DisplayUtility.getScreenWidth());
        _celebHeaderLink = _fragmentView.findViewById(R.id.celebs_header_link);
        _celebHeaderLink.setOnClickListener(this);
        toolBarLayout = (FrameLayout) _fragmentView.findViewById(R.id.celebs_toolbar_layout);
        backView = toolBarLayout.findViewById(R.id.celeb_header_menu_button_collapsed);
        logoView = toolBarLayout.findViewById(R.id.celeb_header_tmz_logo);
        searchView = toolBarLayout.findViewById(R.id.celeb_header_search_button_collapsed);
        // Hit-tests the toolbar buttons by hand instead of relying on their own click handling.
        // Returning true consumes every event, so this view never reaches its normal click path.
        _celebHeaderLink.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger lift counts. The touch y is shifted by the current scroll offset
                // and compared with the toolbar height and the hit rects of its three children.
                // Example: a lift at y=250 with scrollY=200 gives y=50, which falls inside a 56 px
                // toolbar.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    int y = (int) (event.getY() - scrollView.getScrollY());

                    // Touches below the toolbar band do nothing.
                    if(y <= toolBarLayout.getMeasuredHeight()) {
                        if(activity != null) {

                            Rect backViewRect = new Rect();
                            backView.getHitRect(backViewRect);
                            Rect logoViewRect = new Rect();
                            logoView.getHitRect(logoViewRect);
                            Rect searchViewRect = new Rect();
                            searchView.getHitRect(searchViewRect);

                            // Checks back, logo and search in that order; a point inside none of
                            // them is ignored.
                            if(backViewRect.contains((int)event.getX(), y)) {
                                activity.onBackPressed();
                            } else if(logoViewRect.contains((int)event.getX(), y)) {
                                // Clears the application's killed flag before opening the home
                                // screen without closing this activity.
                                TMZApplication.get().resetAppWasKilled();
                                activity.processActivityClassWithoutClosing(ActivityLauncher.getHomeClass());
                            } else if(searchViewRect.contains((int)event.getX(), y)) {
                                ActivityLauncher.launchSearch(activity);
                            }
                        }
                    }
                }

                return true;
            }
        });
        // Resolves the theme's action bar size into pixels so the header link can span the image
        // plus the toolbar above it.
        TypedValue tv = new TypedValue();
        Activity activity = getActivity();
        if (activity != null) {
            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }

        ((ViewGroup.MarginLayoutParams) _celebHeaderLink.getLayoutParams()).height = _celebsImage.calculateHeight(DisplayUtility.getScreenWidth())+actionBarHeight;

        _headlineContainer = (ViewGroup) _fragmentView.findViewById(R.id.celebs_headline_container);
        _celebHeadline = (TextView) _headlineContainer.findViewById(R.id.celebs_headline);
        _celebHeadline.setText(_people.getTitle());

        _celebMediaContainer = _fragmentView.findViewById(R.id.celeb_photos_videos_container);

        _celebTime = (TextView) _headlineContainer.findViewById(R.id.celebs_time);
        _celebTime.setText(_people.getSince());
        _headlineBackground = _headlineContainer.findViewById(R.id.celebs_headline_background);
        _celebText = (TextView) _fragmentView.findViewById(R.id.celeb_text);
        _celebTextReadMore = (TextView) _fragmentView.findViewById(R.id.celeb_text_read_more);
        // getActivity() is dereferenced here and in the casts below, so the host must be attached
        // and be a CelebsViewActivity.
        getActivity().setTitle(_people.getTitle());

        _fragmentView.findViewById(R.id.celebs_share_facebook).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialSharing.facebookShare(getActivity(), _people);
            }
        });

        _fragmentView.findViewById(R.id.celebs_share_twitter).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialSharing.twitterShare(getActivity(), _people);
            }
        });

        _fragmentView.findViewById(R.id.celebs_share_mail).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SocialSharing.gmailShare(getActivity(), _people);
            }
        });

        // A failure while reading the bio is only logged and treated like a missing bio, which
        // hides both the text and its read-more control.
        String bio = null;
        try {
            bio = _people.getBio();
        } catch (Exception e) {
            Utility.log("Failed getting bio... " + e);
        }
        if (Utility.isNullOrEmpty(bio)) {
            _celebText.setVisibility(View.GONE);
            _celebTextReadMore.setVisibility(View.GONE);
        } else {
            // The bio is trimmed and parsed as HTML, with CustomTagHandler receiving tags that
            // Html does not handle itself.
            _celebText.setText(Html.fromHtml(bio.trim(),null,new CustomTagHandler()));
            _celebTextReadMore.setOnClickListener(read_more_button_click_listener);
        }
        _mentionsContainer = _fragmentView.findViewById(R.id.celebs_mentions_container);
        // Hidden until an article result arrives and setMentions shows it.
        _mentionsContainer.setVisibility(View.GONE);
        _mentionsTitle = ((TextView)_mentionsContainer.findViewById(R.id.mentions_title));
        // The layout's title text acts as a template; each "%TITLE%" is replaced by the
        // celebrity's name. A text without the token is left unchanged.
        String previousTitle=_mentionsTitle.getText().toString();
        String title=previousTitle.replace("%TITLE%", _people.getTitle());
        _mentionsTitle.setText(title);
        _postCelebsContainer = _fragmentView.findViewById(R.id.post_celebs_container);
        scrollView = (ScrollView) _fragmentView.findViewById(R.id.celebs_scrollview);
        _videoImage = (ClearableImageView) _fragmentView.findViewById(R.id.video_image);
        _galleryImage = (ClearableImageView) _fragmentView.findViewById(R.id.photo_image);
        _celebMainContainer = _fragmentView.findViewById(R.id.celebs_main_container);

        // Forces the root to fill its FrameLayout parent regardless of the layout file's own
        // params.
        _fragmentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // All three requests report to the same listener, which tells the results apart by item
        // type, so they may complete in any order.
        CelebrityRequestFactory.createArticlesRequest(_people.getId(), search_listener);
        CelebrityRequestFactory.createGalleriesRequest(_people.getId(), search_listener);
        CelebrityRequestFactory.createVideosRequest(_people.getId(), search_listener);
        ((CelebsViewActivity) getActivity()).setShareData(_people.getTitle(), _people.getUrl());
        ((CelebsViewActivity) getActivity()).showAd();
        return _fragmentView;
    }

    /**
     * Handles the article, gallery and video results. A null list or an empty item array is
     * ignored, which leaves that section hidden. Only the first item's type is checked, and for
     * video and gallery only that first item is used.
     */
    private SilentErrorDataListener search_listener = new SilentErrorDataListener() {
        @Override
        public void onDataReady(TMZDataSource search) {
            EntityList celebsList = (EntityList) search.getData();
            if (celebsList != null) {
                Entity[] entities = celebsList.getItems();
                if (entities != null && entities.length > 0) {
                    if (entities[0] instanceof Article) {
                        articleCallback((Entity<?, ?>[]) entities);
                        // The mention count comes from the list's total results, not from the
                        // number of items returned.
                        setMentions(celebsList.getTotalResults());
                    } else if (entities[0] instanceof Video) {
                        videoCallback((Video) entities[0]);
                    } else if (entities[0] instanceof Gallery) {
                        galleryCallback((Gallery) entities[0]);
                    }
                }
            }
        }
    };
    /**
     * Parallel lists used by cleanAndSortTags: strIds[i] holds an entity id and intCount[i] how
     * many tags carried it. toClear collects tags to remove. They are replaced on each call, and
     * the sort comparator reads them.
     */
    ArrayList<String> strIds = new ArrayList<>();
    ArrayList<Integer> intCount = new ArrayList<>();
    ArrayList<RequestButton.Data> toClear = new ArrayList<>();

    /**
     * Opens the search for this celebrity as an entity and records a mentions action.
     */
    private View.OnClickListener see_all_articles = new OnClickListener() {

        @Override
        public void onClick(View v) {
            ActivityLauncher.searchByEntity(getActivity(), 1, "celebrity", _people);
            Omniture.trackAction(new OmnitureActions.MentionsAction(_people.getTitle()));
        }
    };

    /**
     * Toggles the bio on each tap. While the text lays out in more than three lines, it is clipped
     * to three and the label becomes "READ MORE". Otherwise the limit is lifted and the label
     * becomes "COLLAPSE". Example: a 7-line bio clips to 3, and the next tap sees 3 lines, which
     * is not more than 3, so it expands again.
     */
    private OnClickListener read_more_button_click_listener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            int mTextHeight = _celebText.getLineCount();
            boolean isclosed = false;
            if (mTextHeight > 3) {
                //Text view is too long, shorten it off
                isclosed = true;
            }

            _celebText.setMaxLines(isclosed ? 3 : Integer.MAX_VALUE);
            _celebTextReadMore.setText(isclosed ? "READ MORE" : "COLLAPSE");

        }
    };

    /**
     * Fades in the post container after 350 ms over 450 ms, and starts an AnimationSet on the
     * image container whose end calls onAnimationFinish.
     */
    public void animateOLD() {
        AnimationSet animation = new AnimationSet(false);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setFillAfter(false);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(450);
        fadeIn.setStartOffset(350);
        _postCelebsContainer.startAnimation(fadeIn);
        _celebImageContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onAnimationFinish(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Entry animation. The image container moves from the passed start Y using the padding, over
     * 450 ms. The root's background transitions over 800 ms. The headline and the post container
     * both fade in from 350 ms to 800 ms. The headline animation's end calls onAnimationFinish,
     * which reveals the rest.
     */
    public void animate() {
        // Black root background for the duration of the transition; onAnimationFinish paints the
        // post container white afterwards.
        _fragmentView.setBackgroundColor(Color.BLACK);
        int imgPadding = getArguments().getInt(IMAGE_PADDING);
        int imageY = getArguments().getInt(IMAGE_START_Y);
        FillMoveToTopAnimation move = new FillMoveToTopAnimation(_celebImageContainer, imgPadding, imageY);
        move.setFillAfter(false);
        move.setInterpolator(new DecelerateInterpolator());
        move.setDuration(450);
        BackgroundTransition transition = new BackgroundTransition(_fragmentView);
        transition.setFillAfter(false);
        transition.setInterpolator(new DecelerateInterpolator());
        transition.setDuration(800);
        _fragmentView.startAnimation(transition);
        TranslateFadeInAnimation headerTransform = new TranslateFadeInAnimation(_headlineContainer, null);
        headerTransform.setFillAfter(false);
        headerTransform.setInterpolator(new DecelerateInterpolator());
        headerTransform.setDuration(450);
        headerTransform.setStartOffset(350);
        // false means the move and the headline animation each keep their own interpolator,
        // duration and start offset.
        AnimationSet animation = new AnimationSet(false);

        animation.addAnimation(move);
        animation.addAnimation(headerTransform);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setFillAfter(false);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(450);
        fadeIn.setStartOffset(350);
        _postCelebsContainer.startAnimation(fadeIn);
        _celebImageContainer.startAnimation(animation);
        // Only the headline animation's end triggers onAnimationFinish. The listener is added
        // after the set has started, which is still before the first frame is drawn.
        headerTransform.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onAnimationFinish(true);
            }
        });
        // Both headline views are set invisible; onAnimationFinish makes the background visible
        // again.
        _headlineContainer.setVisibility(View.INVISIBLE);
        _headlineBackground.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the total count and makes both the number and the title open the full article search.
     */
    private void setMentions(int numberOfMentions) {
        _mentionsNumber = (TextView) _fragmentView.findViewById(R.id.mentions_number);
        _mentionsNumber.setText(String.valueOf(numberOfMentions));
        _mentionsNumber.setOnClickListener(see_all_articles);
        _mentionsTitle.setOnClickListener(see_all_articles);
        _mentionsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the video and photo buttons and told apart by view id. The video branch tracks a
     * page state and an action; the photo branch tracks only an action.
     */
    private OnClickListener button_click_listener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.video_image_bt) {
                ActivityLauncher.searchByEntity(getActivity(), 6, "celebrity", _people);
                Omniture.trackState(new OmnitureStates.CelebVideoPageState(_people.getTitle()));
                Omniture.trackAction(OmnitureActions.celebVideosAction);

            } else if (v.getId() == R.id.photo_image_bt) {

                ActivityLauncher.searchByEntity(getActivity(), 2, "celebrity", _people);
                Omniture.trackAction(OmnitureActions.celebPhotoGalleryAction);
            }


        }
    };

    /**
     * Uses the first video's square icon image, then reveals its button and the shared media
     * container. Either this method or galleryCallback alone is enough to make the container
     * visible.
     */
    private void videoCallback(Video video) {
        _videoImgUrl = ImageSizeManager.getImageUrl(video, ImageSizeManager.ICON_SQUARE);
        _videoImage.setImageUrl(_videoImgUrl);
        View button = _fragmentView.findViewById(R.id.video_image_bt);
        button.setOnClickListener(button_click_listener);
        button.setVisibility(View.VISIBLE);
        _celebMediaContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Same as videoCallback but for the first gallery, using the plain ICON size and the photo
     * button.
     */
    private void galleryCallback(Gallery gallery) {
        _galleryImgUrl = ImageSizeManager.getImageUrl(gallery, ImageSizeManager.ICON);
        _galleryImage.setImageUrl(_galleryImgUrl);
        View button = _fragmentView.findViewById(R.id.photo_image_bt);
        button.setOnClickListener(button_click_listener);
        button.setVisibility(View.VISIBLE);
        _celebMediaContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Fills "LATEST STORIES" with the returned articles. It then gathers the tag entries from
     * every article, removes duplicates and the celebrity's own tag, sorts them, and shows the
     * result under "WANT MORE?".
     */
    private void articleCallback(Entity<?, ?>[] articles) {
        MoreContentModule moreStories = (MoreContentModule) _fragmentView.findViewById(R.id.celebs_view_latest_stories);
        moreStories.setItems("LATEST STORIES",
                MoreContentModule.processAsset(articles, Integer.MAX_VALUE, "", 1, ArticleViewActivity.class),
                R.layout.celebs_latest_stories_button_celebs, false, 3, new RequestButtonHandler(getActivity()));
        moreStories.setHeadingSize(38.333f, (int) Utility.toPixels(-15));
        moreStories.setHeadingStyle(FontManager.getFont(Resource.string(R.string.proxima_black)), Typeface.BOLD);

        ArrayList<Data> tags = new ArrayList<>();
        for (int i = 0; i < articles.length; i++) {
            tags.addAll(MoreContentModule.processEntityAssets(articles[i]));
        }

        // Works on tags in place; the list passed to moreTags below is the filtered and sorted
        // one.
        cleanAndSortTags(tags);

        MoreContentModule moreTags = (MoreContentModule) _fragmentView.findViewById(R.id.celebs_view_want_more);
        moreTags.setItems("WANT MORE?", tags,
                R.layout.module_tags_button, true, new RequestButtonHandler(getActivity()), 5, net.sydalor.sdk.R.color.white);
        moreTags.setHeadingSize(38.333f, (int) Utility.toPixels(-15));
        moreTags.setHeadingStyle(FontManager.getFont(Resource.string(R.string.proxima_black)), Typeface.BOLD);
    }

    /**
     * Counts how many tags share each entity id, drops the repeats, sorts the rest by that count
     * in descending order, then removes any tag for this celebrity. Example: ids A,B,A,C,A give
     * counts A=3, B=1, C=1 and the list A,B,C. Collections.sort is stable, so B stays before C,
     * and if B is the celebrity the result is A,C.
     */
    private void cleanAndSortTags(ArrayList<Data> tags) {
        strIds = new ArrayList<>();
        intCount = new ArrayList<>();
        toClear = new ArrayList<>();
        for (Data tag : tags) {
            String strId = tag.entity.getId();
            // The first tag seen for an id is kept with count 1; each later tag with that id
            // raises the count and is queued for removal.
            if (strIds.contains(strId)) {
                int index = strIds.indexOf(strId);
                Integer count = intCount.get(index) + 1;
                intCount.set(index, count);
                toClear.add(tag);
            } else {
                strIds.add(strId);
                intCount.add(1);
            }
        }
        // Removals are deferred to a second loop because removing from tags while iterating it
        // would throw ConcurrentModificationException.
        for (Data tag : toClear) {
            tags.remove(tag);
        }

        Collections.sort(tags, new Comparator<Data>() {
            @Override
            public int compare(Data d1, Data d2) {
                // Subtracting d1 from d2 puts higher counts first. Each remaining tag's id is in
                // strIds, so the index lookup always finds it.
                return getCounter(d2) - getCounter(d1);
            }

            private Integer getCounter(Data d) {
                String key = d.entity.getId();
                int index = strIds.indexOf(key);
                return intCount.get(index);
            }
        });

        // The celebrity's own tag is removed only after counting, so its occurrences were still
        // counted.
        toClear = new ArrayList<>();
        for (Data tag : tags) {
            if (tag.entity.getId().equals(_people.getId())) {
                toClear.add(tag);
            }
        }
        for (Data tag : toClear) {
            tags.remove(tag);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Image views are cleared when the fragment stops and reloaded in onResume.
        Utility.clearUrlImageViews(_fragmentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.reloadUrlImageViews(_fragmentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Returns early without touching views when no celebrity was supplied, matching the null
        // view from onCreateView.
        if (isDeleted()) {
            return; // fragment is deleted already - don't initialize it
        }
        if (_initialized) {
            return;
        }
        _initialized = true;
        // Either path ends in onAnimationFinish, either immediately or when the headline animation
        // ends.
        if (_animationType == NO_ANIMATION) {
            onAnimationFinish(true);
        } else {
            animate();
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onDetach() {
        super.onDetach();
        // resets the framework's private child fragment manager after detaching
        try {
            // Looks up the field by name through reflection. Any exception, such as a missing
            // field, is only printed and detaching still completes.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes the headline background and the post container visible, with a white container
     * background. The flag argument is not read.
     */
    private void onAnimationFinish(boolean settingsChanged) {
        _headlineBackground.setVisibility(View.VISIBLE);
        _postCelebsContainer.setBackgroundColor(Color.WHITE);
        _postCelebsContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Registered on the header link, but the touch listener there consumes every event, so
        // this only logs.
        Log.v("TMZ", "onClick");
    }

    /**
     * True when the arguments carried no celebrity, or before onCreateView has read it.
     */
    public boolean isDeleted() {
        return _people == null;
    }


}
