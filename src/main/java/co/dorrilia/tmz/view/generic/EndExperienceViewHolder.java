/*
 * Sizes and fills a portrait or landscape end-of-experience screen. The constructor finds the
 * views and sets default font sizes. configure stores the content, the click handler and two
 * aspect-ratio resource ids, and updateOrientation applies fonts, widths and the header aspect
 * ratio, keeping the resulting image height. That height sizes the spacing view and positions the
 * button in updatePrimaryActionButton, so configure and then updateOrientation should run before
 * the button is placed. destroy clears the click listener and releases the subviews.
 */
package co.dorrilia.tmz.view.generic;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.view.widgets.MoreContentModule;
import co.dorrilia.utility.DisplayUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.FixedRatioImageView;

import com.qualara.tmz.R;

/**
 * Holds the views of the end-of-experience screen and adapts them
 * to the current orientation.
 */
public class EndExperienceViewHolder {

    private FixedRatioImageView _headerImage;
    private MoreContentModule _relatedContentModule;
    private MoreContentModule _tagsModule;
    private View _spacing;
    private TextView _restartTextView;
    private TextView _titleTextView;
    private View _root;
    private float _actionLandscapeTextSize;
    private float _actionTextSize;

    /**
     * Header height in pixels from the last updateOrientation; 0 before that call.
     */
    private int _imageHeight;
    private float _titleLandscapeTextSize;
    private float _titleTextSize;
    /**
     * Resource ids given to configure and read through Resource.floatingPoint; both are 0 until
     * configure runs.
     */
    private int _landscapeDimension;
    private int _portraitDimension;
    private int _maxTextWidth;

    /**
     * Constructor.
     */
    public EndExperienceViewHolder(View root) {
        _root = root;

        _root.setClickable(true); // This view is taking care of the click events on it.
        _spacing = _root.findViewById(R.id.end_of_experience_image_spacing);
        _titleTextView = (TextView) _root.findViewById(R.id.end_of_experience_item_title);
        _restartTextView = (TextView) _root.findViewById(R.id.end_of_experience_action_text);
        _headerImage = (FixedRatioImageView) _root.findViewById(R.id.end_of_experience_header_image);
        _relatedContentModule = (MoreContentModule) _root.findViewById(R.id.end_of_experience_related_content);
        _tagsModule = (MoreContentModule) _root.findViewById(R.id.end_of_experience_tags_module);

        // Base cap on title width; landscape scales it by the ratio of landscape to portrait title
        // size.
        _maxTextWidth = (int) Utility.toPixels(300f);

        _titleTextSize = 23f;
        _titleLandscapeTextSize = 30f;
        _actionTextSize = 14.6667f;
        _actionLandscapeTextSize = 14.6667f;
    }

    public View getView() {
        return _root;
    }

    public void setFontSizes(float titleSize, float titleLandscapeSize, float actionSize, float actionLandscapeSize) {
        _titleTextSize = titleSize;
        _titleLandscapeTextSize = titleLandscapeSize;
        _actionTextSize = actionSize;
        _actionLandscapeTextSize = actionLandscapeSize;
    }

    public void updateOrientation(boolean isLandscape) {
        float aspectRatio;
        int screenWidth = DisplayUtility.getScreenWidth();
        if (isLandscape) {
            aspectRatio = Resource.floatingPoint(_landscapeDimension);
            _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _titleLandscapeTextSize);
            // With the default sizes 30 and 23, a 600 px cap becomes 600 * (30 / 23) ≈ 782.6, cast
            // down to 782, so the larger font keeps roughly the same characters per line.
            _titleTextView.setMaxWidth((int) (_maxTextWidth * (_titleLandscapeTextSize / _titleTextSize)));
            _restartTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _actionLandscapeTextSize);

            ViewGroup.LayoutParams lp = _tagsModule.getLayoutParams();
            if (lp != null) {
                // The tags module takes the screen height in pixels as its width; if it has no
                // layout params yet, nothing changes.
                lp.width = DisplayUtility.getScreenHeight();
            }
        } else {
            aspectRatio = Resource.floatingPoint(_portraitDimension);
            _titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _titleTextSize);
            _titleTextView.setMaxWidth(_maxTextWidth);
            _restartTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, _actionTextSize);

            ViewGroup.LayoutParams lp = _tagsModule.getLayoutParams();
            if (lp != null) {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

        _headerImage.setAspectRatio(aspectRatio);
        // Kept in _imageHeight so updatePrimaryActionButton can place the button at the image's
        // lower edge.
        _imageHeight = FixedRatioImageView.calculateHeight(screenWidth, aspectRatio);
        // The spacing view gets the header's height; configure gives it the restart click
        // listener.
        _spacing.getLayoutParams().height = _imageHeight;
    }

    public void configure(String headerUrl, String title, boolean useRestart, String restartText, View.OnClickListener restartClick,
                          int portraitDimension, int landscapeDimension) {
        _headerImage.setImageUrl(headerUrl);
        _spacing.setOnClickListener(restartClick);
        _titleTextView.setText(title);
        _restartTextView.setText(restartText);

        if (!useRestart) {
            // Only the action image is hidden; the restart text and the spacing click stay set.
            _root.findViewById(R.id.end_of_experience_action_image).setVisibility(View.GONE);
        }

        _portraitDimension = portraitDimension;
        _landscapeDimension = landscapeDimension;

        //fixed width so the content is not full width
        int contentWidth = (int) DisplayUtility.toPixels(360f);
        // The related content module is fixed at 360 dp converted to pixels; the tags module's
        // width is left to updateOrientation.
        ViewGroup.LayoutParams lp = _relatedContentModule.getLayoutParams();
        lp.width = contentWidth;

        //set header size
        float headingSize = 23.333F;
        // Both modules get the same heading size and the same headingMonkeySize value.
        Integer headingMonkeySize = (int) Utility.toPixels(-19f);
        _relatedContentModule.setHeadingSize(headingSize, headingMonkeySize);
        _tagsModule.setHeadingSize(headingSize, headingMonkeySize);
    }

    public MoreContentModule getRelatedContentModule() {
        return _relatedContentModule;
    }

    public MoreContentModule getTagsModule() {
        return _tagsModule;
    }

    public RelativeLayout.LayoutParams updatePrimaryActionButton(RelativeLayout.LayoutParams lp) {

        // A null lp is returned unchanged.
        if (lp != null) {
            // An anchor of 0 removes the bottom alignment rule before the top rule is added, so
            // the two rules do not conflict.
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            lp.leftMargin = 0;
            // For an image height of 400 and a button height of 80, the top margin is 400 - 40 =
            // 360.
            lp.topMargin = _imageHeight - lp.height / 2;    //we subtract half the button height here assuming the button is centered on top of the image
            lp.bottomMargin = 0;
        }

        return lp;
    }

    public ImageView getHeaderImage() {
        return _headerImage;
    }

    public void destroy() {
        // The listener is cleared before the subviews are released.
        if (_spacing != null) {
            _spacing.setOnClickListener(null);
        }
        Utility.releaseSubviews(_root);
    }
}
