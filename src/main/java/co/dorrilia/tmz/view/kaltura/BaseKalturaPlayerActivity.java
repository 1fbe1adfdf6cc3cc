/*
 * Hosts a PlayKit video player inside a cast-aware activity and switches between local and cast
 * playback. A video enters through playVideo(Video, long, boolean), which hands it to the cast
 * layer and then tears down and rebuilds the local player before loading media, usually by looking
 * up the entry through the OVP media provider. Plugin configs for ComScore, Kalturastats and IMA
 * ads are built once and shared by every instance, and the per-play ad tag and entry id are
 * written into them just before prepare. One listener built in initEventsListener turns player and
 * ad events into the numeric player state that drives the controls and the keep-screen-on flag.
 */
package co.dorrilia.tmz.view.kaltura;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import co.dorrilia.tmz.analytics.Omniture.helpers.OmnitureVideoTrackHelper;
import co.dorrilia.tmz.applicaiton.TMZAppSettings;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.VideoCategory;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.gcast.BaseGCastPlayerActivity;
import co.dorrilia.tmz.view.helpers.GdprHelper;
import co.dorrilia.tmz.view.kaltura.plugins.ComScoreConfig;
import co.dorrilia.tmz.view.kaltura.plugins.ComScorePlugin;
import co.dorrilia.tmz.view.kaltura.plugins.CustomIMAPlugin;
import co.dorrilia.tmz.view.widgets.PlayerView;
import co.dorrilia.utility.Resource;

import com.kaltura.netkit.connect.response.ResultElement;
import com.kaltura.playkit.PKEvent;
import com.kaltura.playkit.PKMediaConfig;
import com.kaltura.playkit.PKMediaEntry;
import com.kaltura.playkit.PKMediaFormat;
import com.kaltura.playkit.PKMediaSource;
import com.kaltura.playkit.PKPluginConfigs;
import com.kaltura.playkit.PlayKitManager;
import com.kaltura.playkit.Player;
import com.kaltura.playkit.PlayerEvent;
import com.kaltura.playkit.PlayerState;
import com.kaltura.playkit.mediaproviders.base.OnMediaLoadCompletion;
import com.kaltura.playkit.mediaproviders.ovp.KalturaOvpMediaProvider;
import com.kaltura.playkit.plugins.ads.AdEvent;
import com.kaltura.playkit.plugins.ads.AdInfo;
import com.kaltura.playkit.plugins.ads.ima.IMAConfig;
import com.kaltura.playkit.plugins.ovp.KalturaStatsConfig;
import com.kaltura.playkit.plugins.ovp.KalturaStatsPlugin;
import com.qualara.tmz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Subclasses supply the container through setPlayerViewContainer, which must run before any
 * lifecycle callback that touches mPlayer or mPlayerView, since both are created there.
 */
public abstract class BaseKalturaPlayerActivity extends BaseGCastPlayerActivity
{
	private static final String TAG = BaseKalturaPlayerActivity.class.getSimpleName();

	// If true, play video from ovp entry id, else play from Url
	private static final boolean PLAY_FROM_ENTRY_ID = true;

	/**
	 * These codes are passed unchanged to PlayerView.updatePlayerControls, so the view reads the
	 * same numbers.
	 */
	private static final int STATE_UNKNOWN = 0;
	private static final int STATE_IDLE = 1;
	private static final int STATE_PLAYING = 2;
	private static final int STATE_PAUSED = 3;
	private static final int STATE_BUFFERING = 4;

	private static final int AUTO_HIDE_TIMEOUT_MS = 3 * 1000;

	// kaltura config constants for comscore
	private static final String CONFIG_PUBLISHER_NAME = "TMZ";
	private static final String CONFIG_CONTENT_GENRE = "Shows";
	private static final String CONFIG_STATION_TITLE = "TMZ.AndroidPhone";
	private static final String CONFIG_C3 = "TMZ";
	private static final String CONFIG_C4 = "TMZ.COM";

	/**
	 * Output pattern for the published date placed in the metadata; PUBLISHED_DATE_FORMAT below is
	 * the pattern the video's own date string must match.
	 */
	private static final String COMSCORE_DATE_FORMAT = "yyyy-MM-dd";
	private static final String PUBLISHED_DATE_FORMAT = "MM/dd/yyyy hh:mm a z";

	// plugin configs (shared by all class instances)
	private static IMAConfig mImaConfig;
	/**
	 * Static like the other plugin configs: they are created on the first getPluginConfigs call,
	 * and play() then changes them in place for each new media.
	 */
	private static KalturaStatsConfig mStatsConfig;
	private static PKPluginConfigs mPluginConfigs;
	/**
	 * Counts ad decisions across all instances, so the ad cadence set by mAdFrequency runs on from
	 * one screen to the next.
	 */
	private static int mMediaLoadCounter;

	/**
	 * Read in onCreate; buildAdTagUrl appends its query parameters directly to this string.
	 */
	private String mAdTagBaseUrl;
	private int mAdFrequency;
	private Video mVideo;
	/**
	 * Start offset in ms for the next load; playVideo clamps it to zero or more, and onPlaybackEnd
	 * resets it to 0.
	 */
	private long mStartPosition;
	private boolean mAutoPlay;
	/**
	 * Set in onPause and consumed once in onResume, so one pause leads to at most one automatic
	 * resume.
	 */
	private boolean mShouldResume;

	private PlayerView mPlayerView;
	private Player mPlayer;
	/**
	 * True only between play() and the next stopVideo or initVideoPlayer; replay and toggle use it
	 * to choose between replaying the loaded media and loading it again.
	 */
	private boolean mIsPlayerPrepared;
	/**
	 * Changed only through updatePlayerState, which skips updates that would not change the value.
	 */
	private int mPlayerState = STATE_UNKNOWN;

    /**
     * Receives the URL found by getUrlFromEntryId; that URL is null when the lookup fails or finds
     * no HLS source first.
     */
    private interface DataListener
    {
        void onDataReady(String url);
    }

	/**
	 * Reloads the current video when the activity becomes visible again, without autoplay, so it
	 * waits in the idle state at the saved position.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		if (mPlayer != null && mVideo != null)
			playVideo(mStartPosition, false);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The player is told about the resume before any play call, whatever the resume flag says.
		mPlayer.onApplicationResumed();
		if (mIsPlayerPrepared && mShouldResume)
			mPlayer.play();
		// Cleared every time so a stale flag cannot restart playback on a later resume.
		mShouldResume = false;
	}

	@Override
	protected void onPause()
	{
		mPlayer.onApplicationPaused();
		// Playback resumes in onResume only if it was playing and the screen was still on when the
		// activity paused.
		if (isScreenOn() && (mPlayerState == STATE_PLAYING || mPlayerState == STATE_BUFFERING))
			mShouldResume = true;
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		// The player is destroyed on every stop, so onStart has to load the video again.
		stopVideo();
		// A stop that happens while the screen is off drops any pending automatic resume.
		if (!isScreenOn())
			mShouldResume = false;
		super.onStop();
	}

	@Override
	protected void onGCastConnectionChange(boolean isConnected)
	{
		super.onGCastConnectionChange(isConnected);
		// On disconnect, local playback takes over the current video; on connect, the local view
		// is hidden and the local player is torn down so only the cast device plays.
		if (!isConnected)
		{
            if (mVideo != null)
            {
                if (mAutoPlay)
                {
                    updatePlayerState(STATE_BUFFERING);
                    playVideo();
                }
                else
                {
                    updatePlayerState(STATE_IDLE);
                }
            }
			// The local view is shown even when no video is set, so the empty player area comes
			// back after casting ends.
			mPlayerView.show();
		}
		else
		{
			mPlayerView.hide();
			stopVideo();
		}
	}

	@Override
	protected void setPlayerViewContainer(ViewGroup container)
	{
		super.setPlayerViewContainer(container);

		// Order matters: the controls callbacks and initVideoPlayer both use mPlayerView, so it
		// has to exist before either runs.
		mPlayerView = new PlayerView(this);
		setupControlsCallbacks();
		initVideoPlayer();
		mPlayerView.setControlsAutoHideTimeout(AUTO_HIDE_TIMEOUT_MS);

		if (mPlayerView != null)
			container.addView(mPlayerView);

		// While a cast session is active the view stays hidden until onGCastConnectionChange
		// reports a disconnect.
		if (!isGCastConnected())
			mPlayerView.show();
	}

	@Override
	protected void playVideo(@NonNull Video video, long startPositionInMs, boolean autoPlay)
	{
		// The cast layer gets the video first; local loading then runs, though playVideo(long,
		// boolean) only starts the player when no cast session is connected.
		gcastPlayVideo(video, startPositionInMs, autoPlay);
		// Must be set before the local playVideo call, which reads mVideo for the cover art, the
		// live check and the media lookup.
		mVideo = video;
		playVideo(startPositionInMs, autoPlay);
	}

	@Override
	protected void replayVideo()
	{
		super.replayVideo();
		// Local replay is only tracked and carried out when not casting; casting replay is left to
		// the superclass.
		if (!isGCastConnected())
		{
			OmnitureVideoTrackHelper.trackVideoReplay(this, mVideo);
			// A prepared player can replay its loaded media in place; otherwise the entry has to
			// be fetched again.
			if (mIsPlayerPrepared)
			{
				mPlayer.replay();
				onKalturaPlaybackStart();
			}
			else
			{
				playVideo();
			}
		}
	}

	/**
	 * Does nothing unless media was prepared; otherwise it swaps in a fresh player so later calls
	 * on mPlayer find a usable instance.
	 */
	protected void stopVideo()
	{
		if (mIsPlayerPrepared)
		{
			// The old player is destroyed before initVideoPlayer replaces mPlayer, which leaves
			// the event listener attached only to the new player.
			mPlayer.destroy();
			initVideoPlayer();
			updatePlayerState(STATE_UNKNOWN);
		}
	}

	protected void onKalturaPlaybackStart()
	{
		OmnitureVideoTrackHelper.trackVideoStart(this, mVideo);
	}

	@Override
	protected void onPlaybackEnd()
	{
		super.onPlaybackEnd();
		// Resetting these makes a later onStart reload from the beginning in the idle state
		// instead of resuming or autoplaying.
		mStartPosition = 0;
		mAutoPlay = false;
	}

	protected void onKalturaPlaybackEnd()
	{
		onPlaybackEnd();
		OmnitureVideoTrackHelper.trackVideoComplete(this, mVideo);
	}

	private boolean isScreenOn()
	{
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Treated as off when the power service is unavailable, which blocks the resume flag in
		// onPause.
		return pm != null && pm.isScreenOn();
	}

	private void initVideoPlayer()
	{
		// getPluginConfigs registers the plugin factories before the first loadPlayer; the shared
		// configs are then passed to every new player.
		mPlayer = PlayKitManager.loadPlayer(this, getPluginConfigs());
		mPlayer.getSettings().setAllowCrossProtocolRedirect(true);

		initEventsListener();

		// The new player's surface replaces the old one inside the same PlayerView, so the
		// controls keep working across reloads.
		mPlayerView.setVideoView(mPlayer.getView());
		// A fresh player has no media yet; play() sets this flag to true after prepare.
		mIsPlayerPrepared = false;
	}

	private void playVideo(long startPositionInMs, boolean autoPlay)
	{
		// Any earlier media is torn down first, so each call starts from a freshly loaded player.
		stopVideo();
		// Negative offsets become 0; for example, -500 is stored as 0, while 15000 is kept.
		mStartPosition = (startPositionInMs > 0) ? startPositionInMs : 0;
		mAutoPlay = autoPlay;
		mPlayerView.setIsPlayingAd(false);
		mPlayerView.setIsLive(isLiveVideo(mVideo));
		mPlayerView.setCoverArt(ImageSizeManager.getImageUrl(mVideo, ImageSizeManager.ICON));
		// When casting, only the view metadata is refreshed; the local player stays unloaded.
		if (!isGCastConnected())
		{
			if (mAutoPlay)
			{
				updatePlayerState(STATE_BUFFERING);
				playVideo();
			}
			else
			{
				updatePlayerState(STATE_IDLE);
			}
		}
	}

	private void playVideo()
	{
		if (PLAY_FROM_ENTRY_ID)
		{
			playFromEntryId(mVideo, mStartPosition);
		}
		else
		{
			playFromUrl(mVideo, mStartPosition);
		}
	}

	private void togglePlayback()
	{
		// BUFFERING and UNKNOWN fall through with no action, so presses during loading or after an
		// error are ignored.
		switch (mPlayerState)
		{
			case STATE_IDLE:
				// IDLE covers both before the first load and after ENDED; the second case replays
				// the prepared media and tracks a new start.
				if (!mIsPlayerPrepared)
				{
					playVideo();
				}
				else
				{
					mPlayer.replay();
					onKalturaPlaybackStart();
				}
				break;
			case STATE_PLAYING:
				mPlayer.pause();
				OmnitureVideoTrackHelper.trackVideoPause(this, mVideo);
				break;
			case STATE_PAUSED:
				mPlayer.play();
				OmnitureVideoTrackHelper.trackVideoResume(this, mVideo);
				break;
		}
	}

	/**
	 * Builds a single MP4 source from the progressive URL and a VOD entry locally, skipping the
	 * provider lookup.
	 */
	private void playFromUrl(Video video, long startPositionInMs)
	{
		// Kaltura player: create PKMediaSource from the video URL
		List<PKMediaSource> mediaSourceList = new ArrayList<>();
		// The fixed id "0" is fine because the entry holds exactly this one source.
		PKMediaSource mediaSource = new PKMediaSource();
		mediaSource.setId("0");
		mediaSource.setUrl(video.getAdditionalProperties().getVideoUrl(false));
		mediaSource.setMediaFormat(PKMediaFormat.mp4);
		mediaSourceList.add(mediaSource);

		// Kaltura player: create PKMediaEntry
		CustomPKMediaEntry mediaEntry = new CustomPKMediaEntry();
		// The entry id is set to the Kaltura id so that play() can put it into the ad tag and the
		// stats config.
		mediaEntry.setId(video.getAdditionalProperties().getKalturaId());
		mediaEntry.setName(video.getTitle());
		mediaEntry.setDuration(getVideoDuration(video));
		mediaEntry.setMetadata(getMetadata(video));
		mediaEntry.setMediaType(PKMediaEntry.MediaEntryType.Vod);
		mediaEntry.setSources(mediaSourceList);

		// Kaltura player: create PKMediaConfig
		PKMediaConfig mediaConfig = new PKMediaConfig();
		mediaConfig.setMediaEntry(mediaEntry);
		mediaConfig.setStartPosition(startPositionInMs);
		// isAdBlocked runs for each load and advances the shared ad counter, so every call changes
		// later ad decisions.
		play(mediaConfig, !isAdBlocked(video));
	}

	private void playFromEntryId(final Video video, final long startPositionInMs)
	{
		// Kaltura player: create the MediaProvider
		KalturaOvpMediaProvider mediaProvider = new KalturaOvpMediaProvider();
		// Session, entry id and UI conf id all come from app settings and the video; load() then
		// fetches the entry asynchronously.
		mediaProvider.setSessionProvider(TMZAppSettings.getKalturaSessionProvider());
		mediaProvider.setEntryId(video.getAdditionalProperties().getKalturaId());
		mediaProvider.setUiConfId(TMZAppSettings.getKalturaUiConfId());

		mediaProvider.load(new OnMediaLoadCompletion()
		{
			@Override
			public void onComplete(ResultElement<PKMediaEntry> response)
			{
				if (response.isSuccess())
				{
					// The metadata is built from the app's own video record and attached to the
					// entry returned by the provider.
					CustomPKMediaEntry mediaEntry = new CustomPKMediaEntry(response.getResponse(), getMetadata(video));
					// DASH sources are dropped so the player chooses among the formats that
					// remain.
					removeUnsupportedSources(mediaEntry.getSources());

					// Kaltura player: create PKMediaConfig
					PKMediaConfig mediaConfig = new PKMediaConfig();
					mediaConfig.setStartPosition(startPositionInMs);
					mediaConfig.setMediaEntry(mediaEntry);

					// Both outcomes go through handleNewMediaConfig, which moves the work onto the
					// UI thread before touching the player or dialogs.
					handleNewMediaConfig(video, mediaConfig);
				}
				else
				{
					Log.e(TAG, "Failed to load media source");
					// A null config tells handleNewMediaConfig to show the not-found error instead
					// of playing.
					handleNewMediaConfig(video, null);
				}
			}
		});
	}

	private void removeUnsupportedSources(List<PKMediaSource> sources)
	{
		// An explicit iterator is used so entries can be removed during the walk without a
		// ConcurrentModificationException.
		Iterator<PKMediaSource> iterator = sources.iterator();
		while (iterator.hasNext())
		{
			if (iterator.next().getMediaFormat() == PKMediaFormat.dash)
				iterator.remove();
		}
	}

	private void handleNewMediaConfig(final Video video, final PKMediaConfig mediaConfig)
	{
		// The provider's completion callback is not assumed to run on the main thread, so player
		// calls and UI changes are posted to it.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (mediaConfig != null)
				{
					play(mediaConfig, !isAdBlocked(video));
				}
				else
				{
					// Error happened
					updatePlayerState(STATE_UNKNOWN);

					// The state is reset first so the controls leave the buffering display before
					// the dialog appears.
					showErrorDialog(null,
						Resource.string(R.string.video_not_found),
						false, false);
				}
			}
		});
	}

	/**
	 * Plugin configs must be updated before prepare so the ad and stats plugins see this entry's
	 * id and ad tag.
	 */
	private void play(PKMediaConfig mediaConfig, boolean playAd)
	{
		if (playAd)
		{
			// The fixed string becomes the url parameter of the ad tag; the entry id becomes vid.
			mImaConfig.setAdTagURL(buildAdTagUrl("com.qualara.tmz", mediaConfig.getMediaEntry().getId()));
		}
		else
		{
			mImaConfig.setAdTagURL(null);
		}
		// Clearing the tag to null when ads are blocked keeps the previous video's ad tag from
		// being reused.
		mPlayer.updatePluginConfig(CustomIMAPlugin.factory.getName(), mImaConfig);
		mStatsConfig.setUiconfId(TMZAppSettings.getKalturaUiConfId());
		mStatsConfig.setEntryId(mediaConfig.getMediaEntry().getId());
		mPlayer.updatePluginConfig(KalturaStatsPlugin.factory.getName(), mStatsConfig);
		mPlayer.prepare(mediaConfig);
		mPlayer.play();
		// Set after prepare and play, so the state-change listener sees it as false during the
		// first LOADING or BUFFERING of a new load.
		mIsPlayerPrepared = true;
	}

	private void gcastPlayVideo(@NonNull final Video video, long startPositionInMs, final boolean autoPlay)
	{
		// The live check is whether a progressive URL is present; non-live videos are sent to the
		// cast layer unchanged.
		if (!isLiveVideo(video))
		{
			super.playVideo(video, startPositionInMs, autoPlay);
		}
		else // video is live:
		{
			String m3u8 = video.getAdditionalProperties().getM3U8();
			// Live casting always starts at position 0 with autoplay, ignoring the given offset
			// and flag.
			if (!TextUtils.isEmpty(m3u8))
			{
				super.playVideo(video, 0, true);
			}
			else // we don't have live url, reload video and get it
			{
				// When the video has no stored live URL, it is looked up by entry id and stored on
				// the video, so later casts skip the lookup.
				getUrlFromEntryId(video.getAdditionalProperties().getKalturaId(), new DataListener()
				{
					@Override
					public void onDataReady(final String url)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// The lookup runs in the background; the URL is written and cast
								// on the UI thread, and may be null if nothing usable was found.
								video.getAdditionalProperties().setM3U8(url);
								BaseKalturaPlayerActivity.super.playVideo(video, 0, true);
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Live means an empty or missing progressive URL; the same test drives the live flag on the
	 * player view.
	 */
	private boolean isLiveVideo(@NonNull Video video)
    {
        return TextUtils.isEmpty(video.getAdditionalProperties().getVideoUrl(false));
    }

	/**
	 * Same provider setup as playFromEntryId, but only a URL is extracted and passed to the
	 * listener.
	 */
	private void getUrlFromEntryId(String entryId, final DataListener listener)
	{
		// Kaltura player: create the MediaProvider
		KalturaOvpMediaProvider mediaProvider = new KalturaOvpMediaProvider();
		mediaProvider.setSessionProvider(TMZAppSettings.getKalturaSessionProvider());
		mediaProvider.setEntryId(entryId);
		mediaProvider.setUiConfId(TMZAppSettings.getKalturaUiConfId());

		mediaProvider.load(new OnMediaLoadCompletion()
		{
			@Override
			public void onComplete(ResultElement<PKMediaEntry> response)
			{
				String url = null;
				if (response.isSuccess())
				{
					List<PKMediaSource> sourceList = response.getResponse().getSources();
					// Only the first source is checked, and it counts only if it is HLS; an entry
					// whose first source is MP4 yields null.
					if (sourceList.size() > 0 && sourceList.get(0).getMediaFormat() == PKMediaFormat.hls)
					{
						url = sourceList.get(0).getUrl();
					}
				}
				else
				{
					Log.e(TAG, "Failed to load media source");
				}
				// The listener is called on every outcome, including failure, with null when no
				// URL was found.
				listener.onDataReady(url);
			}
		});
	}

	private void updatePlayerState(int playerState)
	{
		// Skipping same-state updates stops repeated events from redrawing the controls or
		// toggling window flags again and again.
		if (mPlayerState != playerState)
		{
			mPlayerState = playerState;
			mPlayerView.updatePlayerControls(playerState);
			// The screen is kept on only while playing or buffering; pause, idle and error let it
			// sleep again.
			if (mPlayerState == STATE_PLAYING || mPlayerState == STATE_BUFFERING)
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
			else
			{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}

	private PKPluginConfigs getPluginConfigs()
	{
		// Built once per process and shared by all instances; later calls return the same object
		// whose stats and IMA entries play() changes in place.
		if (mPluginConfigs == null)
		{
			// Register plugin factories Before loading the player.
			// register ComScore plugin
			PlayKitManager.registerPlugins(this, ComScorePlugin.factory);
			ComScoreConfig comScoreConfig = new ComScoreConfig();
			comScoreConfig.setPublisherName(CONFIG_PUBLISHER_NAME);
			comScoreConfig.setContentGenre(CONFIG_CONTENT_GENRE);
			comScoreConfig.setStationTitle(CONFIG_STATION_TITLE);
			comScoreConfig.setC3(CONFIG_C3);
			comScoreConfig.setC4(CONFIG_C4);

			// register Kaltura stats plugin
			PlayKitManager.registerPlugins(this, KalturaStatsPlugin.factory);
			// The partner id comes from app settings; the entry and UI conf ids are filled in per
			// play.
			mStatsConfig = new KalturaStatsConfig(0, TMZAppSettings.getKalturaPartnerId(), null, "TMZ", 0);

			// register ads plugin
			PlayKitManager.registerPlugins(this, CustomIMAPlugin.factory);
			mImaConfig = new IMAConfig();
			mImaConfig.setAdAttribution(false);
			mImaConfig.setAdCountDown(false);
			mImaConfig.setAdTagURL(null);

			// Build the plugin configurations.
			mPluginConfigs = new PKPluginConfigs();
			// Each config is stored under its plugin factory's name, the same key play() uses with
			// updatePluginConfig.
			mPluginConfigs.setPluginConfig(ComScorePlugin.factory.getName(), comScoreConfig);
			mPluginConfigs.setPluginConfig(KalturaStatsPlugin.factory.getName(), mStatsConfig);
			mPluginConfigs.setPluginConfig(CustomIMAPlugin.factory.getName(), mImaConfig);
		}
		return mPluginConfigs;
	}

	private boolean isAdBlocked(Video video)
	{
		// With frequency N above 1, only every Nth load may show an ad: for N = 3 the counter goes
		// 1, 2, 3 and the first two are blocked. With N of 0 or 1 the counter is not advanced and
		// only the category check applies.
		if (mAdFrequency > 1 && ++mMediaLoadCounter % mAdFrequency != 0)
			return true;

		// A video in the no-ad category is blocked even on a load the counter would allow.
		VideoCategory[] videoCategories = video.getAssets().getVideoCategories();
		if (videoCategories != null && videoCategories.length > 0)
		{
			for (VideoCategory videoCategory: videoCategories)
			{
				final String AD_BLOCKING_CATEGORY = "tmz-no-ad";
				// The category slug is compared exactly, with case sensitivity.
				if (videoCategory.getSlug().equals(AD_BLOCKING_CATEGORY))
				{
					Log.i(TAG, "Ad pre-roll is blocked");
					return true;
				}
			}
		}
		return false;
	}

	private String buildAdTagUrl(@Nullable String contentUrl, @NonNull String videoId)
	{
		// A null content URL adds an empty url parameter; npa=1 is added only when personalized
		// ads are not allowed, and the correlator is a new random number on each call.
		return mAdTagBaseUrl +
			"&url=" + ((contentUrl == null) ? "" : contentUrl) +
			"&vid=" + videoId +
			(GdprHelper.getInstance().isPersonalizedAdsAllowed() ? "" : "&npa=1") +
			"&correlator=" + Math.abs((new Random()).nextInt());
	}

	private long getVideoDuration(Video video)
	{
		int videoDuration;
		try
		{
			// A missing or non-numeric duration (Integer.parseInt throws NumberFormatException for
			// null too) gives 0.
			videoDuration = Integer.parseInt(video.getAdditionalProperties().getDuration());
		}
		catch (NumberFormatException e)
		{
			Log.e(TAG, "Failed to get duration from video properties", e);
			return 0;
		}
		// The property holds seconds; for example, "90" becomes 90000 ms for the media entry.
		return videoDuration * 1000;
	}

	private HashMap<String, String> getMetadata(Video video)
	{
		HashMap<String, String> metadata = new HashMap<>();
		// With no parseable published date, the map stays empty and the entry gets no date
		// metadata.
		String publishedDate = getPublishedDate(video);
		if (publishedDate != null)
		{
			// publication date (used by comscore backend)
			metadata.put("ns_st_ddt", publishedDate);
			metadata.put("ns_st_tdt", publishedDate);
		}
		return metadata;
	}

	private String getPublishedDate(Video video)
	{
		String result = null;
		try
		{
			String publishedDate = video.getPublishedDate();

			// Locale.US keeps the month and AM/PM parsing independent of the device's language.
			SimpleDateFormat inSdf = new SimpleDateFormat(PUBLISHED_DATE_FORMAT, Locale.US);
			// The Date returned is not used; the formatter's calendar, set by the parse, is read
			// on the next line.
			inSdf.parse(publishedDate);

			SimpleDateFormat outSdf = new SimpleDateFormat(COMSCORE_DATE_FORMAT, Locale.US);
			// Only the day part is kept in the output pattern; the time and zone from the input
			// are dropped.
			result = outSdf.format(inSdf.getCalendar().getTime());
		}
		catch (ParseException e)
		{
			// date not in the expected format: no published date
		}
		return result;
	}

	private void setupControlsCallbacks()
	{
		mPlayerView.setOnSeekBarChangeListener(new PlayerView.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged(int progress)
			{
				// The seek bar progress is passed straight to seekTo, so it must be in the same
				// millisecond units as the positions updateSeekBar sends.
				mPlayer.seekTo(progress);
			}
		});

		mPlayerView.setOnPlayPauseClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) { togglePlayback(); }
		});

		// A tap on the video toggles playback like the play/pause button, except in the idle
		// state.
		mPlayerView.setOnTapListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// In the idle state only the explicit play button starts playback, so a stray tap
				// does not load or replay media.
				if (mPlayerState != STATE_IDLE)
					togglePlayback();
			}
		});
	}

	private void initEventsListener()
	{
		PKEvent.Listener playerEventsListener = new PKEvent.Listener()
		{
			// Local ad phases used only by updateAdState; they are separate from AdEvent types.
			private static final int AD_REQUESTED = 1;
			private static final int AD_LOADED = 2;
			private static final int AD_COMPLETED = 3;

			private boolean isPlayingAd;
			// Set on LOADING so that only the first PLAYING after each load reports a playback
			// start; later resumes do not.
			private boolean isFirstPlayAfterLoad;
			// Remembers a BUFFERING state not yet followed by READY, so a PLAY request during that
			// time shows buffering.
			private boolean isBuffering;
			// Last position sent to the seek bar; updateSeekBar uses it to limit updates.
			private long previousPosition;

			@Override
			public void onEvent(PKEvent event)
			{
				// StateChanged is itself a PlayerEvent, so it has to be tested before the general
				// PlayerEvent branch.
				if (event instanceof PlayerEvent.StateChanged)
					handleStateChangedEvent((PlayerEvent.StateChanged) event);
				else if (event instanceof PlayerEvent)
					handlePlayerEvent((PlayerEvent) event);
				else if (event instanceof AdEvent)
					handleAdEvent((AdEvent) event);
			}

			private void handleStateChangedEvent(PlayerEvent.StateChanged event)
			{
				// Tracked even during ads, so the start of the content after a pre-roll is still
				// counted.
				if (event.newState == PlayerState.LOADING)
					isFirstPlayAfterLoad = true;

				// While an ad plays, content state changes are ignored so they cannot override the
				// ad's playing or paused display.
				if (!isPlayingAd)
				{
					Log.d(TAG, "StateChanged: " + event.newState.name());
					switch (event.newState)
					{
						case LOADING:
							updatePlayerState(STATE_BUFFERING);
							break;
						case READY:
							isBuffering = false;
							break;
						case BUFFERING:
							// Buffering is not shown for a player that is unprepared or paused,
							// which keeps the pause controls on screen.
							if (mIsPlayerPrepared && mPlayerState != STATE_PAUSED)
								updatePlayerState(STATE_BUFFERING);
							isBuffering = true;
							break;
					}
				}
			}

			private void handlePlayerEvent(PlayerEvent event)
			{
				// Playhead updates are frequent, so they are left out of the debug log.
				if (event.type != PlayerEvent.Type.PLAYHEAD_UPDATED)
				{
					Log.d(TAG, "player event received: " + event.eventType().name());
				}
				switch (event.type)
				{
					// Content PLAYING means any ad is over: the ad flags are cleared and the ad
					// controller is told to skip before the state becomes playing.
					case PLAYING:
						updateAdState(AD_COMPLETED);
						mPlayer.getAdController().skipAd();
						updatePlayerState(STATE_PLAYING);
						if (isFirstPlayAfterLoad)
						{
							onKalturaPlaybackStart();
							isFirstPlayAfterLoad = false;
						}
						break;
					case PLAY:
						// A play request while the content is still stalled shows buffering until
						// PLAYING arrives.
						if (isBuffering)
							updatePlayerState(STATE_BUFFERING);
						break;
					case PAUSE:
						updatePlayerState(STATE_PAUSED);
						break;
					case PLAYHEAD_UPDATED:
						PlayerEvent.PlayheadUpdated playheadUpdated = (PlayerEvent.PlayheadUpdated)event;
						updateSeekBar(playheadUpdated.position, playheadUpdated.duration);
						break;
					// ENDED goes to idle first, then onKalturaPlaybackEnd resets the start
					// position and autoplay and tracks completion.
					case ENDED:
						updatePlayerState(STATE_IDLE);
						onKalturaPlaybackEnd();
						break;
					case ERROR:
						updatePlayerState(STATE_UNKNOWN);
						PlayerEvent.Error error = (PlayerEvent.Error)event;
						Log.e(TAG, "Player Error: " + error.error.errorType.name());
						break;
				}
			}

			private void handleAdEvent(AdEvent event)
			{
				if (event.type != AdEvent.Type.PLAY_HEAD_CHANGED)
				{
					Log.d(TAG, "ad event received: " + event.eventType().name());
				}
				switch (event.type)
				{
					// The video view is hidden and buffering shown while the ad loads, then shown
					// again on LOADED.
					case AD_REQUESTED:
						updateAdState(AD_REQUESTED);
						updatePlayerState(STATE_BUFFERING);
						break;
					case LOADED:
						AdEvent.AdLoadedEvent adLoadedEvent = (AdEvent.AdLoadedEvent)event;
						AdInfo adInfo = adLoadedEvent.adInfo;
						// The ad duration is cast to int before it goes to the view.
						mPlayerView.setAdDuration((int)adInfo.getAdDuration());
						updateAdState(AD_LOADED);
						break;
					case STARTED:
						updatePlayerState(STATE_PLAYING);
						break;
					case PAUSED:
						updatePlayerState(STATE_PAUSED);
						break;
					case RESUMED:
						updatePlayerState(STATE_PLAYING);
						break;
					case PLAY_HEAD_CHANGED:
						mPlayerView.postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								mPlayer.getCurrentPosition();
							}
						}, 1000);
		              	// The ad play head is in seconds and is scaled to ms; duration 0 is sent
		              	// with it.
		              	updateSeekBar(((AdEvent.AdPlayHeadEvent) event).adPlayHead * 1000L, 0);
						break;
					// Skip and complete both end the ad phase; the content state then comes from
					// the player's own events.
					case SKIPPED:
					case COMPLETED:
						updateAdState(AD_COMPLETED);
						break;
					case TAPPED:
						mPlayerView.showPlayerControls();
						break;
					// A failed ad is treated as finished so the content view and controls come
					// back.
					case ERROR:
						updateAdState(AD_COMPLETED);
						AdEvent.Error error = (AdEvent.Error)event;
						Log.e(TAG, "Error: " + error.error.errorType.name() + " (" + error.error.message + ")");
						break;
				}
			}

			private void updateAdState(int adState)
			{
				switch (adState)
				{
					// Hidden during the request so content frames do not show before the ad
					// starts.
					case AD_REQUESTED:
						mPlayer.getView().setVisibility(View.INVISIBLE);
						break;
					case AD_LOADED:
						isPlayingAd = true;
						mPlayerView.setIsPlayingAd(true);
						mPlayer.getView().setVisibility(View.VISIBLE);
						break;
					case AD_COMPLETED:
						isPlayingAd = false;
						mPlayerView.setIsPlayingAd(false);
						mPlayer.getView().setVisibility(View.VISIBLE);
						break;
				}
			}

			private void updateSeekBar(long position, long duration)
			{
				// Positions closer than 1000 ms to the last sent one are dropped; from 0, a 500 ms
				// update is skipped and a 1000 ms update is sent.
				if (Math.abs(position - previousPosition) >= 1000) // update max once a sec
				{
					mPlayerView.updateSeekBar((int)position, (int)duration);
					previousPosition = position;
				}
			}
		};

		// State changes come through their own listener; the other events arrive only for the
		// types listed below.
		mPlayer.addStateChangeListener(playerEventsListener);
		mPlayer.addEventListener(playerEventsListener,
			PlayerEvent.Type.PLAYING, PlayerEvent.Type.PLAY, PlayerEvent.Type.PAUSE, PlayerEvent.Type.PLAYHEAD_UPDATED,
			PlayerEvent.Type.ENDED, PlayerEvent.Type.ERROR,
			AdEvent.Type.AD_REQUESTED, AdEvent.Type.LOADED, AdEvent.Type.STARTED,
			AdEvent.Type.PAUSED, AdEvent.Type.RESUMED, AdEvent.Type.PLAY_HEAD_CHANGED,
			AdEvent.Type.SKIPPED, AdEvent.Type.COMPLETED, AdEvent.Type.TAPPED, AdEvent.Type.ERROR
		);
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    { 
        super.onCreate(savedInstanceState);
		// Both settings are read here, before any load, because isAdBlocked and buildAdTagUrl
		// depend on them.
		mAdTagBaseUrl = TMZAppSettings.getAdTagBaseUrl(0);
		mAdFrequency = TMZAppSettings.getAdFrequency(0);
    }

    @Override
    protected void onDestroy()
    { 
        // Releases the current player, the one created by the last initVideoPlayer.
        mPlayer.destroy();
        super.onDestroy();
    }
}
