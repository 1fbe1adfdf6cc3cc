/*
 * Finds the header image and the restart image and text of a landscape end screen once in the
 * constructor, then configure fills them in and binds the restart click.
 */
package co.dorrilia.tmz.view.generic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.dorrilia.widgets.FixedRatioImageView;

import com.qualara.tmz.R;

/**
 * Holds the views of the landscape end-of-experience screen.
 */
public class EndExperienceLandViewHolder {

    private FixedRatioImageView headerImage;
    private ImageView restartImageView;
    private TextView restartTextView;
    private View root;

    /**
     * Constructor.
     */
    public EndExperienceLandViewHolder(View root) {
        this.root = root;

        this.root.setClickable(true); // This view is taking care of the click events on it.

        headerImage = (FixedRatioImageView) root.findViewById(R.id.end_of_experience_header_image_land);
        restartImageView = (ImageView) root.findViewById(R.id.end_of_experience_action_image_land);
        restartTextView = (TextView) root.findViewById(R.id.end_of_experience_action_text_land);
    }

    public void configure(String headerUrl, boolean useRestart, String restartText, View.OnClickListener restartClick) {
        headerImage.setImageUrl(headerUrl);
        // Only the image takes the click; the text view gets no listener.
        restartImageView.setOnClickListener(restartClick);
        restartTextView.setText(restartText);

        // The lookup uses the same id as restartImageView, so this hides that same view while the
        // restart text stays shown.
        if (!useRestart) {
            root.findViewById(R.id.end_of_experience_action_image_land).setVisibility(View.GONE);
        }
    }
}
