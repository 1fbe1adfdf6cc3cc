/*
 * Video player shell that hosts a supplied video view and draws its own controls: play and pause
 * buttons, a seek bar with elapsed and total time labels, a buffering spinner, cover art and ad
 * labels. The caller drives it by passing playback states to updatePlayerControls and positions to
 * updateSeekBar, and by calling setIsPlayingAd around ads, which swaps the cover art, title and
 * seek bar look. Only while playing, and only after setControlsAutoHideTimeout gave a positive
 * timeout, the controls slide away after that delay. A tap on the player or a seek drag brings
 * them back and restarts the timer.
 */
package co.dorrilia.tmz.view.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import co.dorrilia.widgets.ClearableImageView;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Locale;

public class PlayerView extends FrameLayout {

	/**
	 * Values for updatePlayerControls; any other value skips the switch and runs only the shared
	 * steps after it.
	 */
	public static final int STATE_UNKNOWN = 0;
	public static final int STATE_IDLE = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_BUFFERING = 4;

	/**
	 * Length in milliseconds of the slide animation that hides the controls.
	 */
	private static final int AUTO_HIDE_DURATION = 500;

	/**
	 * Holds what inflate returns with attachToRoot true, which is this view itself, so show and
	 * hide toggle the visibility of the whole widget.
	 */
	private View mPlayerView;

	private FrameLayout mVideoView;
	private FrameLayout mPlayerControls;

	private TextView mStartText;
	private TextView mEndText;
	private SeekBar mSeekBar;
	private ImageView mPlayPause;
	private ProgressBar mLoading;
	private ClearableImageView mCoverArt;
	private TextView mAdTitle;
	private TextView mAdMessage;
	private ImageButton mPlayCircle;
	private View mTapArea;

	private boolean mIsLive;
	private String mCoverArtUrl;
	private boolean mIsPlayingAd;
	private String mAdCoverArtUrl;
	private String mAdTitleText;
	private int mAdDuration;
	private ValueAnimator mAutoHideAnim;

	/**
	 * Posted by updateControlsState once the timeout runs out. It animates the controls' top
	 * padding from 0 up to their own height, so their content moves down out of view. It also
	 * hides the tap area, so its click listener gets no taps until updateControlsState shows it
	 * again.
	 */
	private Runnable mActionAutoHide = new Runnable() {
		public void run() {
			ValueAnimator anim = ValueAnimator.ofInt(0, mPlayerControls.getHeight());
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				int lastValue = -1;
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					int value = (int) animation.getAnimatedValue();
					// Skips frames that repeat the last value, so setPadding, which requests a new
					// layout, runs only when the offset really changes.
					if(lastValue != value && value >= 0) {
						mPlayerControls.setPadding(0, value, 0, 0);
						lastValue = value;
					}
				}
			});
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation) {
					// Touches on the seek bar are swallowed while the controls move; at the end
					// they are allowed again unless an ad is playing.
					setSeekBarEnabled(false);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					setSeekBarEnabled(!mIsPlayingAd);
				}
			});
			anim.setDuration(AUTO_HIDE_DURATION);
			// Kept so that updateControlsState can cancel a slide that is still running.
			mAutoHideAnim = anim;
			anim.start();

			mTapArea.setVisibility(View.INVISIBLE);
		}
	};

	/**
	 * True while the hide timer is armed or the controls are hidden; updateControlsState compares
	 * against it so it acts only on a change.
	 */
	private boolean mControlsAutoHide;
	/**
	 * Zero until setControlsAutoHideTimeout is called, and while it is zero updateControlsState
	 * does nothing, so the controls never hide.
	 */
	private int mAutoHideTimeoutMs;
	/**
	 * The last state passed to updatePlayerControls, read when a seek drag ends to decide whether
	 * auto-hide is armed again.
	 */
	private int mPlayerControlsState;

	private Drawable icPlay = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_av_play_dark, null);
	private Drawable icPause = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_av_pause_dark, null);

	private Drawable dwSeekBarThumb;
	private Drawable dwSeekBarProgress;
	private int colorRed = ResourcesCompat.getColor(getResources(), R.color.tmz_red, null);
	private int colorYellow = ResourcesCompat.getColor(getResources(), R.color.player_ad_seekbar, null);

	/**
	 * False while the user drags the seek bar, so playback position updates do not move the thumb
	 * under the finger.
	 */
	private boolean isSeekbarUpdateAllowed = true;
	private OnSeekBarChangeListener seekBarListener;

	public PlayerView(@NonNull Context context) {
		super(context);
		mPlayerView = LayoutInflater.from(context).inflate(R.layout.video_player, this, true);
		mPlayerView.setVisibility(View.INVISIBLE);

		// init must run first, since it assigns mSeekBar and the other views used below.
		init();

		// Save drawables for later use
		dwSeekBarThumb = mSeekBar.getThumb().mutate();
		// mutate gives this seek bar its own drawable state, so the color filters set in
		// updateSeekBarState do not tint other seek bars that share the same resource.
		dwSeekBarProgress = mSeekBar.getProgressDrawable().mutate();
		mSeekBar.setThumb(dwSeekBarThumb);
		mSeekBar.setProgressDrawable(dwSeekBarProgress);

		// Starts in the unknown state: buttons hidden, seek bar at 0:00 and disabled.
		updatePlayerControls(STATE_UNKNOWN);
	}

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener seekBarListener) {
		this.seekBarListener = seekBarListener;
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The chosen position is reported once, when the drag ends, not for every step of
				// the drag.
				if (PlayerView.this.seekBarListener != null) {
					PlayerView.this.seekBarListener.onProgressChanged(seekBar.getProgress());
				}
				// Turns position updates back on, and arms auto-hide again only if the last state
				// was playing.
				isSeekbarUpdateAllowed = true;
				updateControlsState(mPlayerControlsState == STATE_PLAYING);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				isSeekbarUpdateAllowed = false;
				// Shows the controls and cancels any pending hide for as long as the drag lasts.
				updateControlsState(false);
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Keeps the elapsed label live during a drag; this also fires for the setProgress
				// calls made by updateSeekBar.
				mStartText.setText(formatMillis(progress));
			}
		});
	}

	public void setOnPlayPauseClickListener(OnClickListener listener) {
		mPlayPause.setOnClickListener(listener);
		mPlayCircle.setOnClickListener(listener);
	}

	public void setOnTapListener(OnClickListener listener) {
		mTapArea.setOnClickListener(listener);
	}

	/**
	 * Also puts a click listener on the whole widget that brings back hidden controls; a timeout
	 * of 0 or less leaves auto-hide off.
	 */
	public void setControlsAutoHideTimeout(int autoHideTimeoutMs) {
		mAutoHideTimeoutMs = autoHideTimeoutMs;
		mPlayerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				showPlayerControls();
			}
		});
	}

	public void setVideoView(View video) {
		// Removing first keeps at most one video child; passing null just empties the container.
		mVideoView.removeAllViews();
		if(video != null) mVideoView.addView(video);
	}

	public void show() {
		mPlayerView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		mPlayerView.setVisibility(View.INVISIBLE);
	}

	public void showPlayerControls() {
		// Acts only while auto-hide is on. Turning it off cancels the slide and restores the
		// padding, and turning it back on posts a fresh timer, so each tap restarts the countdown.
		if (mControlsAutoHide) {
			updateControlsState(false);
			updateControlsState(true);
		}
	}

	public void setIsLive(boolean isLive) {
		mIsLive = isLive;
	}

	public void setIsPlayingAd(boolean isPlayingAd) {
		// Ignored when the flag is unchanged, so the cover art, title and seek bar style are not
		// applied again.
		if (isPlayingAd != mIsPlayingAd) {
			mIsPlayingAd = isPlayingAd;
			updateCoverArt(isPlayingAd ? mAdCoverArtUrl : mCoverArtUrl);
			updateAdTitle(isPlayingAd ? mAdTitleText : null);
			updateSeekBarState(isPlayingAd);
			mAdMessage.setVisibility(isPlayingAd ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The URL is stored in every case; during an ad it takes effect only when
	 * setIsPlayingAd(false) switches back, and setAdCoverArt below works the same way for ads.
	 */
	public void setCoverArt(String url) {
		mCoverArtUrl = url;
		if (!mIsPlayingAd) {
			updateCoverArt(mCoverArtUrl);
		}
	}

	public void setAdCoverArt(String url) {
		mAdCoverArtUrl = url;
		if (mIsPlayingAd) {
			updateCoverArt(mAdCoverArtUrl);
		}
	}

	public void setAdTitle(String text) {
		mAdTitleText = text;
		updateAdTitle(mIsPlayingAd ? mAdTitleText : null);
	}

	/**
	 * Only stored here. It sets the seek bar range on the next updateSeekBar call or ad switch, so
	 * it must be set before setIsPlayingAd(true) for the range to be right at the switch.
	 */
	public void setAdDuration(int duration) {
		this.mAdDuration = duration;
	}

	public void updateSeekBar(int position, int duration) {
		// Skipped entirely during a drag. While an ad plays, the given duration is ignored and the
		// ad duration sets both the range and the end label; both values are milliseconds.
		if(isSeekbarUpdateAllowed) {
			mSeekBar.setMax(mIsPlayingAd ? mAdDuration : duration);
			mSeekBar.setProgress(position);
			mStartText.setText(formatMillis(position));
			mEndText.setText(formatMillis(mIsPlayingAd ? mAdDuration : duration));
		}
	}

	public void updatePlayerControls(int state) {
		// Update views according to state
		switch (state) {
			case STATE_UNKNOWN:
				mPlayCircle.setVisibility(View.GONE);
				mPlayPause.setVisibility(View.INVISIBLE);
				mTapArea.setEnabled(false);
				updateSeekBar(0, 0);
				break;
			case STATE_IDLE:
				mPlayCircle.setVisibility(View.VISIBLE);
				mPlayPause.setVisibility(View.VISIBLE);
				mPlayPause.setImageDrawable(icPlay);
				mTapArea.setEnabled(true);
				updateSeekBar(0, 0);
				break;
			case STATE_PLAYING:
				mPlayCircle.setVisibility(View.GONE);
				mPlayPause.setVisibility(View.VISIBLE);
				mPlayPause.setImageDrawable(icPause);
				mTapArea.setEnabled(true);
				break;
			case STATE_PAUSED:
				mPlayCircle.setVisibility(View.VISIBLE);
				mPlayPause.setVisibility(View.VISIBLE);
				mPlayPause.setImageDrawable(icPlay);
				mTapArea.setEnabled(true);
				break;
			case STATE_BUFFERING:
				mPlayCircle.setVisibility(View.GONE);
				mPlayPause.setVisibility(View.INVISIBLE);
				mTapArea.setEnabled(false);
				break;
			default:
				break;
		}
		// These steps run for every state: the video container is hidden only when idle, the
		// spinner shows only while buffering, and the seek bar is disabled for live streams or the
		// unknown state.
		mVideoView.setVisibility(state == STATE_IDLE ? View.INVISIBLE : View.VISIBLE);
		mLoading.setVisibility(state == STATE_BUFFERING ? View.VISIBLE : View.GONE);
		mSeekBar.setEnabled(!mIsLive && state != STATE_UNKNOWN);

		// Auto-hide is armed only while playing; every other state brings the controls back and
		// cancels the timer.
		updateControlsState(state == STATE_PLAYING);
		mPlayerControlsState = state;
	}

	private void updateCoverArt(String url) {
		if (url != null) {
			// Both calls go through the wrappers below, so with that SDK off the cover art keeps
			// its previous image and visibility.
			safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(mCoverArt, url);
			safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(mCoverArt, View.VISIBLE);
		} else {
			safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(mCoverArt, View.GONE);
		}
	}

	private void updateAdTitle(String adTitle) {
		// A null title hides the label; setIsPlayingAd and setAdTitle pass null whenever no ad is
		// playing.
		if (adTitle != null) {
			mAdTitle.setText(adTitle);
			mAdTitle.setVisibility(View.VISIBLE);
		} else {
			mAdTitle.setVisibility(View.GONE);
		}
	}

	private void updateSeekBarState(boolean isPlayingAd) {
		if (isPlayingAd) {
			// MULTIPLY tints the mutated progress drawable yellow for ads and red otherwise. For
			// ads the thumb is removed and the range is set to the ad length.
			dwSeekBarProgress.setColorFilter(colorYellow, PorterDuff.Mode.MULTIPLY);
			mSeekBar.setThumb(null);
			mSeekBar.setMax(mAdDuration);
		}
		else {
			dwSeekBarProgress.setColorFilter(colorRed, PorterDuff.Mode.MULTIPLY);
			mSeekBar.setThumb(dwSeekBarThumb);
		}
		setSeekBarEnabled(!isPlayingAd);
	}

	private void setSeekBarEnabled(boolean enabled) {
		if (enabled) {
			// Enabled means no touch listener. Disabled installs one that returns true, which
			// consumes every touch, so the bar cannot be dragged yet still looks enabled.
			mSeekBar.setOnTouchListener(null);
		} else {
			mSeekBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}

	private void updateControlsState(boolean autoHide) {
		// Does nothing when there is no timeout or the requested mode is already in effect;
		// removing callbacks first keeps at most one hide pending.
		if (mAutoHideTimeoutMs > 0 && autoHide != mControlsAutoHide) {
			removeCallbacks(mActionAutoHide);
			if (autoHide) {
				postDelayed(mActionAutoHide, mAutoHideTimeoutMs);
			} else {
				if (mAutoHideAnim != null) mAutoHideAnim.cancel();
				// Zero padding brings the controls back in view, even if a slide was stopped
				// partway.
				mPlayerControls.setPadding(0, 0, 0, 0);
				mTapArea.setVisibility(View.VISIBLE);
			}
			mControlsAutoHide = autoHide;
		}
	}

	private static String formatMillis(int millis) {
		// Integer division drops the milliseconds. For example, 3725000 gives 3725 s, so 1 h, 2
		// min, 5 s and "1:02:05", while 65000 gives "1:05" with no hour field. Locale.ROOT keeps
		// ASCII digits whatever the device locale is.
		int secondsTotal = millis / 1000;
		int hours = secondsTotal / 3600;
		int minutes = (secondsTotal % 3600) / 60;
		int seconds = secondsTotal % 60;
		return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
				: String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
	}

	private void init() {
		// These two are looked up on this view and the rest on mPlayerView, which is the same
		// view; the spinner's id comes from the com.kaltura.playkit R class.
		mVideoView = (FrameLayout) findViewById(R.id.videoContainer);
		mPlayerControls = (FrameLayout) findViewById(R.id.playerControls);

		mStartText = (TextView) mPlayerView.findViewById(R.id.startText);
		mEndText = (TextView) mPlayerView.findViewById(R.id.endText);
		mSeekBar = (SeekBar) mPlayerView.findViewById(R.id.seekBar);
		mPlayPause = (ImageView) mPlayerView.findViewById(R.id.playPauseImageView);
		mLoading = (ProgressBar) mPlayerView.findViewById(com.kaltura.playkit.R.id.progressBar);
		mCoverArt = (ClearableImageView) mPlayerView.findViewById(R.id.coverArtView);
		mAdTitle = (TextView) mPlayerView.findViewById(R.id.adTitle);
		mAdMessage = (TextView) mPlayerView.findViewById(R.id.adMessage);
		mPlayCircle = (ImageButton) mPlayerView.findViewById(R.id.playCircle);
		mTapArea = mPlayerView.findViewById(R.id.tapArea);
	}

	// Runs the call only when the gif SDK is enabled, measuring its duration
	public static void safedk_ClearableImageView_setImageUrl_e17be806cc85f044640ab0ee0af3bb11(ClearableImageView view, String url) {
		// The debug line is logged before the check, so a call is logged even when it is skipped;
		// timing wraps only the delegated call.
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
		if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
		view.setImageUrl(url);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setImageUrl(Ljava/lang/String;)V");
	}

	// Runs the call only when the gif SDK is enabled, measuring its duration
	public static void safedk_ClearableImageView_setVisibility_f658b740c4268ef48a94e89d316ef738(ClearableImageView view, int visibility) {
		Logger.d("androidgifdrawable|SafeDK: Call> Lco/dorrilia/widgets/ClearableImageView;->setVisibility(I)V");
		if (!DexBridge.isSDKEnabled("pl.droidsonroids.gif")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("pl.droidsonroids.gif", "Lco/dorrilia/widgets/ClearableImageView;->setVisibility(I)V");
		view.setVisibility(visibility);
		stats.stopMeasure("Lco/dorrilia/widgets/ClearableImageView;->setVisibility(I)V");
	}

	public interface OnSeekBarChangeListener {
		void onProgressChanged(int progress);
	}
}
