// Stand-in for the Google Cast framework's IntroductoryOverlay (play-services-cast-framework is not
// served): a plain full-window view over the activity with the title text; a tap dismisses it.
// With setSingleTime it shows once per install, as the framework does.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.mediarouter.app.MediaRouteButton;

public interface IntroductoryOverlay {

    void show();

    void remove();

    interface OnOverlayDismissedListener {
        void onOverlayDismissed();
    }

    class Builder {

        final Activity activity;
        final MediaRouteButton button;
        int titleResId;
        int overlayColorResId;
        boolean singleTime;
        OnOverlayDismissedListener dismissedListener;

        public Builder(Activity activity, MediaRouteButton button) {
            this.activity = activity;
            this.button = button;
        }

        public Builder setTitleText(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder setOverlayColor(int colorResId) {
            this.overlayColorResId = colorResId;
            return this;
        }

        public Builder setSingleTime() {
            this.singleTime = true;
            return this;
        }

        public Builder setOnOverlayDismissedListener(OnOverlayDismissedListener listener) {
            this.dismissedListener = listener;
            return this;
        }

        public IntroductoryOverlay build() {
            return new OverlayView(this);
        }
    }
}

final class OverlayView extends FrameLayout implements IntroductoryOverlay {

    private static final String PREFS = "googlecast-introOverlayShown";

    private final IntroductoryOverlay.Builder builder;

    OverlayView(IntroductoryOverlay.Builder builder) {
        super(builder.activity);
        this.builder = builder;
        if (builder.overlayColorResId != 0) {
            setBackgroundColor(ContextCompat.getColor(builder.activity, builder.overlayColorResId));
        }
        TextView title = new TextView(builder.activity);
        if (builder.titleResId != 0) {
            title.setText(builder.titleResId);
        }
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                remove();
                if (OverlayView.this.builder.dismissedListener != null) {
                    OverlayView.this.builder.dismissedListener.onOverlayDismissed();
                }
            }
        });
    }

    @Override
    public void show() {
        Activity activity = builder.activity;
        if (getParent() != null || builder.button == null || activity.isFinishing()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String key = String.valueOf(builder.titleResId);
        if (builder.singleTime && prefs.getBoolean(key, false)) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (builder.singleTime) {
            prefs.edit().putBoolean(key, true).apply();
        }
    }

    @Override
    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
