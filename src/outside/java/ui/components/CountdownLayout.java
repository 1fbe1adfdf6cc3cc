/*
 * Shows a countdown label, a title and a circular progress bar, all inflated from one layout
 * resource. init looks up the three child views, and the setters and startCountdown then drive
 * them. startCountdown first cancels any running animation, so only one animator updates the bar
 * at a time.
 */
package ui.components;

import res.Ids;
import res.LayoutIds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Layout with a countdown text, a title and a circular progress indicator.
 */
public class CountdownLayout extends ConstraintLayout {
    protected CircularProgressIndicator mProgress;
    protected TextView mCountdownTxt;
    protected TextView mTitle;
    protected ValueAnimator mCountdownAnimation;

    public CountdownLayout(Context context) {
        this(context, null);
    }

    public CountdownLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        inflate(getContext(), LayoutIds.countdown_layout, this);

        mCountdownTxt = findViewById(Ids.countdown_text);
        mTitle = findViewById(Ids.countdown_title);
        mProgress = findViewById(Ids.countdown_progress);
    }

    public void setNextUpText(String text) {
        mCountdownTxt.setText(text);
    }

    public void setNextUpVisibility(int visibility) {
        mCountdownTxt.setVisibility(visibility);
    }

    public void setTitle(String title) {
        mTitle.setText(title == null ? "" : title);
    }

    /**
     * maxTime must be nonzero, or the integer division throws. The bar fills toward 100 as time
     * runs out: maxTime 10 and currentTime 4 give 100 - 40 = 60, which is animated from 60 to 100
     * over 4000 ms.
     */
    public void startCountdown(int maxTime, int currentTime) {
        stopCountdown();

        int progress = 100 - (currentTime * 100 / maxTime);

        mCountdownAnimation = ValueAnimator.ofInt(progress, 100);
        mCountdownAnimation.setDuration(currentTime * 1000);
        mCountdownAnimation.start();
        mCountdownAnimation.addUpdateListener(animation -> {
            int progressValue = (int) animation.getAnimatedValue();
            mProgress.setProgress(progressValue);
        });

        setNextUpVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until a countdown has been started. After that, it cancels the animator, hides
     * the countdown text and resets the bar to zero.
     */
    public void stopCountdown() {
        if (mCountdownAnimation != null) {
            mCountdownAnimation.cancel();
            setNextUpVisibility(View.GONE);
            mProgress.setProgress(0);
        }
    }
}
