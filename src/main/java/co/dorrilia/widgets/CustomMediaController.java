/*
 * Drives a video overlay on top of a MediaPlayerControl: it inflates a layout into the anchor
 * view, wires a pause button, a seek bar, time labels, a caption panel and a fullscreen icon, and
 * fades the overlay in and out. Three TimerUtility events share the controller's state: one hides
 * the controls after a delay, one refreshes the seek bar and labels while playing, and one polls
 * for the halfway point of the video. Play, pause, seek, stop and end all pass through here, so
 * the same methods update the player, the button icon, the timers, the Omniture video tracking and
 * the comScore streaming tag. setLayout must come before setAnchorView, because inflation happens
 * when the anchor is set.
 */
package co.dorrilia.widgets;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.analytics.Omniture.OmnitureVideoStates;
import co.dorrilia.tmz.view.widgets.listeners.AnimationCompleteListener;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;

import com.comscore.streaming.ReducedRequirementsStreamingAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CustomMediaController extends MediaController implements DestroyableView{
    /**
     * Overlay colors used by setOrientation: the landscape value has a larger alpha byte, so the
     * overlay is more opaque in fullscreen than in portrait.
     */
    private static final int LANDSCAPE_BG   = 0x80000000;
    private static final int PORTRAIT_BG    = 0x44000000;
    /**
     * Milliseconds the controls stay up after a normal show; FAST_TIMEOUT is used after a pause or
     * resume and as the halfway polling period.
     */
    private static final int TIMEOUT        = 3000;
    private static final int FAST_TIMEOUT   = 1000;
    private AudioManager audioMgr;
    private MediaPlayerControl _player;
    private Context ctx;

    public MediaControllerListener _listener;

    private ImageView _fullscreenButton;

    private SeekBar progress;

    private TextView curTime;
    private TextView endTime;
    private boolean isScrubberEnabled = true;
    private Formatter
            formatter;
    private StringBuilder sb;
    /**
     * Set once the 50% event is sent, so each media player reports the halfway point at most once;
     * setMediaPlayer clears it again.
     */
    boolean omnitureHalfWayReported = false;
    /**
     * Labels passed with every streaming-tag play call; setVideoTitle fills the single key used
     * here.
     */
    HashMap<String,String> metaData = new HashMap<String,String>();
    String videoTitle = null;

    TimerUtility.TimedUpdate hideUpdate = new TimerUtility.TimedUpdate() {
        @Override
        public void performUpdate() {
            hide();
        }
    };

    TimerUtility.TimedUpdate progessUpdate = new TimerUtility.TimedUpdate() {
        @Override
        public void performUpdate() {
            updateProgress();
        }
    };
    /**
     * Any exception from the halfway check is caught and logged, so a failing check cannot break
     * the timer.
     */
    TimerUtility.TimedUpdate omnitureProgressTracker = new TimerUtility.TimedUpdate() {
        @Override
        public void performUpdate() {
            try {
                checkForHalfProgress();
            } catch (Exception e) {
                Utility.log(e);
            }
        }
    };
    private ActionBar actionBar;
    private View _rootView;
    private View controlsMenu;
    private View pauseBackground;
    private ImageView pauseButton;
    private TextView titleView;

    private View _captionView;

    public boolean _captionOpen;
    /**
     * Last known playback position in milliseconds; updateProgress refreshes it only while the
     * player is playing, so while paused it keeps the value set by pause(int) or by a restart.
     */
    private int _currentPosition;
    /**
     * Total length in milliseconds; 0 means unknown, and then updateProgress leaves the seek bar
     * where it is.
     */
    private int _duration;
    private ViewGroup anchor;
    private int layout;
    /**
     * Logical visibility; it switches at once while the fade runs, and the fade-out listener reads
     * it to decide whether to remove the view.
     */
    private boolean showing;
    private boolean _paused = false;
    /**
     * Starts true, so the first resume through doPauseResume goes through the restart path and
     * calls onRestarted.
     */
    private boolean _finished = true;

    private String title;
    private Animation _fadeIn;
    private Animation _fadeOut;
    ReducedRequirementsStreamingAnalytics streamingTag;

    TimerUtility.UpdateEvent
            hideControlsTimeout,
            updateBarInterval;

    TimerUtility.UpdateEvent
            omnitureProgressTrackerEvent;

    private int _lightBg;

    /**
     * True while the user holds the seek bar thumb; updateProgress then stops moving the bar so it
     * does not jump under the finger.
     */
    private boolean dragging;

    /**
     * initController always returns true, so the formatter and the streaming tag are always
     * created; the tag is null when the comScore SDK is reported disabled.
     */
    public CustomMediaController(Context context) {
        super(context, null);
        if (initController(context))
        {
            sb = new StringBuilder();
            formatter = new Formatter(sb, Locale.getDefault());
            streamingTag = safedk_ReducedRequirementsStreamingAnalytics_init_21621adb69ba6a85a1400a98871154d9();
        }

        _captionOpen = false;

        _fadeIn = createFadeAnimation(0, 1);
        _fadeOut = createFadeAnimation(1, 0);
        // The view is hidden only if showing is still false when the fade ends, so a show() that
        // arrives during the fade keeps the overlay visible.
        _fadeOut.setAnimationListener(new AnimationCompleteListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Utility.log("ON ANIMATEION END, showing = "+showing);
                if (!showing)
                    _rootView.setVisibility(View.GONE);
            }
        });
        _paused = false;
        _finished = true;
        _duration = 0;
        // The timers are created here but not started; show, play and setMediaPlayer restart them
        // later.
        hideControlsTimeout = TimerUtility.setTimeout(hideUpdate, TIMEOUT, false);
        updateBarInterval = TimerUtility.setInterval(progessUpdate, -1, false);
        omnitureProgressTrackerEvent = TimerUtility.setInterval(omnitureProgressTracker, FAST_TIMEOUT, false);

    }
    /**
     * Stores the title for the video-state events and also adds it to the streaming labels sent on
     * each play.
     */
    public void setVideoTitle(String videoTitle)
    {
        this.videoTitle = videoTitle;
        metaData.put("ns_st_ci", videoTitle);

    }
    /**
     * Takes effect immediately when the seek bar already exists; otherwise initControllerView
     * applies it once the layout is inflated.
     */
    public void setIsScrubberEnabled(boolean isScrubberEnabled)
    {
        this.isScrubberEnabled = isScrubberEnabled;
        if (progress != null)
            updateScrubberEnabled();
    }

    /**
     * Builds a 200 ms linear alpha fade; fill-after is off, so the view returns to full alpha, and
     * visibility alone decides whether it stays on screen.
     */
    private Animation createFadeAnimation(float start, float end) {
        Animation a = new AlphaAnimation(start, end);
        a.setDuration(200);
        a.setInterpolator(new LinearInterpolator());
        a.setFillAfter(false);
        return a;
    }

    @Override
    public void setAnchorView(View view) {
        Utility.log("SET ACNHOR VIEW "+view);
        if (anchor != view) {
            anchor = (ViewGroup) view;
            initializeView();
        }
    }
    public void setActionBar(ActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    /**
     * Inflates the layout chosen by setLayout once, binds its child views, adds it to the anchor
     * and starts it hidden; later calls return early because _rootView is already set.
     */
    public void initializeView()
    {
        Utility.log("RUNNING INIT VIEW");
        if (_rootView == null) {
            removeAllViews();

            _rootView = makeControllerView();
            initControllerView(_rootView);

            if (_rootView != null)
                anchor.addView(_rootView);
            _rootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        show(TIMEOUT);
    }

    @Override
    public void show(int timeout) {
        Utility.log("SHOWING IT NOW!");
        if (!showing && anchor != null && anchor.getWindowToken() != null) {
            if (pauseButton != null)
                pauseButton.requestFocus();
            if (pauseBackground != null)
                pauseBackground.requestFocus();

            _rootView.setVisibility(View.VISIBLE);

            makeVisible(true);
            showing = true;
            Omniture.trackAction(OmnitureActions.videoInformationToggleAction);
        }
        updatePausePlay();
        // When paused, the hide timer is cancelled so the controls stay up until the user acts.
        if (!_paused) {
            hideControlsTimeout.setInterval(timeout);
            hideControlsTimeout.restart();
        } else {
            hideControlsTimeout.cancel();
        }
    }

    /**
     * Starts the matching fade and tells the listener; callers must set showing themselves, since
     * the fade-out listener reads it.
     */
    private void makeVisible(boolean show) {
        doAnimation(show ? _fadeIn : _fadeOut);
        if (_listener != null)
            _listener.onToggleControls(show);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on the controller counts as activity and consumes the event; trackball motion
        // also re-shows the controls, but its event is passed on.
        show(TIMEOUT);
        return true;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent e) {
        show(TIMEOUT);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE) {
            // Only the first key-down toggles: holding the key or letting it go does not.
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                doPauseResume();
                show(FAST_TIMEOUT);
                if (pauseButton != null)
                    pauseButton.requestFocus();
                if (pauseBackground != null)
                    pauseBackground.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (_player.isPlaying()) {
                _player.pause();
                safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingTag);
                _paused = true;
                updatePausePlay();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            hide();
            return true;
        } else {
            // Any other key re-arms the controls and then goes to the superclass as usual.
            show(TIMEOUT);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    private void doAnimation(Animation anim) {
        _rootView.clearAnimation();
        _rootView.startAnimation(anim);
    }

    /**
     * Shows or hides at once without a fade, unlike show and hide, and restarts or cancels the
     * auto-hide to match.
     */
    public void toggleVisibility(boolean visible) {
        Utility.log("TOGGLE VISIBILE CALLED!!!");
        if (_rootView != null) {
            _rootView.clearAnimation();
            _rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
            showing = visible;

            if (visible)
                hideControlsTimeout.restart();
            else
                hideControlsTimeout.cancel();
        }
        if (_listener != null)
            _listener.onToggleControls(visible);
    }

    @Override
    public void hide() {
        hide(false);
    }

    /**
     * With the caption panel open, nothing hides the controls. force skips the anchor and showing
     * checks, so it fades out even when the state says hidden; an IllegalArgumentException from
     * the fade is swallowed so that showing still becomes false.
     */
    public void hide(boolean force) {
        if (_captionOpen)
            return;

        hideControlsTimeout.cancel();
        if (force) {
            try {
                makeVisible(false);
            } catch (IllegalArgumentException ex) {
            }
            showing = false;
        } else {
            if (anchor == null)
                return;

            if (showing) {
                try {
                    makeVisible(false);
                } catch (IllegalArgumentException ex) {
                }
                showing = false;
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (pauseButton != null) {
            pauseButton.setEnabled(enabled);
        }
        if (pauseBackground != null)
            pauseBackground.setEnabled(enabled);
        if (progress != null) {
            progress.setEnabled(enabled);
        }
        super.setEnabled(enabled);
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        Utility.log("SET MEDIA PLAYER CALLED!");
        _player = player;
        Omniture.trackVideo(new OmnitureVideoStates.VideoState("Video Start", videoTitle, ctx.getClass().getSimpleName(), 1, _player.getDuration()));

        omnitureHalfWayReported = false;
        omnitureProgressTrackerEvent.restart();
        _paused = !_player.isPlaying();
        updatePausePlay();
        updateProgress();
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null)
            titleView.setText(this.title);
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    /**
     * Inflates the resource stored by setLayout with no parent, using the context kept by
     * initController.
     */
    @Override
    protected View makeControllerView() {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(layout, null);
    }

    /**
     * Returns null until initializeView has inflated the layout, and also when the id is missing
     * from it.
     */
    public View getField(int resource) {
        if (_rootView != null)
            return _rootView.findViewById(resource);
        return null;
    }

    /**
     * Each view lookup may return null, and later code checks most of these fields for null.
     * setOrientation runs here, because _rootView is set before this call, and it picks the
     * background color applied on the next line.
     */
    private void initControllerView(View v) {
        pauseButton = (ImageView) v.findViewById(R.id.mctrlPause);
        pauseBackground = v.findViewById(R.id.mctrlPause_background);

        progress = (SeekBar) v.findViewById(R.id.mctrlProgress);
        _fullscreenButton = (ImageView) v.findViewById(R.id.mctrlFullscreen);
        controlsMenu = v.findViewById(R.id.mctrlBottomPanel);
        _captionView = v.findViewById(R.id.mctrlCaption);

        setOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        v.setBackgroundColor(_lightBg);

        if (pauseButton != null) {
            pauseButton.requestFocus();
            pauseButton.setOnClickListener(pauseListener);
        }
        if (pauseBackground != null) {
            pauseBackground.requestFocus();
            pauseBackground.setOnClickListener(toggleControls);
        }
        if (progress != null) {
            updateScrubberEnabled();
            progress.setThumbOffset(1);
            // Seek bar positions run from 0 to 1000, so one step is a tenth of a percent of the
            // video.
            progress.setMax(1000);
        }
        endTime = (TextView) v.findViewById(R.id.mctrlTotalTime);
        curTime = (TextView) v.findViewById(R.id.mctrlCurTime);

        if (_listener != null)
            _listener.onViewInitialized();
    }
    /**
     * Disabling the scrubber also zeroes _duration, so updateProgress leaves the bar alone until
     * play or a resume reads a positive duration again.
     */
    private void updateScrubberEnabled()
    {
        if (isScrubberEnabled)
        {
            progress.setOnTouchListener(null);
            progress.setOnSeekBarChangeListener(seekListener);
        } else
        {
            progress.setOnSeekBarChangeListener(null);
            progress.setOnTouchListener(_onTouchDisabledProgress);
            _duration = 0;
        }
    }
    public boolean isCaptionVisible()
    {
        return _captionOpen;
    }
    // Swallows all touches so the scrubber can't be moved while disabled
    private OnTouchListener _onTouchDisabledProgress = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            return true;
        }
    };

    /**
     * Ignored while the controls are hidden, so a tap on an invisible caption button does nothing.
     */
    private OnClickListener toggleCaptionListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!showing)
                return;
            toggleCaption(!_captionOpen);
        }
    };
    /**
     * Needs the layout to be inflated, since it uses the views directly. Opening the caption hides
     * the bottom panel and the pause button, darkens the background and cancels the auto-hide;
     * closing it restores them and restarts the auto-hide only while playing.
     */
    public void toggleCaption(boolean isOpen) {
        if (isOpen == _captionOpen)
            return;
        if (isOpen) {
            _captionView.setVisibility(View.VISIBLE);
            controlsMenu.setVisibility(View.GONE);
            pauseButton.setVisibility(View.GONE);
            _rootView.setBackgroundColor(0xCC000000);
            hideControlsTimeout.cancel();
            Omniture.trackState(new OmnitureStates.VideoDetailPageState(title));
            Omniture.trackAction(OmnitureActions.videoDescriptionAction);
        } else {
            _captionView.setVisibility(View.GONE);
            pauseButton.setVisibility(View.VISIBLE);
            controlsMenu.setVisibility(View.VISIBLE);
            _rootView.setBackgroundColor(_lightBg);
            if (!_paused) {
                hideControlsTimeout.setInterval(TIMEOUT);
                hideControlsTimeout.restart();
            }
        }

        _captionOpen = isOpen;
    }

    /**
     * Example: position 30000 and duration 120000 give 0.25 and progress 250 of 1000. The buffer
     * percentage, 0 to 100, is scaled by 10 to the same range, so 40% becomes 400.
     */
    private void updateProgress() {
        if (_player == null || dragging)
            return;

        if (_player.isPlaying())
            _currentPosition = _player.getCurrentPosition();

        if (progress != null) {
            if (_duration > 0) {
                float perc = (float) _currentPosition / (float) _duration;
                progress.setProgress((int) (progress.getMax() * perc));
            }
            int percent = _player.getBufferPercentage();
            progress.setSecondaryProgress(percent * 10);
        }

        if (endTime != null)
            endTime.setText(strTime(_duration));
        if (curTime != null)
            curTime.setText(strTime(_currentPosition));
    }
    /**
     * Polled every FAST_TIMEOUT. Example: 60500 of 120000 ms gives 50, which falls in the 49–52
     * window, so the event is sent once and polling stops; with a zero duration the ratio is NaN
     * or infinite, which never falls in the window.
     */
    private void checkForHalfProgress()
    {
        if (_player == null)
            return;
        if (!omnitureHalfWayReported)
        {
            final int currentPosition = _player.getCurrentPosition();
            final int duration = _player.getDuration();
            int percent = (int) (((float) currentPosition/(float) duration) * 100);
            if (percent >= 49 && percent <= 52)
            {
                omnitureHalfWayReported = true;
                Omniture.trackVideo(new OmnitureVideoStates.VideoState("Video 50%", videoTitle, ctx.getClass().getSimpleName(), 2, _player.getDuration()));
                stopTrackingOmniture();
            }

        }
    }
    /**
     * Only halts halfway polling; the hide and progress timers keep running.
     */
    public void stopTrackingOmniture()
    {
        omnitureProgressTrackerEvent.cancel();
    }
    private boolean initController(Context ctx) {
        this.ctx = ctx;
        audioMgr = (AudioManager) this.ctx.getSystemService(Context.AUDIO_SERVICE);
        return true;
    }

    /**
     * The icon shows the action a tap performs: play while paused, pause while playing.
     */
    private void updatePausePlay() {
        if (_rootView == null || pauseButton == null)
            return;
        if (_paused)
            pauseButton.setImageResource(R.drawable.play);
        else
            pauseButton.setImageResource(R.drawable.pause);
    }
    /**
     * A tap toggles playback and keeps the controls up only for FAST_TIMEOUT if playing continues.
     */
    private OnClickListener pauseListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            doPauseResume();
            show(FAST_TIMEOUT);
        }
    };

    public int getCurrentPosition() {
        return _currentPosition;
    }

    public boolean isPaused() {
        return _paused;
    }

    public boolean isFinished() {
        return _finished;
    }

    /**
     * Bound to the pause button's background, so a tap there flips the overlay between shown and
     * hidden.
     */
    private OnClickListener toggleControls = new OnClickListener() {
        @Override
        public void onClick( View view ) {
            if(showing) {
                hide();
            } else {
                show();
            }
        }
    };

    /**
     * Flips between playing and paused and keeps the player, the timers, the analytics and the
     * icon in step. A resume after the video finished clears _finished, rewinds the cached
     * position to 0 and calls onRestarted before onPlay; _duration is adopted only when the player
     * reports a positive value.
     */
    private void doPauseResume() {
        if (_paused) {
            Omniture.trackVideo(new OmnitureVideoStates.VideoState("Video Resumed", videoTitle, ctx.getClass().getSimpleName(), 6, _player.getDuration()));
            //toggle to play
            if (_finished) {
                _finished = false;
                _currentPosition = 0;

                if (_listener != null)
                    _listener.onRestarted();
            }
            if (_listener != null)
                _listener.onPlay();
            _player.start();
            safedk_ReducedRequirementsStreamingAnalytics_playVideoContentPart_3badb2f25e4f2abbd1a33b3ac19455cc(streamingTag, metaData, 113);
            int duration = _player.getDuration();
            if (duration > 0) {
                _duration = duration;
            }
            updateProgress();
            updateBarInterval.restart();

        } else {
            //we are now paused
            Omniture.trackVideo(new OmnitureVideoStates.VideoState("Video Paused", videoTitle, ctx.getClass().getSimpleName(), 4, _player.getDuration()));
            _player.pause();
            safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingTag);
            updateBarInterval.cancel();
        }
        // The flag flips only after the branch, because each branch reads the old value to choose
        // its events.
        _paused = !_paused;
        updatePausePlay();
    }
    /**
     * Starts playback whatever the current state is; unlike doPauseResume, it sends no resume
     * event and does not call onRestarted.
     */
    public void play(){
        int duration = _player.getDuration();
        if (duration > 0) {
            _duration = duration;
        }
        updateProgress();
        updateBarInterval.restart();
        _finished = false;
        _paused = false;
        updatePausePlay();
        _player.start();
        safedk_ReducedRequirementsStreamingAnalytics_playVideoContentPart_3badb2f25e4f2abbd1a33b3ac19455cc(streamingTag, metaData, 113);
    }

    /**
     * Goes through doPauseResume when playing, so the pause event and the timers change as usual.
     * It then stores the position, seeks the player to it and shows the controls, so the bar and
     * labels show the new spot while paused.
     */
    public void pause(int position) {
        if (!_paused) //only if not paused
            doPauseResume();
        _player.pause();
        safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingTag);
        _currentPosition = position;
        _player.seekTo(_currentPosition);
        updateProgress();
        show();
    }

    /**
     * Example: 3725000 ms gives 3725 s, which is 1 h 2 min 5 s, and becomes "1:02:05"; 65000 ms
     * becomes "01:05". The formatter writes into sb, so the buffer must be cleared first or each
     * result would hold the earlier ones too.
     */
    private String strTime(int millis) {
        int secs = millis / 1000;
        int sec = secs % 60;
        int min = (secs / 60) % 60;
        int hour = (secs / 3600);

        sb.setLength(0);
        if (hour > 0) {
            return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
        } else {
            return formatter.format("%02d:%02d", min, sec).toString();
        }
    }

    /**
     * The thumb only previews the time while dragging; the player seeks once, when the finger
     * lifts.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Dragging forces the overlay on at once and stops both timers, so neither the
            // auto-hide nor the progress refresh disturbs the user.
            dragging = true;
            showing = true;
            _rootView.clearAnimation();
            _rootView.setVisibility(View.VISIBLE);
            updateBarInterval.cancel();
            hideControlsTimeout.cancel();
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser)
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            if (!showing)
                return;

            // Example: progress 250 of 1000 with duration 120000 previews 30000 ms, shown as
            // "00:30".
            float percent = progress * 0.001f;
            int position = (int) (_duration * percent);
            String tostr = strTime(position);
            if (curTime != null)
                curTime.setText(tostr);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The timers restart only while playing; a paused scrub leaves the controls up.
            if (!_paused) {
                updateBarInterval.restart();
                hideControlsTimeout.setInterval(TIMEOUT);
                hideControlsTimeout.restart();
            }

            audioMgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
            dragging = false;
            float percent = bar.getProgress() * 0.001f;
            int position = (int) (_duration * percent);
            _player.seekTo(position);
        }
    };
    public void setViewListener(MediaControllerListener listener) {
        _listener = listener;
    }

    public View getView() {
        return _rootView;
    }

    /**
     * With showControls, the controller pauses and is marked finished, so the next resume takes
     * the restart path. The completion event and the end of halfway polling happen in both cases.
     */
    public void onVideoEnd(boolean showControls) {
        if (showControls) {
            _player.pause();
            safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(streamingTag);
            updateBarInterval.cancel();
            updateProgress();
            _paused = true;
            _finished = true;
            show();
        }
        Omniture.trackVideo(new OmnitureVideoStates.VideoState("Video Complete", videoTitle, ctx.getClass().getSimpleName(), 3, _player.getDuration()));
        stopTrackingOmniture();
    }

    /**
     * addRule with 0 removes a rule, so each branch first clears the other branch's anchor rule.
     * Fullscreen pins the bottom controls to the parent bottom and the text to the top; otherwise
     * they sit below the video area and the header. The open caption keeps its darker background
     * whatever the orientation.
     */
    public void setOrientation(boolean isFullscreen)
    {
        View container = getField(R.id.mctrlBottomContainer);
        if (container != null) {
            RelativeLayout.LayoutParams container_lp = (RelativeLayout.LayoutParams) container.getLayoutParams();
            if (isFullscreen) {
                container_lp.addRule(RelativeLayout.BELOW, 0);
                container_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else {
                container_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                container_lp.addRule(RelativeLayout.BELOW, R.id.mctrlVideoArea);
            }
        }

        View descField = getField(R.id.mctrlTextInfo);
        RelativeLayout.LayoutParams desc_lp = null;
        if (descField != null) {
            desc_lp = (RelativeLayout.LayoutParams) descField.getLayoutParams();
            if (isFullscreen) {
                _lightBg = LANDSCAPE_BG;
                desc_lp.addRule(RelativeLayout.BELOW, 0);
                desc_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                descField.setPadding(0, (int) Utility.toPixels(18), 0,0);
            } else {
                _lightBg = PORTRAIT_BG;
                desc_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);

                desc_lp.addRule(RelativeLayout.BELOW, R.id.mctrlHeaderContainer);
                descField.setPadding(0,0,0,0);
            }
        } else {
            _lightBg = PORTRAIT_BG;
        }
        if (_fullscreenButton != null)
            _fullscreenButton.setImageResource(isFullscreen ? R.drawable.minimize : R.drawable.maximize);
        if (_rootView != null)
            _rootView.setBackgroundColor(_captionOpen ? 0xCC000000 : _lightBg);

    }

    @Override
    public void destroy() {
        if (hideControlsTimeout != null)
            hideControlsTimeout.cancel();
        if (updateBarInterval != null)
            updateBarInterval.cancel();
        if (omnitureProgressTrackerEvent != null)
            omnitureProgressTrackerEvent.cancel();
    }

    /**
     * Logs the call and returns null when DexBridge reports the comScore SDK disabled; otherwise
     * it builds the tag between start and stop timing marks.
     */
    public static ReducedRequirementsStreamingAnalytics safedk_ReducedRequirementsStreamingAnalytics_init_21621adb69ba6a85a1400a98871154d9() {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;-><init>()V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore",
                "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;-><init>()V");
        ReducedRequirementsStreamingAnalytics analytics = new ReducedRequirementsStreamingAnalytics();
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;-><init>()V");
        return analytics;
    }

    /**
     * Returns before touching the tag when the SDK is disabled; otherwise it forwards the labels
     * and content type between timing marks.
     */
    public static void safedk_ReducedRequirementsStreamingAnalytics_playVideoContentPart_3badb2f25e4f2abbd1a33b3ac19455cc(ReducedRequirementsStreamingAnalytics analytics,
            Map labels, int contentType) {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoContentPart(Ljava/util/Map;I)V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore",
                "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoContentPart(Ljava/util/Map;I)V");
        analytics.playVideoContentPart(labels, contentType);
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->playVideoContentPart(Ljava/util/Map;I)V");
    }

    /**
     * Same guard and timing as the play wrapper, around the tag's stop call.
     */
    public static void safedk_ReducedRequirementsStreamingAnalytics_stop_c274c61786c2c649f85cb8f54dea12d9(ReducedRequirementsStreamingAnalytics analytics) {
        Logger.d("comScoreApplicationTag|SafeDK: Call> Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->stop()V");
        if (!DexBridge.isSDKEnabled("com.comscore")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.comscore", "Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->stop()V");
        analytics.stop();
        stats.stopMeasure("Lcom/comscore/streaming/ReducedRequirementsStreamingAnalytics;->stop()V");
    }

    /**
     * Callbacks for the host: onViewInitialized after the layout is bound, onRestarted before
     * onPlay when a finished video resumes, and onToggleControls on each show or hide.
     */
    public interface MediaControllerListener {
        void onPlay();
        void onViewInitialized();
        void onRestarted();
        void onToggleControls(boolean isShowing);
    }
}
