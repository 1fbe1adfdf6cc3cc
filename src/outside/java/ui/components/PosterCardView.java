/*
 * Poster card that inflates its layout and looks up the title, poster, duration and just-watched
 * views once in the constructor. It also applies equal padding on every side from a dimension
 * resource. Each setter fills one of those views, and the poster image is loaded through an
 * ImageLoader that the caller passes in.
 */
package ui.components;

import app.util.ValueUtils;

import helpers.DurationFormatter;
import helpers.ImageLoader;

import res.Dimens;
import res.Drawables;
import res.Ids;
import res.LayoutIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

public class PosterCardView extends RelativeLayout {
    private TextView mTitle;
    private TextView mJustWatchedTextView;
    private ImageView mPoster;
    private TextView mDuration;

    public PosterCardView(Context context) {
        this(context, null);
    }

    public PosterCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PosterCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, LayoutIds.poster_card, this);
        
        mTitle = findViewById(Ids.poster_title);
        mJustWatchedTextView = findViewById(Ids.poster_just_watched);
        mPoster = findViewById(Ids.poster_image);
        mDuration = findViewById(Ids.poster_duration);
        
        int padding = getResources().getDimensionPixelSize(Dimens.poster_card_padding);
        
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Zero hides the badge. Any negative value shows "Live" on the live background. Positive
     * values are converted to double and formatted by DurationFormatter on the normal background.
     */
    public void setDuration(int duration) {
        if (duration != 0) {
            boolean isLive = duration <= -1;
            String formattedDuration = isLive ? "Live" : DurationFormatter.format((double) duration);
            @DrawableRes int drawable = isLive ? Drawables.duration_live_background : Drawables.duration_background;

            mDuration.setText(formattedDuration);
            mDuration.setBackgroundResource(drawable);
            mDuration.setVisibility(VISIBLE);
        } else {
            mDuration.setText("");
            mDuration.setVisibility(GONE);
        }
    }

    public void setJustWatchedVisibility(boolean visible) {
        mJustWatchedTextView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Writes to the same text view that setJustWatchedVisibility shows or hides.
     */
    public void setNextUpText(String text) {
        text = ValueUtils.nullToEmpty(text);
        mJustWatchedTextView.setText(text);
    }

    public void setPoster(ImageLoader loader, String url) {
        loader.load(mPoster, url);
    }

    /**
     * When isTopFive is set, the zero-based index becomes a one-based rank prefix: index 0 with
     * title Movie gives "1. Movie".
     */
    public void setTitle(String title, int index, boolean isTopFive) {
        title = ValueUtils.nullToEmpty(title);

        if (isTopFive) {
            title = (index+1) + ". " + title;
        }

        mTitle.setText(title);
    }
}
