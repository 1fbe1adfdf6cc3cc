/*
 * Builds the last page of a photo gallery viewer. A boolean argument picks whether it is the
 * gallery's closing page or a "keep going" page shown between galleries. The factory stores the
 * image and mode in the arguments; onCreateView reads them, pulls the gallery and related items
 * from the host GalleryViewActivity, and fills an EndExperienceViewHolder. Tapping the header
 * image either resets or advances the activity and reports an analytics action. The holder then
 * serves orientation changes, share image lookups and primary button placement until onDestroy
 * releases it.
 */
package co.dorrilia.tmz.view.photos;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.view.generic.EndExperienceViewHolder;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareData;
import co.dorrilia.tmz.view.widgets.MoreContentModule;
import co.dorrilia.tmz.view.widgets.RequestButton;
import co.dorrilia.tmz.view.widgets.listeners.RequestButtonHandler;
import co.dorrilia.utility.FontManager;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * As a ShareData.ImageSource, sharing uses whatever the header image view currently shows.
 */
public class PhotoGalleryEndFragment extends Fragment implements ShareData.ImageSource
{

    //region statics
    private static final String IS_END_GALLERY = "IsEnd";
    //endregion

    //region fields
    private EndExperienceViewHolder _endExperience;
    /**
     * Set by a cast in onCreateView, so the fragment must be hosted by GalleryViewActivity or that
     * cast throws ClassCastException.
     */
    private GalleryViewActivity _activity;
    /**
     * True for the closing page, false for the keep-going page.
     */
    private boolean _isEndGallery;
    //endregion

    public static PhotoGalleryEndFragment create(String image, boolean isEndGallery)
    {
        final PhotoGalleryEndFragment fragment = new PhotoGalleryEndFragment();

        // Values go in the arguments bundle rather than fields so they survive the framework
        // recreating the fragment.
        final Bundle args = new Bundle();
        args.putString("image", image);
        args.putBoolean(IS_END_GALLERY, isEndGallery);

        if (fragment != null)
            fragment.setArguments(args);

        return fragment;
    }

    //region lifecycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        _activity = (GalleryViewActivity) getActivity();

        final Gallery gallery = _activity.getGallery();

        // With no gallery no view or holder is built and _endExperience stays null, which the null
        // checks in onConfigurationChanged, getImageUri and onDestroy allow for.
        if (gallery == null)
            return null;

        final View rootView = inflater.inflate(R.layout.generic_end_of_experience_page, null);
        _endExperience = new EndExperienceViewHolder(rootView);

        // End gallery
        _isEndGallery = getArguments().getBoolean(IS_END_GALLERY, true);

        // "Keep going" screen uses its own title font and font sizes
        if (!_isEndGallery)
        {
            ((TextView) rootView.findViewById(R.id.end_of_experience_item_title))
                    .setTypeface(FontManager.getFont(R.string.proxima_black));

            // The keep-going mode overrides the holder's four font sizes, passed in the order
            // setFontSizes expects.
            _endExperience.setFontSizes(38f, 49f, 14.6667f, 14.6667f);
        }

        final String image = getArguments().getString("image");
        // With _isEndGallery true the heading is the gallery title and the button reads "View
        // again"; false gives "You're on a roll!" and "Keep going!".
        final String headingText = _isEndGallery ? gallery.getTitle() : "You're on a roll!";
        final String primaryButtonText = _isEndGallery ? "View again" : "Keep going!";

        _endExperience.configure(image, headingText, _isEndGallery, primaryButtonText,
                _onClickHeaderImage, R.dimen.photo_endgallery, R.dimen.photo_endgallery_landscape);
        // Sets the starting orientation; later changes come through onConfigurationChanged.
        _endExperience.updateOrientation(Utility.getOrientation() == Configuration.ORIENTATION_LANDSCAPE);

        // More galleries
        final ArrayList<RequestButton.Data> relatedGalleries = _activity.getRelatedGalleries();
        final String instructionText = _isEndGallery ? "MORE GALLERIES" : "OR SOMETHING ELSE";
        // Each module gets its own RequestButtonHandler built from the host activity.
        _endExperience.getRelatedContentModule().setItems(instructionText, relatedGalleries,
                R.layout.photos_related_content_button, false,
                new RequestButtonHandler(getActivity()), 3, net.sydalor.sdk.R.color.black);

        // Tags
        _endExperience.getTagsModule().setItems("EVEN MORE", MoreContentModule.processEntityAssets(gallery),
                R.layout.module_tags_button, true,
                new RequestButtonHandler(getActivity()), 5, net.sydalor.sdk.R.color.black);

        return rootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (this != null)
            super.onConfigurationChanged(newConfig);

        // Orientation is read from the new configuration, not from Utility, because it describes
        // the change being applied.
        final boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        // Skips the update when no view was built or the fragment is no longer attached.
        if (_endExperience != null && getActivity() != null)
            _endExperience.updateOrientation(isLandscape);
    }
    //endregion

    //region implement ShareData.ImageSource
    @Override
    public Uri getImageUri()
    {
        // When no view was built, null is passed straight to Utility.getUriFromImageView.
        final ImageView headerImage = _endExperience != null
                ? _endExperience.getHeaderImage() : null;

        return Utility.getUriFromImageView(headerImage, "sharedata");
    }
    //endregion

    //region listeners
    private View.OnClickListener _onClickHeaderImage = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Follows the mode chosen in onCreateView: the closing page restarts the gallery, the
            // keep-going page moves on.
            if (_isEndGallery)
            {
                _activity.reset();

                // The title is read from the activity's gallery at click time.
                Omniture.trackAction(
                        new OmnitureActions.ReadAgainAction(_activity.getGallery().getTitle()));
            }
            else
            {
                _activity.next();

                Omniture.trackAction(OmnitureActions.keepGoingAction);
            }

        }
    };
    //endregion

    public void setPrimaryActionPosition()
    {
        // Needs onCreateView to have built the holder. The activity's current button params pass
        // through the holder, and the result is stored back before the button is shown.
        final RelativeLayout.LayoutParams p = _endExperience.updatePrimaryActionButton(_activity.getPrimaryActionButtonLayoutParams());
        _activity.setPrimaryActionButtonLayoutParams(p);
        _activity.showPrimaryActionButton();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onDetach()
    {
        if (this != null)
            super.onDetach();

        // Drop the child fragment manager so it is not reused after detach
        try
        {
            // Reflection on the platform Fragment's private field; any failure, such as the field
            // not existing, is caught and printed so detach still finishes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        // The null check covers the early return in onCreateView.
        if (_endExperience != null)
        {
            _endExperience.destroy();
            _endExperience = null;
        }

        // Clears the activity reference so the destroyed fragment no longer holds it.
        _activity = null;

        if (this != null)
            super.onDestroy();
    }

}
