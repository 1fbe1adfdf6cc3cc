/*
 * Shows one photo of a gallery owned by the host GalleryViewActivity, with a caption popup
 * overlay. create() stores the photo's index and the total count as arguments, which onCreate
 * reads back. onCreateView then loads the image, registers with the activity for popup changes and
 * calls displayPhotoSlide to fill in the count, credit, title and caption. openPopUp and
 * closePopUp only set the activity's shared popup flag, while togglePhotoInfo reads that flag to
 * show or hide the popup element. onDestroy unregisters from the activity and drops the references
 * that onCreateView took.
 */
package co.dorrilia.tmz.view.photos;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.dorrilia.tmz.data.model.entities.Gallery;
import co.dorrilia.tmz.data.model.entities.Image;
import co.dorrilia.tmz.data.model.utility.ImageSizeManager;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.helpers.primaryaction.ShareData;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.TouchImageView;

import com.google.gson.internal.LinkedTreeMap;
import com.qualara.tmz.R;

import java.lang.reflect.Field;
import java.util.Locale;

public class PhotoGallerySlideFragment extends Fragment implements GalleryViewActivity.OnPopUpChangeListener, ShareData.ImageSource {
    private static final String TAG = PhotoGallerySlideFragment.class.getSimpleName();

    public static final String IMAGE_URL = "image";
    /**
     * Argument keys that create writes and onCreate reads back.
     */
    public static final String PHOTO_INDEX = "page";
    public static final String TOTAL_PHOTOS = "total";

    private int mPageLayout;

    /**
     * Height of the collapsed caption; toggleReadMore also treats this exact maxLines value as
     * meaning "collapsed".
     */
    private static final int ENTRY_TEXT_MAX_LINES = 3;

    /**
     * a generated view with entry content inserted.
     */
    ViewGroup _rootView;
    /**
     * a TouchImageView
     */
    TouchImageView _galleryImage;

    /**
     * holds the GallerViewActivity Context
     */
    GalleryViewActivity _activity;
    /**
     * Zero-based position in the gallery's image array; it is shown to the user as index + 1.
     */
    @SuppressWarnings("unused")
    private int _imageIndex;
    private int _totalImages;

    TextView _popUpEntryText;
    TextView _popUpReadMore;

    Gallery _currentGallery;

    Image _photo;

    View _popUpLayout;

    /**
     * Tapping the popup element closes it, which only clears the activity's popup flag.
     */
    private View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
        public void onClick(View view) {
            if (PhotoGallerySlideFragment.this != null)
                closePopUp();
        }
    };

    private View.OnClickListener _onClickComments = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (_currentGallery != null)
                ActivityLauncher.launchDisqus(getActivity(), _currentGallery);
        }
    };

    /**
     * For example, create(0, 12) produces a slide whose counter reads "1 OF 12".
     */
    public static PhotoGallerySlideFragment create(final int index, final int total) {
        PhotoGallerySlideFragment fragment = new PhotoGallerySlideFragment();

        Bundle args = new Bundle();
        args.putInt(PHOTO_INDEX, index);
        args.putInt(TOTAL_PHOTOS, total);

        if (fragment != null)
            fragment.setArguments(args);

        return fragment;
    }

    public int getLayout() {
        return mPageLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (this != null)
            super.onCreate(savedInstanceState);

        Utility.traceMemory();

        // Arguments must have been set through create; without them getArguments() returns null
        // and these reads throw.
        _imageIndex = getArguments().getInt(PHOTO_INDEX);
        _totalImages = getArguments().getInt(TOTAL_PHOTOS);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The cast requires the host to be GalleryViewActivity, otherwise it throws
        // ClassCastException.
        _activity = (GalleryViewActivity) getActivity();

        _currentGallery = _activity.getGallery();

        // With no gallery, no view is created and no listener is registered, so the fields used
        // later stay null.
        if (_currentGallery == null)
            return null;

        _rootView = (ViewGroup) inflater.inflate(R.layout.photos_gallery_image_slide, container, false);
        // Paired with unregisterPopUpChangeListener in onDestroy.
        _activity.registerPopUpChangeListener(this);

        _galleryImage = (TouchImageView) _rootView.findViewById(R.id.frag_entry_image);
        _galleryImage.setIsAnimatedLoader(true);

        // The index from the arguments must lie inside the images array, or this throws
        // ArrayIndexOutOfBoundsException.
        _photo = _currentGallery.getAssets().getImages()[_imageIndex];

        _galleryImage.setImageUrl(ImageSizeManager.getGalleryImageUrl(_photo));

        _galleryImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // open the popup info layout
                if (PhotoGallerySlideFragment.this != null)
                    openPopUp();
            }
        });

        if (this != null)
            displayPhotoSlide();

        return _rootView;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if (this != null)
            super.onConfigurationChanged(newConfig);
    }

    /**
     * displays the PhotoSlide
     */
    private void displayPhotoSlide() {

        final TextView totalPhotoText = (TextView) _rootView.findViewById(R.id.frag_entry_total_photos);
        final TextView creditText = (TextView) _rootView.findViewById(R.id.frag_entry_credit);
        final RelativeLayout popUpLayout = (RelativeLayout) _rootView.findViewById(R.id.frag_entry_popup);
        _popUpLayout = _rootView.findViewById(R.id.popup_element);

        // For index 4 and total 20 this gives "5 OF 20", which is written to both the overlay and
        // the popup.
        final String photoCount = Integer.toString(_imageIndex + 1) + " OF " + Integer.toString(_totalImages);
        totalPhotoText.setText(photoCount);
        final TextView popTotalPhotoText = (TextView) _popUpLayout.findViewById(R.id.popup_total_photos);
        popTotalPhotoText.setText(photoCount);

        // The gallery-wide credit is applied first, so the per-photo credit below can replace it.
        String photoCredit = _currentGallery.getAdditionalProperties().getPhotoCredit();
        if (!Utility.isNullOrEmpty(photoCredit)) {
            photoCredit = Html.fromHtml(photoCredit.trim()).toString();
            creditText.setText(photoCredit);
            final TextView popCreditText = (TextView) _popUpLayout.findViewById(R.id.popup_credit);
            popCreditText.setText(photoCredit);
        }
        try {
            // a per-photo credit overrides the gallery credit
            final LinkedTreeMap<?, ?> props = (LinkedTreeMap<?, ?>) _photo.getAdditionalProperties();
            // When the map has no "photoCredit" entry, get returns null and toString throws; the
            // catch below then leaves the gallery credit in place.
            String credit = props.get("photoCredit").toString();
            if (!Utility.isNullOrEmpty(credit)) {
                // The per-photo credit is trimmed and HTML-decoded like the gallery credit.
                credit = Html.fromHtml(credit.trim()).toString();
                creditText.setText(credit);
                final TextView popCreditText = (TextView) _popUpLayout.findViewById(R.id.popup_credit);
                popCreditText.setText(credit);
            }

        } catch (Exception e) {
            // Any failure in the per-photo credit is only printed and does not stop the rest of
            // the slide from being set up.
            e.printStackTrace();
        }

        final TextView popUpTitle = (TextView) _popUpLayout.findViewById(R.id.popup_entry_title);
        // Uppercasing with Locale.US keeps the result independent of the device locale.
        popUpTitle.setText(_activity.getGallery().getTitle().toUpperCase(Locale.US));

        _popUpEntryText = (TextView) _popUpLayout.findViewById(R.id.popup_entry_text);
        _popUpReadMore = (TextView) _popUpLayout.findViewById(R.id.popup_read_more);
        try {
            final String htmlText = _photo.getContentParsed().getContent();
            if (this != null)
                setPopupEntryText(htmlText);
        } catch (Exception e1) {
            // If the caption can't be read, only a debug log is written and the rest of the popup
            // is still set up.
            Log.d(TAG, "displayPhotoSlide: can't set popup text: " + e1.getMessage());
        }

        // The overlay is made visible here, while togglePhotoInfo decides the popup element's own
        // visibility from the activity flag.
        creditText.setVisibility(View.VISIBLE);
        totalPhotoText.setVisibility(View.VISIBLE);
        popUpLayout.setVisibility(View.VISIBLE);

        _popUpLayout.setOnClickListener(cancel_button_click_listener);

        if (this != null)
            togglePhotoInfo();
    }

    /**
     * The caption is set exactly as given; whether the read-more toggle is shown is decided later
     * by prepareReadMore.
     */
    private void setPopupEntryText(final String htmlText) {

        _popUpEntryText.setText(htmlText);

        _popUpReadMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                toggleReadMore();
            }
        });
    }

    /**
     * Line counts are only known after layout, so the check waits for the caption's next pre-draw.
     * When the caption has more than three lines, it is collapsed and the toggle is shown, and
     * returning false cancels the current frame so the text is redrawn collapsed.
     */
    private void prepareReadMore() {
        _popUpEntryText
                .getViewTreeObserver()
                .addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself first so it fires only once; each
                                // time togglePhotoInfo opens the popup, a new one is added.
                                _popUpEntryText.getViewTreeObserver()
                                        .removeOnPreDrawListener(this);
                                if (_popUpEntryText.getLineCount() > ENTRY_TEXT_MAX_LINES) {
                                    // text has collapsable content
                                    toggleReadMore();
                                    _popUpReadMore.setVisibility(View.VISIBLE);
                                    return false;
                                }
                                return true;
                            }
                        });
    }

    /**
     * The state is read from maxLines: any value other than 3, including the default, counts as
     * expanded. For a 5-line caption, the first call cuts it to 3 ellipsized lines and labels the
     * toggle "read more"; the next call restores all lines and shows "read less".
     */
    private void toggleReadMore() {
        if (_popUpEntryText.getMaxLines() != ENTRY_TEXT_MAX_LINES) {
            _popUpEntryText.setMaxLines(ENTRY_TEXT_MAX_LINES);
            _popUpEntryText.setEllipsize(TextUtils.TruncateAt.END);
            _popUpReadMore.setText(R.string.photo_gallery_read_more);
        } else {
            _popUpEntryText.setMaxLines(Integer.MAX_VALUE);
            _popUpEntryText.setEllipsize(null);
            _popUpReadMore.setText(R.string.photo_gallery_read_less);
        }
    }

    public void resetReadMore() {
        // Collapses the caption only if it was found long enough to show the toggle and is
        // currently expanded; before onCreateView, _popUpReadMore is null and nothing happens.
        if (_popUpReadMore != null && _popUpReadMore.getVisibility() == View.VISIBLE && _popUpEntryText.getMaxLines() != ENTRY_TEXT_MAX_LINES) {
            if (this != null)
                toggleReadMore();
        }
    }

    public ClearableImageView getImageView() {
        return _galleryImage;
    }

    /**
     * Opens the popUp info layout
     */

    public void openPopUp() {

        // No views change here; visibility follows in togglePhotoInfo, which reads this flag.
        _activity.setPopUpOpen(true);

    }

    /**
     * closes the popUp info layout
     */

    public void closePopUp() {

        _activity.setPopUpOpen(false);

    }

    /**
     * displays/hides photo info: Entry Text, Credit, Photo Count
     */
    @Override
    public void togglePhotoInfo() {

        // When opening, prepareReadMore is set up before the popup becomes visible, so the caption
        // is measured on the first draw after it appears.
        final boolean isPopUpOpen = _activity.getPopUpOpen();
        View popupElement = _rootView.findViewById(R.id.popup_element);

        if (popupElement != null) {
            if (!isPopUpOpen) {
                popupElement.setVisibility(View.GONE);

            } else {
                prepareReadMore();
                popupElement.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * This and doNext forward to the host activity, so they need onCreateView to have set
     * _activity and fail once onDestroy has cleared it.
     */
    public void doReset() {
        _activity.reset();
    }


    public void doNext() {
        _activity.next();
    }

    public int getImageIndex() {
        return _imageIndex;
    }

    @Override
    public Uri getImageUri() {
        // Builds the share URI from whatever image the view currently shows.
        return Utility.getUriFromImageView(_galleryImage, "sharedata");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onDetach() {
        if (this != null)
            super.onDetach();

        try {
            // Uses reflection to clear the private child fragment manager field of
            // android.app.Fragment after detaching; if the field is missing or can't be set, the
            // exception is only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // _activity is still null if onCreateView never ran, hence the check before unregistering.
        if (_activity != null)
            _activity.unregisterPopUpChangeListener(this);
        _activity = null;

        _currentGallery = null;

        if (_galleryImage != null)
            _galleryImage.setOnClickListener(null);

        // _rootView is null when onCreateView returned early because there was no gallery.
        Utility.releaseSubviews(_rootView);

        if (_popUpLayout != null) {
            _popUpLayout.setOnClickListener(null);

            if (this == null)
                return;
        }
        // The superclass runs last, after the listeners and references have been cleared.
        super.onDestroy();
    }

}
