/*
 * Builds and runs the article detail page from the Article passed in the arguments. onCreateView
 * inflates the layout and fills in the headline, image credit, share buttons, comment count,
 * content-type icon and header touch handling, then starts the article web view. onStart does the
 * one-time content setup: it either renders the blog roll and polls at once or queues an article
 * request whose listener does it, and it may run the entrance animation that ends in
 * onAnimationFinish. setUserVisibleHint reacts to the page being shown or hidden: it pushes
 * targeting data, resumes or pauses the web view, loads the footer ads and rebuilds or resets the
 * VR player. Footer ad views are kept in a SparseArray keyed by their container id, so they can be
 * replaced on reload and released in onDestroyView.
 */
package co.dorrilia.tmz.view.articles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.ads.AdType;
import co.dorrilia.tmz.data.model.entities.Article;
import co.dorrilia.tmz.data.model.entities.Poll;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.object.Assets;
import co.dorrilia.tmz.data.model.entities.object.ContentParsed;
import co.dorrilia.tmz.data.model.response.ItemResponse;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestFactory;
import co.dorrilia.tmz.data.service.requests.middleware.MiddlewareRequestTypes;
import co.dorrilia.tmz.view.ads.AdUtility;
import co.dorrilia.tmz.view.ads.AdViewParams;
import co.dorrilia.tmz.view.animate.animations.BackgroundTransition;
import co.dorrilia.tmz.view.animate.animations.FillMoveToTopAnimation;
import co.dorrilia.tmz.view.animate.animations.TranslateFadeInAnimation;
import co.dorrilia.tmz.view.articles.views.TMZBlogRollView;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.SilentErrorDataListener;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.helpers.SocialSharing;
import co.dorrilia.tmz.view.widgets.PollWidget;
import co.dorrilia.tmz.view.widgets.TMZWebView;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.BrowserWebView;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.FixedRatioImageView;

import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.apptentive.android.sdk.Apptentive;
import com.melsalix.sdk.MelsaLix;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.internal.LinkedTreeMap;
import com.galvotra.vrkit.VRPlayerFragment;
import com.qualara.tmz.R;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ArticleViewFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Argument keys written by create and read back in onCreateView and animate.
	 */
	public static final String ARTICLE_TAG = "Article";
	public static final String ANIMATE = "Animate";
	public static final String ICON_START_Y = "IconOffsetY";
	public static final String IMAGE_START_Y = "ImageOffsetY";
	public static final String ARTICLE_IMAGE_PADDING = "ImagePadding";

	/**
	 * Values of the ANIMATE argument. TRANSITION_ANIMATION loads the article and plays the
	 * entrance animation. NO_ANIMATION renders the passed article right away. NEXT_ARTICLE loads
	 * the article, skips the animation and offsets the animation frame by the start Y instead.
	 */
	public static final int TRANSITION_ANIMATION = 0;
	public static final int NO_ANIMATION = 1;
	public static final int NEXT_ARTICLE = 2;

	/**
	 * Pixel offset from IMAGE_START_Y. It is the start point of the image move animation and, for
	 * NEXT_ARTICLE, the top margin of the animation frame.
	 */
	int _animationTranslation;
	/**
	 * One of the three animation constants. onCreateView forces it to NO_ANIMATION when the view
	 * is rebuilt from saved state.
	 */
	int _animationType;

	Article _article;
	/**
	 * Parsed body of the argument article, used to find the first media item when choosing the
	 * header action and when building the VR player.
	 */
	ContentParsed _articleContent;
	String _articleId;

	String _articleHeadline;
	LinearLayout _fragmentView;
	LinearLayout _mainLayout;
	TMZBlogRollView _tmzBlogRollView;
	LinearLayout _blogRollFooter;

	TextView _commentsNumber;

	ViewGroup _headlineContainer;
	ViewGroup _postArticleContainer;

	RelativeLayout _animationFrame;
	TextView _articleImageSource, _articleImageSwipe;
	FixedRatioImageView _articleImage;
	View _articleHeaderLink;
	View _headlineBackground;
	View _articleImageContainer;
	FrameLayout _contentIconContainer;
	/**
	 * Shared by contentIconFadeIn and the image load listener. When it is true the next call fades
	 * the icon in, and both of them set it back to true afterwards.
	 */
	boolean _animateIconIn;
	TMZWebView _webView;

	View _vrlayout;
	ViewGroup videoLayout;
	LinearLayout progressBar;
	VRPlayerFragment vrPlayerFragment = null;
	/**
	 * Banner ad views keyed by the layout id of the footer container holding them, so callDFP and
	 * onDestroyView can destroy the matching one.
	 */
	SparseArray<PublisherAdView> _publisherAdViews = new SparseArray<>();
	View backView;
	ImageView logoView;
	View searchView;
	FrameLayout toolBarLayout;
	private View _adView;

	/**
	 * Forwards every event to the VR player's view while a player exists, and first stops the two
	 * nearest parents from intercepting the gesture. It returns true in all cases, so it consumes
	 * every event it sees.
	 */
	private View.OnTouchListener headTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (vrPlayerFragment != null) {
			if(_articleHeaderLink!=null && _articleHeaderLink.getParent()!=null && _articleHeaderLink.getParent().getParent()!=null) {
				_articleHeaderLink.getParent().requestDisallowInterceptTouchEvent(true);
				_articleHeaderLink.getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
			vrPlayerFragment.getView().dispatchTouchEvent(event);
			}
			return true;
		}
	};

	/**
	 * Set to true by onAnimationFinish once the headline and content are shown.
	 */
	private boolean _isAnimationFinished = false;
	
	/**
	 * The article must be Serializable because it travels in the arguments Bundle, and
	 * onCreateView reads it back from there. The padding is 16 converted by Utility.toPixels, and
	 * animate passes it to the image move animation.
	 */
	public static ArticleViewFragment create(int topOffset, int animationType, Article article)
	{
		ArticleViewFragment f = new ArticleViewFragment();

		Bundle args = new Bundle();
		args.putInt(ANIMATE, animationType);
		args.putInt(IMAGE_START_Y, topOffset);
		args.putSerializable(ARTICLE_TAG, article);
		args.putInt(ARTICLE_IMAGE_PADDING, (int)Utility.toPixels(16));
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The outer layout is inflated without being attached and is given params that fill its
		// parent.
		_fragmentView = (LinearLayout)inflater.inflate(R.layout.news_article_view, container, false);
		_fragmentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Main and footer layouts are inflated without a parent and become the header and footer
		// of the blog roll list. For this reason article widgets are looked up through
		// _mainLayout, and footer ad slots through _blogRollFooter.
		_mainLayout = (LinearLayout) inflater.inflate(R.layout.news_article_main, null);
		_blogRollFooter = (LinearLayout) inflater.inflate(R.layout.news_article_footer, null);
		_tmzBlogRollView = (TMZBlogRollView) _fragmentView.findViewById(R.id.TMZBlogRollViewArticleFragment);
		_tmzBlogRollView.addHeader(_mainLayout);
		_tmzBlogRollView.addFooter(_blogRollFooter);
		_animationFrame = (RelativeLayout) _fragmentView.findViewById(R.id.animationFrame);

		_vrlayout=_fragmentView.findViewById(R.id.vr_layout);
		videoLayout = (ViewGroup) _fragmentView.findViewById(R.id.videoLayout);
		progressBar = (LinearLayout) _fragmentView.findViewById(R.id.progressBarContainerArticleViewFragment);


		// Reset on every new view so that onStart runs its one-time content setup again for this
		// view.
		_initialized = false;
		Bundle args = getArguments();
		_animationTranslation = args.getInt(IMAGE_START_Y);
		// After a restore from saved state the animation is skipped, and onStart renders content
		// directly from the argument article.
		_animationType = savedInstanceState == null ? args.getInt(ANIMATE) : NO_ANIMATION;
		_article = (Article)args.getSerializable(ARTICLE_TAG);
		
		// Locale.US keeps the uppercase result the same whatever the device locale is, for example
		// for letters whose case mapping changes in some languages.
		String headLineLow = _article.getHeadlineCelebrity().toUpperCase(Locale.US);
		String title = _article.getHeadlineStory().toUpperCase(Locale.US);
		String hStory=_article.getHeadlineStory();
		String dateTime = _article.getPublishedDate();
		String newsType = _article.getAdditionalProperties().getSoftSwipe();
		int commentNumber = _article.getCommentCount();
		_articleHeadline = _article.getHeadlineFull();
		_articleId = _article.getId();
		_articleContent = _article.getContentParsed();
		_webView = (TMZWebView)_mainLayout.findViewById(R.id.article_webview);
		View nonVideoLayout = _mainLayout.findViewById(R.id.nonVideoLayout);
		_webView.setNonVideoLayout(nonVideoLayout);
		_webView.setVideoLayout(videoLayout);
		_webView.setScrollContainer(false);
		// The web view starts disabled. onAnimationFinish enables it only when it is called with
		// initializeContent true.
		_webView.setEnabled(false);

		Activity activity = getActivity();
		boolean fadeIn = _animationType == TRANSITION_ANIMATION;
		// Starts loading the article into the web view. fadeIn is true only for
		// TRANSITION_ANIMATION.
		if(fadeIn || this != null)
		{
			initWebView(activity, commentNumber, fadeIn);
		}

		activity.setTitle(hStory);

		toolBarLayout=(FrameLayout)_fragmentView.findViewById(R.id.article_toolbar_layout);

		backView = toolBarLayout.findViewById(R.id.header_menu_button_collapsed);
		logoView= (ImageView)toolBarLayout.findViewById(R.id.header_tmz_logo);
		searchView = toolBarLayout.findViewById(R.id.header_search_button_collapsed);

		// Social share buttons
		_mainLayout.findViewById(R.id.article_share_facebook).setOnClickListener(v -> {
			SocialSharing.facebookShare(getActivity(), _article);
			Omniture.trackAction(new OmnitureActions.ShareArticleAction(_article.getTitle(), "facebook"));
		});
		_mainLayout.findViewById(R.id.article_share_twitter).setOnClickListener(v -> {
			SocialSharing.twitterShare(getActivity(), _article);
			Omniture.trackAction(new OmnitureActions.ShareArticleAction(_article.getTitle(), "twitter"));
		});
		_mainLayout.findViewById(R.id.article_share_generic).setOnClickListener(v -> {
			SocialSharing.genericShare(getActivity(), _article);
			Omniture.trackAction(new OmnitureActions.ShareArticleAction(_article.getTitle(), "native-share"));
		});

		// For NEXT_ARTICLE this starts as false. The first image load then skips the fade and only
		// sets the flag, so the icon stays hidden until a later load or call.
		_animateIconIn = _animationType == NO_ANIMATION || _animationType == TRANSITION_ANIMATION;
		
		// Set the content icon layout
		
		Integer imageId = null;
		// A type of 0 is shown with the play icon when the web view found a header link. Type 2
		// gets the gallery icon, 1 gets play, and 3 gets the document icon plus its description.
		// Any other type leaves imageId null, so _contentIconContainer stays null and
		// contentIconFadeIn does nothing.
		int mainContentType = _article.getMainContentType();
		if(mainContentType == 0 && _webView.getHeaderLink() != null)
		{
			mainContentType = 1;
		}

		if(mainContentType == 2)
		{
			imageId = R.drawable.gallery_new;
		}
		else if(mainContentType == 1)
		{
			imageId = R.drawable.play_new;
		}
		else if(mainContentType == 3)
		{
			// set the description of the icon
			TextView descriptionView = (TextView)_fragmentView.findViewById(R.id.article_view_content_description);
			descriptionView.setText(R.string.content_description_view_document);
			imageId = R.drawable.doc_new;
		}
		
		if(imageId != null)
		{
			((ImageView)_fragmentView.findViewById(R.id.article_view_content_icon)).setImageResource(imageId);

			_contentIconContainer = (FrameLayout)_fragmentView.findViewById(R.id.article_view_icon_container);
			// Kept invisible until contentIconFadeIn makes it visible with a fade.
			_contentIconContainer.setVisibility(View.INVISIBLE);
		}

		
		String imageUrl = ImageSizeManager.getImageUrl(_article, ImageSizeManager.LARGE);
		
		_articleImageContainer = _fragmentView.findViewById(R.id.article_view_image_container);
		_articleImage = (FixedRatioImageView)_fragmentView.findViewById(R.id.article_view_image);
		_articleImage.setBackgroundColor(Color.BLACK);
		// The listener is attached before the URL is set, so the completion of this load reaches
		// it.
		_articleImage.setOnLoadedListener(_onLoadedListener);

        _articleImage.setImageUrl(imageUrl);
        
		_articleImageSource = (TextView)_fragmentView.findViewById(R.id.article_view_image_source);
		_articleImageSource.setTypeface(FontManager.getFont("LiberationMonoBold"));
		_articleImageSwipe = (TextView)_fragmentView.findViewById(R.id.article_view_image_swipe);
		_articleImageSwipe.setTypeface(FontManager.getFont("SSPRO"));
		// Credits are applied in order: primary image, then tablet image, then featured video, and
		// each later one overwrites the text. Image credits containing "tmz" in any case are
		// skipped. A missing asset, an empty array, a missing key or a null value throws inside
		// the try and is only printed, so the text set earlier is kept. Example: primary "Photo
		// Agency" and tablet "TMZ Staff" leave "Photo Agency" shown.
		try
		{
			String firstImageCredit = ((LinkedTreeMap) _article.getAssets().getPrimaryImage()[0].getAdditionalProperties()).get("photoCredit").toString();
			if (!firstImageCredit.toLowerCase(Locale.US).contains("tmz")) {
				_articleImageSource.setText(firstImageCredit);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			String tabletImageCredit = ((LinkedTreeMap) _article.getAssets().getPrimaryTabletImage()[0].getAdditionalProperties()).get("photoCredit").toString();
			if (!tabletImageCredit.toLowerCase(Locale.US).contains("tmz")) {
				_articleImageSource.setText(tabletImageCredit);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

        try
        {
           // The video credit is set without the "tmz" check, so whenever a featured video exists
           // it replaces either image credit. The swipe label is shown only when its text is not
           // null.
           String videoCredit = _article.getAssets().getFeaturedVideo()[0].getAdditionalProperties().getVideoCredit();
            String videoSwipe=_article.getAssets().getFeaturedVideo()[0].getAdditionalProperties().getVideoSwipe();

            _articleImageSource.setText(videoCredit);
            if(videoSwipe!=null){
                _articleImageSwipe.setVisibility(View.VISIBLE);
                _articleImageSwipe.setText(videoSwipe);
            }

        }catch (Exception e){e.printStackTrace();}

		// Touches on the header either open the header link, go to the VR player or hit the toolbar buttons
		_articleHeaderLink = _mainLayout.findViewById(R.id.article_header_link);
		_articleHeaderLink.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final BaseActivity activity = (BaseActivity)getActivity();
				if(activity==null)return false;
				// The first list child's top is negative by the distance scrolled, so offsetY is
				// the scroll amount and touchY is the touch position adjusted for it. Example:
				// scrolled 100px, touch at y=150, toolbar 168px gives touchY 50, which counts as a
				// toolbar hit.
				int offsetY = -_tmzBlogRollView.getChildAt(0).getTop();
				int touchY = (int) (event.getY() - offsetY);
				// While the VR player is playing (bIsDispatchEvent is set by playVRVideo), touches
				// below the toolbar are forwarded to the player. Their Y is shifted up by the
				// toolbar height so the coordinates match the player's view.
				if(bIsDispatchEvent && touchY>toolBarLayout.getMeasuredHeight()){
					if (vrPlayerFragment != null) {
					if(_articleHeaderLink!=null && _articleHeaderLink.getParent()!=null && _articleHeaderLink.getParent().getParent()!=null) {
						_articleHeaderLink.getParent().requestDisallowInterceptTouchEvent(true);
						_articleHeaderLink.getParent().getParent().requestDisallowInterceptTouchEvent(true);
					}
					final MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getX(), event.getY() -toolBarLayout.getMeasuredHeight(), event.getMetaState());
					vrPlayerFragment.getView().dispatchTouchEvent(newEvent);
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP) {
					if(touchY>toolBarLayout.getMeasuredHeight()) {
						openHeaderLink();
					}
					else if(activity!=null)
					{
						// check the toolbar views under the touch
						Rect backViewRect = new Rect();
						backView.getHitRect(backViewRect);

						Rect logoViewRect = new Rect();
						logoView.getHitRect(logoViewRect);

						Rect searchViewRect = new Rect();
						searchView.getHitRect(searchViewRect);

						if(backViewRect.contains((int)event.getX(), touchY)) {
							activity.onBackPressed();
						}
						else if(logoViewRect.contains((int)event.getX(), touchY))
						{
							// A logo tap opens the sports screen for sports articles through
							// processActivityClass. Any other article opens home through
							// processActivityClassWithoutClosing.
							TMZApplication.get().resetAppWasKilled();
							if(_article.isSports()) {
								activity.processActivityClass(ActivityLauncher.getSportsClass());
							} else {
								activity.processActivityClassWithoutClosing(ActivityLauncher.getHomeClass());
							}
						}
						else if(searchViewRect.contains((int)event.getX(), touchY))
						{
							ActivityLauncher.launchSearch(activity);
						}
					}
				}

				// Returns true for every event, so the rest of the gesture keeps arriving at this
				// listener.
				return true;
			}
		});
		// Headline
		_headlineContainer = (ViewGroup)_mainLayout.findViewById(R.id.article_headline_container);

		TextView headLineLowTextView = (TextView)_headlineContainer.findViewById(R.id.article_headline_name);
		if (!Utility.isNullOrEmpty(headLineLow)) {
			headLineLowTextView.setText(headLineLow);
		}  else {
			headLineLowTextView.setVisibility(View.GONE);
		}

		((TextView)_headlineContainer.findViewById(R.id.article_headline_title)).setText(title);
		((TextView)_headlineContainer.findViewById(R.id.article_time)).setText(dateTime);

		_headlineBackground = _headlineContainer.findViewById(R.id.article_headline_background);

		// The header link's height is the image height at screen width, minus 15dp, plus the
		// action bar height, so the header touch area spans the image under the toolbar. Example
		// at 3x density: 600 − 45 + 168 = 723px.
		float imageHeight = _articleImage.calculateHeight(DisplayUtility.getScreenWidth());

		// Action bar height from the theme
		Activity themeActivity = getActivity();
		// Stays 0 if there is no activity or the theme does not resolve actionBarSize.
		int actionBarHeight = 0;
		if(themeActivity != null)
		{
			TypedValue tv = new TypedValue();
			if(themeActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			{
				actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
			}
		}

        ((ViewGroup.MarginLayoutParams) _articleHeaderLink.getLayoutParams()).height =
                (int) (imageHeight - DisplayUtility.toPixels(15) + actionBarHeight);
		
		//News type
		TextView newsTypeView = (TextView)_headlineContainer.findViewById(R.id.article_news_type);
		// An empty soft-swipe label is hidden. The green label and the sports logo are applied
		// only when the label is present and the article is a sports article.
		if(Utility.isNullOrEmpty(newsType))
		{
			newsTypeView.setVisibility(View.GONE);
		}else{
			newsTypeView.setText(newsType.toUpperCase(Locale.US));
			if(_article.isSports())
			{
				newsTypeView.setBackgroundColor(Resource.integer(R.color.tmz_green));
				logoView.setImageResource(R.drawable.ic_tmz_sport);
			}
		}

		// Set the comments layout
		_commentsNumber = (TextView)_mainLayout.findViewById(R.id.article_view_comments_number);
		// The count is put in front of the layout's existing text, for example 12 and " Comments"
		// give "12 Comments".
		_commentsNumber.setText(Integer.toString(commentNumber) + _commentsNumber.getText());
		
		TextView addYourComment = (TextView) _mainLayout.findViewById(R.id.article_view_add_your_comment);
		addYourComment.setOnClickListener(this);
		SpannableString content = new SpannableString(addYourComment.getText());
		// The underline spans the whole link text.
		content.setSpan(new UnderlineSpan(), 0, addYourComment.getText().length(), 0);
		addYourComment.setText(content);


		_mainLayout.findViewById(R.id.article_view_add_your_comment).setOnClickListener(this);

		_postArticleContainer = (ViewGroup) _mainLayout.findViewById(R.id.post_article_container);
		// Hidden until onAnimationFinish shows it. processPolls inserts poll widgets into it.
		_postArticleContainer.setVisibility(View.GONE);

		if(this != null)
		{
			((ArticleViewActivity)getActivity()).setShareData(_article.getTitle(), _article.getUrl());
            Apptentive.engage(getActivity(),"article_event");
			((ArticleViewActivity)getActivity()).showAd();
		}

		// A VR player is built only when the article has no featured video and its first media
		// item is "omnivert-video-player". The control id drops the "ado-" prefix, so "ado-123"
		// gives 123, and a non-numeric rest throws NumberFormatException. setUserVisibleHint
		// repeats this when the page is shown.
		if ((_article.getAssets().getFeaturedVideo() != null) && (_article.getAssets().getFeaturedVideo().length != 0)){


		}
		else {
			ContentParsed.Data firstMedia = _articleContent.getFirstMedia();
			if ((firstMedia != null) && (firstMedia.getType().equals("omnivert-video-player"))) {
				int controlId = Integer.parseInt(firstMedia.getMap().get("control-id").replace("ado-", ""));
				vrPlayerFragment = new VRPlayerFragment();
				getChildFragmentManager().beginTransaction().add(R.id.vr_layout, vrPlayerFragment).commit();

				Activity vrActivity = getActivity();
				if ((vrActivity != null) && (vrActivity instanceof ArticleViewActivity)) {
					((ArticleViewActivity)vrActivity).setVrPlayer(vrPlayerFragment, _article, controlId, videoLayout, progressBar);
				}
			}
		}

		LinearLayout adContainer = (LinearLayout) _mainLayout.findViewById(R.id.adBanerLayout);
		AdType adType = TMZApplication.get().getAppConfig().getAdsConfiguration().getAdTypeFromSlot("article_adhesion");
		// The adhesion slot ad is added only if createAd returns a view. Otherwise the container
		// stays empty.
		_adView = AdUtility.createAd(adType, new AdViewParams(ViewGroup.LayoutParams.MATCH_PARENT), 1);
		if (_adView != null) {
			adContainer.addView(_adView);
		}

        return _fragmentView;
	}

	@Override
	public void onDestroyView()
	{
		// The ads and the blog roll are released before the view hierarchy is torn down by super.
		if (_adView != null) {
			AdUtility.destroyAd(_adView);
			_adView = null;
		}

		// The two fixed footer slots are the only keys that callDFP puts into the map.
		if (_publisherAdViews.size() > 0) {
			if(this != null) {
				destroyPublisherAdView(R.id.article_dfp_layout_1);
			}
			if(this != null) {
				destroyPublisherAdView(R.id.article_dfp_layout_2);
			}
		}

		// Release the blog roll
		_tmzBlogRollView.release();
		if(this != null)
		{
			super.onDestroyView();
		}
	}

	@Override
	public void onAttach(Context context) {
		if (this != null) {
			super.onAttach(context);
		}
	}

	/**
	 * Fades in the icon, if it has been set
	 */
	public void contentIconFadeIn()
	{
		// The fade lasts 450ms after a 300ms delay. The container is made VISIBLE first, so it
		// stays shown after the animation even without fill-after.
		if(_contentIconContainer != null && _animateIconIn)
		{
			AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
			alpha.setFillAfter(false);
			alpha.setInterpolator(new DecelerateInterpolator());
			alpha.setDuration(450);
			alpha.setStartOffset(300L);
			_contentIconContainer.setVisibility(View.VISIBLE);
			_contentIconContainer.startAnimation(alpha);
		}
		_animateIconIn = true;
	}

	boolean _initialized;

	@Override
	public void onStart()
	{
		if(this != null)
		{
			super.onStart();
		}

		// A screen view hit is sent on every start, including starts that return early because
		// content is already set up.
		Tracker tracker = ((TMZApplication)getActivity().getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("ArticleViewFragment");
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		Utility.log("INIT STATE = " + _initialized);

		// onStart can run many times for one view. onCreateView resets _initialized, so the
		// content setup below runs once per view.
		if(_initialized)
		{
			return;
		}

		_initialized = true;

		// NO_ANIMATION renders the argument article without a request and enables the web view at
		// once.
		if(_animationType == NO_ANIMATION)
		{
			if(this != null)
			{
				processArticleForContent(_article);
			}

			if(this != null)
			{
				onAnimationFinish(true);
			}
		}
		else
		{
			// For the other types the full article is requested by id, and _onArticleLoad fills
			// the blog roll and polls when it arrives.
			TMZBaseRequest request = MiddlewareRequestFactory.createRequest(MiddlewareRequestTypes.ArticleItem, _articleId, _onArticleLoad);
			TMZApplication.get().getContentLoader().queueRequest(request);

			if(_animationType == TRANSITION_ANIMATION)
			{
				if(this != null)
				{
					animate();
				}
			}
			else
			{
				// No content animation
				if(this != null)
				{
					// NEXT_ARTICLE shows the page with the web view left disabled and places the
					// animation frame at the start offset using a top margin.
					onAnimationFinish(false);
				}

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)_animationFrame.getLayoutParams();
				Utility.log("_animationTranslation " + _animationTranslation);
				params.setMargins(0, _animationTranslation, 0, 0);
				_animationFrame.setLayoutParams(params);
			}
		}
		
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		// A back key release is first offered to the web view. Its return value decides whether
		// the event is consumed, and false lets the activity handle back.
		getView().setOnKeyListener(new View.OnKeyListener()
	    {
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event)
	        {
	            if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
	            {
	            	return _webView.onBackPressed();
	            }
	            
	            return false;
	        }
	    });
	}

	@Override
	public void onDetach()
	{
		if(this != null)
		{
			super.onDetach();
		}

	}

	@Override
	public void onDestroy()
	{
		if(this != null)
		{
			super.onDestroy();
		}
		
		Utility.log("FRAGMENT ON DESTROY");
		
	    // The web view is destroyed after super.onDestroy, and only if onCreateView created it.
	    if(_webView != null)
	    {
	    	_webView.destroy();
	    }
	}

	@Override
	public void onPause()
	{
		if(this != null)
		{
			super.onPause();
		}

		if(this != null)
		{
			// Sends a "pause" message into the embedded player in the page through call and
			// callJavascript.
			call("pause", null);
		}

	}
	
	/**
	 * Reveals the headline background and the post-article area, and enables the web view only
	 * when initializeContent is true.
	 */
	private void onAnimationFinish(boolean initializeContent)
	{
		_headlineBackground.setVisibility(View.VISIBLE);
		_webView.setBackgroundColor(Color.WHITE);
		_webView.setEnabled(initializeContent);
		
		_postArticleContainer.setBackgroundColor(Color.WHITE);
		_postArticleContainer.setVisibility(View.VISIBLE);

		_isAnimationFinished=true;
	}
	
    /**
     * Runs three animations: the image container moves up from the start offset (450ms), the frame
     * background transitions (800ms), and the headline translates and fades in (450ms after
     * 350ms). The end of the headline animation calls onAnimationFinish(true). The headline is
     * hidden here and the animation brings it back.
     */
    public void animate()
    {
    	_animationFrame.setBackgroundColor(0xff000000);
    	
    	int imagePadding = getArguments().getInt(ARTICLE_IMAGE_PADDING);
    	Animation moveAnimation = new FillMoveToTopAnimation(_articleImageContainer, imagePadding, _animationTranslation);
		moveAnimation.setFillAfter(false);
		moveAnimation.setInterpolator(new DecelerateInterpolator());
		moveAnimation.setDuration(450);
		
		BackgroundTransition backgroundColorFade = new BackgroundTransition(_animationFrame);
		backgroundColorFade.setFillAfter(false);
		backgroundColorFade.setInterpolator(new DecelerateInterpolator());
		backgroundColorFade.setDuration(800);
		_animationFrame.startAnimation(backgroundColorFade);
		
		TranslateFadeInAnimation headlineTranslate = new TranslateFadeInAnimation(_headlineContainer, null);
		headlineTranslate.setFillAfter(false);
		headlineTranslate.setInterpolator(new DecelerateInterpolator());
		headlineTranslate.setDuration(450);
		headlineTranslate.setStartOffset(350L);
		
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(moveAnimation);
		set.addAnimation(headlineTranslate);
		
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setFillAfter(false);
		alpha.setInterpolator(new DecelerateInterpolator());
		alpha.setDuration(450);
		alpha.setStartOffset(350L);
		
		_articleImageContainer.startAnimation(set);
		// The listener is set after startAnimation but before the animation can end, because
		// animations only advance on later frames.
		headlineTranslate.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				onAnimationFinish(true);
			}
		});
		
		_headlineContainer.setVisibility(View.INVISIBLE);
		_headlineBackground.setVisibility(View.INVISIBLE);
    }

    /**
     * The footer and the ads load only if the page is visible right now. Otherwise
     * setUserVisibleHint(true) loads them later, and callDFP skips a slot that already has a view,
     * so the two paths do not stack ads.
     */
    private void initWebView(Activity activity, int commentNumber, boolean fadeIn) {
		_webView.setCommentCount(commentNumber);
		_webView.fadeInContent(fadeIn);
		_webView.load(activity, _article);
		if(getUserVisibleHint()) {
			if (this != null) {
				initZergNetView();
			}
			if (this != null) {
				callDFP(R.id.article_dfp_layout_1);
			}
			if (this != null) {
				callDFP(R.id.article_dfp_layout_2);
			}
		}
	}

	/**
	 * Set when the page became visible before the article was known. While it is set, callDFP
	 * pushes the targeting data each time it creates an ad.
	 */
	boolean m_bIsNeedCallMelsaLix = false;
    /**
     * Does nothing unless the host is ArticleViewActivity and it has a targeting instance. It
     * sends three article values and four string-resource values as key-value pairs.
     */
    private void addMelsaLixData() {
		FragmentActivity act = getActivity();
		if (act instanceof ArticleViewActivity) {
			MelsaLix melsalix = ((ArticleViewActivity) act).getMelsaLixInstance();
			if (melsalix != null) {
				Map<String, String> melsaLixMap = new HashMap<>();
				melsaLixMap.put("TMZCelebrity", _article.getMelsaLixCelebrity());
				melsaLixMap.put("TMZArtTitle", _article.getMelsaLixArtTitle());
				melsaLixMap.put("TMZCategory", _article.getMelsaLixCategory());
				melsaLixMap.put("Asset", getString(R.string.blue_kai_asset));
				melsaLixMap.put("TagType", getString(R.string.blue_kai_tag_type));
				melsaLixMap.put("TW_OU", getString(R.string.blue_kai_tw_ou));
				melsaLixMap.put("Seat", getString(R.string.blue_kai_seat));
				melsalix.putAll(melsaLixMap);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		if (this != null) {
			super.setUserVisibleHint(isVisibleToUser);
		}
		if(isVisibleToUser){
			if (_article != null) {
				if (this != null) {
					addMelsaLixData();
				}
			}
			else {
				m_bIsNeedCallMelsaLix = true;
			}

			if (_webView != null) {
				try {
					// WebView.onResume is looked up by reflection. Any failure is printed and
					// ignored.
					Class.forName("android.webkit.WebView")
							.getMethod("onResume", (Class[]) null)
							.invoke(_webView, (Object[]) null);

				} catch(Exception e) {
					e.printStackTrace();
				}
			}

			if (_webView != null) {
				if (this != null) {
					initZergNetView();
				}
				if (this != null) {
					callDFP(R.id.article_dfp_layout_1);
				}
				if (this != null) {
					callDFP(R.id.article_dfp_layout_2);
				}
			}

			if (vrPlayerFragment != null) {
				getChildFragmentManager().beginTransaction().remove(vrPlayerFragment).commit();
				vrPlayerFragment = null;
			}


			if (_article != null) {
				if ((_article.getAssets().getFeaturedVideo() == null) || (_article.getAssets().getFeaturedVideo().length == 0)) {
					ContentParsed.Data firstMedia = _articleContent.getFirstMedia();
					if ((firstMedia != null) && (firstMedia.getType().equals("omnivert-video-player"))) {
						int controlId = Integer.parseInt(firstMedia.getMap().get("control-id").replace("ado-", ""));
						vrPlayerFragment = new VRPlayerFragment();
						getChildFragmentManager().beginTransaction().add(R.id.vr_layout, vrPlayerFragment).commit();

						Activity activity = getActivity();
						if ((activity != null) && (activity instanceof ArticleViewActivity)) {
							((ArticleViewActivity)activity).setVrPlayer(vrPlayerFragment, _article, controlId, videoLayout, progressBar);
						}
					}
				}
			}
		}else{
				setDataView();
			Activity activity = getActivity();
			if ((activity != null) && (activity instanceof ArticleViewActivity)) {
				((ArticleViewActivity)activity).resetVrPlayer();
			}
			if (_webView != null) {
				try {
					Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(_webView, (Object[]) null);		
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/* Sets the article on the blog roll and adds the polls of its assets */
	public void processArticleForContent(Article article)
	{
		// The blog roll and the polls both come from the argument.
		_tmzBlogRollView.setArticle(article);
		// Polls are added only when the article has assets.
		Assets assets = article.getAssets();
		
		if(assets != null)
		{
			if(this != null)
			{
				processPolls(assets);
			}
		}
	}
	
	/**
	 * Each non-null poll is inserted at index 0, 1, 2 and so on, so polls appear first in array
	 * order, ahead of the container's other children. A null entry is skipped without using an
	 * index: [p1, null, p2] goes to indices 0 and 1.
	 */
	private void processPolls(Assets assets)
	{
		Poll[] polls = assets.getPolls();
		if(polls == null || polls.length == 0)
			return;

		int i = 0;
		for (Poll poll : polls) {
			if (poll != null) {
				PollWidget pollWidget = (PollWidget) Resource.inflate(R.layout.news_article_poll, _postArticleContainer);
				pollWidget.setPoll(poll);
				_postArticleContainer.addView(pollWidget, i++);
			}
		}
	}

	/**
	 * Opens the comments view for the current article
	 */
	public void openCommentsView(boolean openShare)
	{
		// With openShare false the comments always open. With true they open only for a logged-in
		// user, and any other user is sent to sign-up. onClick always passes false.
		if(TMZApplication.get().isLoggedIn() || !openShare)
		{
			ActivityLauncher.launchDisqus(getActivity(), _article);
			Omniture.trackAction(new OmnitureActions.CommentsReadAction(_article.getTitle()));
		}
		else
		{
			ActivityLauncher.launchSectionSignUp(getActivity());
		}
	}
	
	/**
	 * Opens the header link for the current article
	 */
	public void openHeaderLink()
	{
		// The order is: featured video (opened as entity type 12), then the document href, then
		// the first media by type, and finally the web view's header link when there is no first
		// media. With no video and no parsed content nothing happens.
		if ((_article.getAssets().getFeaturedVideo() != null) && (_article.getAssets().getFeaturedVideo().length > 0)) {
			Video video = _article.getAssets().getFeaturedVideo()[0];
			ActivityLauncher.launchEntityView(getActivity(), 12, video, true);
		} else if (_articleContent != null) {
			ContentParsed.Data firstMedia = _articleContent.getFirstMedia();
			if(firstMedia != null)
			{
				String url = null;

				if(firstMedia.isDocument())
					url = getDocumentUrl(_articleContent, firstMedia);

				// A document without an href falls through to the type checks, so it opens as an
				// article link through the last branch.
				if(!TextUtils.isEmpty(url))
				{
					ActivityLauncher.launchGenericLink(getActivity(), new WebViewActivity.WebLinkParams(url));
				}else{
					if(firstMedia.getType().equals("image"))
						ActivityLauncher.launchArticleLink(getActivity(), firstMedia);
					else if(firstMedia.getType().equals("external-embed"))
						ActivityLauncher.launchGenericLink(getActivity(), new WebViewActivity.WebLinkParams(firstMedia.getAttrSrc()));
					else if(firstMedia.getType().equals("omnivert-video-player")){
						if(this != null)
						{
							playVRVideo();
						}
					}
					else
						ActivityLauncher.launchArticleLink(getActivity(), firstMedia);
				}

			} else {
				String linkUrl = _webView.getHeaderLink();
				if(linkUrl != null)
				{
					ActivityLauncher.launchGenericLink(getActivity(), new WebViewActivity.WebLinkParams(linkUrl));
				}
			}
		}
	}

	/**
	 * Returns null when contentParsed has no document for the media item.
	 */
	private String getDocumentUrl(ContentParsed contentParsed, ContentParsed.Data firstMedia) {
		ContentParsed.Data documentData = contentParsed.getDocument(firstMedia);
		return documentData != null ? documentData.getHref() : null;
	}

	/**
	 * Set by playVRVideo. From then on, header touches below the toolbar go to the VR player.
	 */
	boolean bIsDispatchEvent=false;

	/**
	 * Works only inside ArticleViewActivity. It shows the VR layout and the progress bar, starts
	 * the activity's player, and keeps the two parents from intercepting header touches.
	 */
	private void playVRVideo() {
		final Activity activity = getActivity();
		if ((activity != null) && (activity instanceof ArticleViewActivity)) {
			_articleHeaderLink.setOnClickListener(null);
			ArticleViewActivity mainActivity = (ArticleViewActivity) activity;
			_vrlayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			mainActivity.startVrPlayer();
			bIsDispatchEvent=true;
			if (_articleHeaderLink.getParent()!=null & _articleHeaderLink.getParent().getParent()!=null) {
				_articleHeaderLink.getParent().requestDisallowInterceptTouchEvent(true);
				_articleHeaderLink.getParent().getParent().requestDisallowInterceptTouchEvent(true);
			}
		}

	}

	/**
	 * Reverses playVRVideo's view changes: the header gets this click listener back and the
	 * progress and VR views are hidden. Every field is null-checked because this can run from
	 * setUserVisibleHint before onCreateView.
	 */
	public void setDataView(){
		if(_articleHeaderLink!=null)
		_articleHeaderLink.setOnClickListener(this);
		if(progressBar!=null)
			progressBar.setVisibility(View.INVISIBLE);
		if(_vrlayout!=null)
			_vrlayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View view)
	{
		// Both comment views open comments without the login check.
		switch (view.getId()) {
			case R.id.article_view_add_your_comment:
				if(this != null)
				{
					openCommentsView(false);
				}
				break;
			case R.id.article_view_comments_number:
				if(this != null)
				{
					openCommentsView(false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the ZergNet view
	 */
	private void initZergNetView()
	{
		// Loads the bundled HTML asset into the footer web view. Every URL the page tries to open
		// goes to the external browser, and the handler returns true for each one. This runs again
		// each time the page is shown.
		BrowserWebView webView = (BrowserWebView) _blogRollFooter.findViewById(R.id.zergnet_webview);
		webView.loadUrl("file:///android_asset/zergnet.html");
		webView.setUrlOverrideHandler(url -> {
			FragmentActivity activity = getActivity();
			if(activity != null)
			{
				ActivityLauncher.launchWebBrowser(activity, url);
			}
			return true;
		});
	}

	/**
	 * Loads the DFP view
	 */
	private void callDFP(int layoutResId)
	{
		LinearLayout layout = (LinearLayout) _blogRollFooter.findViewById(layoutResId);
		// A slot that already holds a view is left alone. A slot with no configured ad type is
		// hidden.
		if (layout.getChildCount() < 1) {
			AdType adType = TMZApplication.get().getAppConfig().getAdsConfiguration().getAdTypeFromSlot("article_inpost");
			if (adType == null) {
				layout.setVisibility(View.GONE);
				return;
			}

			// Any ad view registered for this slot earlier is destroyed before a new one replaces
			// it.
			destroyPublisherAdView(layoutResId);
			final PublisherAdView publisherAdView = new PublisherAdView(getActivity());

			AdSize[] adSizes = {new AdSize(adType.getWidth(), adType.getHeight())};
			publisherAdView.setAdSizes(adSizes);
			publisherAdView.setAdUnitId(adType.getAdUnitId());
			// The view is registered before loading, because both callbacks look it up by slot id.
			// A view destroyed in the meantime is then neither tracked nor loaded.
			_publisherAdViews.put(layoutResId, publisherAdView);
			if (m_bIsNeedCallMelsaLix) {
				if (this != null) {
					addMelsaLixData();
				}
			}

			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.addView(publisherAdView);
			publisherAdView.setLayoutParams(params);
			publisherAdView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					PublisherAdView adView = _publisherAdViews.get(layoutResId);
					if (adView != null) {
						AdUtility.trackAdLoaded(adView);
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}
			});

			// Start loading the ad in the background.
			final String passedUrl = _article.getUrl();

			// A bid request for the slot's size runs first. Its response, the article URL and the
			// slot position are used to build the ad request for the view.
			final DTBAdSize adSize = new DTBAdSize(adType.getWidth(), adType.getHeight(), "AMAZON_SLOT_UUID_PLACEHOLDER");
			AdUtility.loadDTBAd(adSize, dtbAdResponse -> {
				if (this != null) {
					PublisherAdView view = _publisherAdViews.get(layoutResId);
					if (view != null) {
						PublisherAdRequest.Builder builder = getBuilder(dtbAdResponse, passedUrl, getPublisherAdPosition(layoutResId));
						PublisherAdRequest adRequest = builder.build();
						AdUtility.setAdExtraInfo(view, adRequest);
						view.loadAd(adRequest);
					}
				}
			});
		}
	}

	private void destroyPublisherAdView(int viewResId) {
		PublisherAdView publisherAdView = _publisherAdViews.get(viewResId);
		if (publisherAdView != null) {
			_publisherAdViews.remove(viewResId);
			AdUtility.destroyAd(publisherAdView);
		}
	}

	private static PublisherAdRequest.Builder getBuilder(DTBAdResponse dtbAdResponse, String passedURL, int adPosition) {
		return AdUtility.getAdRequestBuilder(dtbAdResponse, passedURL, String.valueOf(adPosition));
	}

	/**
	 * The first slot maps to position 2 and the second to 3. Any other id gives -1, which is sent
	 * as "-1".
	 */
	private int getPublisherAdPosition(int layoutResId) {
		int position = -1;
		switch (layoutResId) {
			case R.id.article_dfp_layout_1:
				position = 2;
				break;
			case R.id.article_dfp_layout_2:
				position = 3;
				break;
			default:
				break;
		}

		return position;
	}

	/**
	 * Builds the page call with str in single quotes. A String obj goes in double quotes, another
	 * obj uses toString(), and null is written as null. Example: call("pause", null) sends 'pause'
	 * with null to the first "omnivert" element. Exceptions are dropped.
	 */
	private void call(String str, Object obj) {
		try {
			final String script = "GalvoTra.api.sendMessage('" + str + "', " + (obj != null ? (obj instanceof String ? "\"" + obj + "\"" : obj.toString()) : "null") + ", document.getElementsByClassName('omnivert')[0], true)";
			if (this != null) {
				callJavascript(script);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The script is posted to the web view's message queue. Below API 19 it is run as a
	 * javascript: URL, because evaluateJavascript only exists from API 19 on.
	 */
	private void callJavascript(final String script) {
		_webView.post(new Runnable() {
			@Override
			public void run() {
				if (Build.VERSION.SDK_INT < 19) {
					_webView.loadUrl("javascript:" + script);
					return;
				}
				_webView.evaluateJavascript(script, null);
			}
		});
	}

	/**
	 * Renders the article from the response. _article and _articleContent keep the values from the
	 * arguments.
	 */
	private DataListener _onArticleLoad = new SilentErrorDataListener()
	{
		@Override
		public void onDataReady(TMZDataSource dataSource)
		{
			ItemResponse response = (ItemResponse)dataSource.getData();

			ArticleViewFragment f = ArticleViewFragment.this;
			Article a = (Article)response.getItem();
			if(f != null)
			{
				f.processArticleForContent(a);
			}
		}
	};
	
	/**
	 * Fades the icon in when the flag is set, then sets the flag. After a load that skipped the
	 * fade, the next load fades the icon in.
	 */
	private ClearableImageView.OnLoadedListener _onLoadedListener = new ClearableImageView.OnLoadedListener()
	{
		@Override
		public void onLoadComplete()
		{
			if(_animateIconIn)
			{
				ArticleViewFragment f = ArticleViewFragment.this;
				if(f != null)
				{
					f.contentIconFadeIn();
				}
			}
			
			_animateIconIn = true;
		}
	};

	/**
	 * Clears the URL image views in this fragment's view tree. Lifecycle methods here do not call
	 * it, so callers must call it themselves.
	 */
	public void destroy() {
		Utility.clearUrlImageViews(_fragmentView);
	}

}
