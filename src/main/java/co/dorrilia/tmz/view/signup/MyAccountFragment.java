/*
 * Shows and edits the signed-in user's account. onCreateView wires the form and queues a load
 * request keyed by the stored access token; its listener fills email, username, avatar and the
 * notification switch, then snapshots those values into the validator. The validator reports
 * validity and change through setIsValid and setHasChanged, and both together gate the save
 * button. Saving sends only changed fields in the query string. A new avatar comes from a gallery
 * or camera intent and is downsampled, JPEG-encoded and uploaded as a multipart body. Logout and
 * load failures clear the authentication data and finish the activity.
 */
package co.dorrilia.tmz.view.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.response.CrowdFusionResponse;
import co.dorrilia.tmz.data.model.user.UserProfile;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.data.service.requests.crowdfusion.CrowdFusionRequestFactory;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.ClearableImageView;
import co.dorrilia.widgets.CustomFontEditText;
import co.dorrilia.widgets.TMZScrollView;

import com.apptentive.android.sdk.Apptentive;
import com.qualara.tmz.R;

import cz.msebera.android.httpclient.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

/**
 * Registers itself with the validator, which drives the save button, and with the scroll view,
 * which drives the title layering.
 */
public class MyAccountFragment extends Fragment implements FormValidator.ValidatableFormListener, TMZScrollView.TMZScrollViewListener {

    private View _fragmentView;

    private View _titleContainer;
    private TMZScrollView _scrollContainer;

    private Button _avatarButton;
    private Button _save;
    private Button _myComments;
    private Button _logout;
    private ClearableImageView _avatar;
    /**
     * Compares each field against the values captured by saveCurrentValues, so change detection is
     * only meaningful after that snapshot has been taken.
     */
    FormValidator _validator;
    CustomFontEditText _email;
    CustomFontEditText _username;
    CustomFontEditText _password;
    Switch _subscribe;
    Switch _notifications;


    /**
     * Both flags must be true for save to be enabled; each is updated separately by its own
     * validator callback.
     */
    private boolean _hasFormChanged;
    private boolean _isFormValid;

    /**
     * Read once in onCreateView and placed in the query string of every request this fragment
     * queues.
     */
    private String _accessToken;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    static final int REQUEST_GALLERY_IMAGE = 2;


    public static MyAccountFragment create() {
        return new MyAccountFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _fragmentView = View.inflate(getActivity(), R.layout.account_my_tmz, null);
        Toolbar tb = (Toolbar) _fragmentView.findViewById(R.id.my_tmz_toolbar);
        // Opaque white title on an opaque black toolbar.
        tb.setTitleTextColor(0xFFFFFFFF);
        tb.setBackgroundColor(0xFF000000);
        ((SignUpActivity) getActivity()).setSupportActionBar(tb);
        ((SignUpActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle("Account");

        Apptentive.engage(getActivity(), "account_event");

        _scrollContainer = (TMZScrollView) _fragmentView.findViewById(R.id.account_container);
        _scrollContainer.setOnTouchListener(Utility.getRemoveFocusListener(this));
        // Lets onScrollChanged swap which of the title and the content is drawn on top.
        _scrollContainer.setTMZScrollViewListener(this);

        _titleContainer = _fragmentView.findViewById(R.id.sign_up_title_container);
        // At scroll offset zero the title must overlay the content; onScrollChanged keeps this in
        // sync afterwards.
        _titleContainer.bringToFront();

        _avatarButton = (Button) _fragmentView.findViewById(R.id.account_user_avatar_button);
        _avatarButton.setOnClickListener(_onClickAvatar);
        _email = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_email);
        _username = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_username);

        _password = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_password);
        _password.setOnEditorActionListener(_onCompleteInputListener);

        _subscribe = (Switch) _fragmentView.findViewById(R.id.sign_up_subscribe);
        _subscribe.setOnCheckedChangeListener(_onToggleSubscribe);

        _notifications = (Switch) _fragmentView.findViewById(R.id.account_notifications);
        _notifications.setOnCheckedChangeListener(_onToggleNotifications);

        _avatar = (ClearableImageView) _fragmentView.findViewById(R.id.account_user_avatar);

        _logout = (Button) _fragmentView.findViewById(R.id.account_logout_button);
        _logout.setOnClickListener(_onClickLogout);

        _save = (Button) _fragmentView.findViewById(R.id.account_save_button);
        _save.setOnClickListener(_onSubmitProfile);
        // Stays disabled until the validator reports a form that is both valid and changed.
        _save.setEnabled(false);

        _myComments = (Button) _fragmentView.findViewById(R.id.account_my_comments);
        _myComments.setOnClickListener(_onClickComments);

        _myComments = (Button) _fragmentView.findViewById(R.id.account_my_comments);

        // Tracks email, password and username; submitProfile later asks hasTextChanged about each
        // of these three.
        _validator = new FormValidator(_email, _password, null, null, new CustomFontEditText[]{_username}, null);
        // Makes this fragment the receiver of setIsValid and setHasChanged.
        _validator.setValidatableFormListener(this, true);
        _validator.setAllowEmptyPassword(true); // Password may be left empty in the account view.

        // Any exception while reading the token or queuing the load signs the user out, closes the
        // activity and returns no view.
        try {
            _accessToken = TMZApplication.get().getAuthenticationData().getAuth0AccessToken();
            loadAccountData(_accessToken);
        } catch (Exception e) {
            TMZApplication.get().setAuthenticationData(null);
            Utility.showToast(R.string.account_view_error);
            getActivity().finish();
            return null;
        }
        return _fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        try {
            // Sets the private child fragment manager field to null through reflection; if the
            // field is absent or inaccessible, the exception is only printed and detach still
            // completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Attached only after account data loads. On every focus change it writes the trimEnd result
     * back into the field, and it hides the hint while the field is focused.
     */
    private View.OnFocusChangeListener _onSelectPassword = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String password = Utility.trimEnd(_password.getText().toString());
            _password.setText(password);

            // Checked only when focus leaves. For example, "ab cd" still contains a space after
            // trimming, so the toast is shown.
            if (!hasFocus && password.indexOf(' ') != -1) {
                Utility.showToast(R.string.password_with_space);
            }

            _password.setHint(hasFocus ? "" : Resource.string(R.string.hint_password));
        }
    };


    private void loadUserAvatar(String avatarUrl) {
        _avatar.setImageUrl(avatarUrl);
    }


    private void loadAccountData(String accessToken) {
        // Binds the error-dialog listener to the current activity before the request can fail.
        _populateAccountData.setActivity((BaseActivity) getActivity());

        ((BaseActivity) getActivity()).showLoadDialog("Loading account...", true);

        // The token is the only query parameter; the response goes to _populateAccountData.
        TMZBaseRequest request =
                CrowdFusionRequestFactory.createRequest(0, "?userAuthKey=" + accessToken, null, _populateAccountData);
        TMZApplication.get().getContentLoader().queueRequest(request);
    }


    // Populate view from data.
    private ErrorDialogDataListener _populateAccountData = new ErrorDialogDataListener() {
        @Override
        public void onDataReady(TMZDataSource data) {
            // The response can arrive after the fragment is detached; no views are touched then.
            if (MyAccountFragment.this.getActivity() == null) {
                return;
            }
            ((BaseActivity) MyAccountFragment.this.getActivity()).closeDialog();
            UserProfile user;

            // A non-CrowdFusionResponse payload or null data throws here and takes the sign-out
            // path.
            try {
                CrowdFusionResponse crowdFusionResponse = (CrowdFusionResponse) data.getData();
                user = crowdFusionResponse.user;
            } catch (Exception e) {
                Utility.log(e);

                // Error occurred. Sign out and close the screen.
                TMZApplication.get().setAuthenticationData(null);
                Utility.showToast(R.string.account_view_error);
                MyAccountFragment.this.getActivity().finish();
                return;
            }

            // Failed to get user data, bail...
            if (user == null) {
                // With no user, the fields stay empty and no validator snapshot is taken.
                return;
            }

            _email.setText(user.email);

            _password.setHint(R.string.hint_password);
            // Attached only now, so the trim-and-rewrite logic never runs on the empty form during
            // loading.
            _password.setOnFocusChangeListener(_onSelectPassword);

            _username.setText(user.displayName);

            String userPicture = user.avatarUrl;
            // Falls back to the picture in the decoded token. If that also fails, the null or
            // empty value is still passed to loadUserAvatar.
            if (Utility.isNullOrEmpty(userPicture)) {
                try {
                    userPicture = TMZApplication.get().getAuthenticationData().getDecodedToken().picture;
                } catch (Exception e) {
                    Utility.log("Could not get avatar picture from decoded token");
                }
            }
            loadUserAvatar(userPicture);
            // Taken after the text is set, so the loaded values count as unchanged and save stays
            // disabled. Setting the switch afterwards fires _onToggleNotifications if its state
            // differs, which saves the same setting back.
            _validator.saveCurrentValues();
            _notifications.setChecked(TMZApplication.get().getSettings().notificationsEnabled);
        }
    };


    private void updateSaveEnabled() {
        // For example, a valid but untouched form gives true && false, so save stays disabled.
        _save.setEnabled(_isFormValid && _hasFormChanged);
    }

    @Override
    public void setIsValid(boolean isValid) {
        _isFormValid = isValid;
        updateSaveEnabled();
    }

    @Override
    public void setHasChanged(boolean hasChanged) {
        _hasFormChanged = hasChanged;
        updateSaveEnabled();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the vertical scroll offset. Once scrolled, the content is drawn over the title;
        // back at the top, the title is raised again. invalidate forces a redraw with the new
        // order.
        if (t > 0) {
            _scrollContainer.bringToFront();
        } else {
            _titleContainer.bringToFront();
        }
        _fragmentView.invalidate();
    }

    private TextView.OnEditorActionListener _onCompleteInputListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean returnResult = false;

            // Only the Done action is consumed; other actions return false and keep their default
            // handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utility.hideKeyboardAndClearFocus(getActivity());
                returnResult = true;

                // Uses the same gate as the button, so Done cannot submit an invalid or unchanged
                // form.
                if (_save.isEnabled()) {
                    _onSubmitProfile.onClick(_save);
                }
            }
            return returnResult;
        }
    };


    private CompoundButton.OnCheckedChangeListener _onToggleNotifications = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton v, boolean isChecked) {
            // Persisted immediately, independent of the save button and of any server request.
            TMZApplication.get().getSettings().notificationsEnabled = isChecked;
            TMZApplication.get().getSettings().save();
        }
    };



    private CompoundButton.OnCheckedChangeListener _onToggleSubscribe = null;

    private View.OnClickListener _onSubmitProfile = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            submitProfile();
        }
    };

    private View.OnClickListener _onClickComments = null;

    private View.OnClickListener _onClickLogout = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Clears authentication before finishing, so the next screen sees the user as signed
            // out.
            Omniture.trackAction(OmnitureActions.logoutAction);

            TMZApplication.get().setAuthenticationData(null);
            Utility.showToast(R.string.signed_out_message);
            getActivity().finish();
        }
    };

    private View.OnClickListener _onClickAvatar = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Omniture.trackAction(OmnitureActions.photoAvatarAction);
            pickImageSource();
        }
    };



    private void pickImageSource() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.pick_imagesource_dialog_title)
                .setItems(R.array.imagesource_options, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Index order follows R.array.imagesource_options: 0 opens the gallery and
                        // 1 opens the camera. Any other index does nothing.
                        switch (which) {
                            case 0:
                                dispatchPickGalleryPictureIntent();
                                break;
                            case 1:
                                dispatchTakePictureIntent();
                                break;
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }


    private void dispatchPickGalleryPictureIntent() {
        Intent getIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The chooser lets the user pick which app supplies the image.
        Intent chooser = Intent.createChooser(getIntent, "Select Picture");
        startActivityForResult(chooser, REQUEST_GALLERY_IMAGE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. An OK result with an unknown request code leaves bitmap
        // null, and submitNewAvatar then returns early.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE) {

                Bundle extras = data.getExtras();
                // With no output URI supplied, the camera app returns its image as the "data"
                // extra.
                bitmap = (Bitmap) extras.get("data");

            } else if (requestCode == REQUEST_GALLERY_IMAGE) {

                Uri uriFromCursor = data.getData();
                // Resolves the content URI to a file path through the DATA column so BitmapFactory
                // can decode the file.
                Cursor cursor = Utility.getCursorFromUri(getActivity(), uriFromCursor, new String[]{MediaStore.Images.Media.DATA});
                String filePath = Utility.getFilePath(cursor);
                cursor.close();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                options.inSampleSize = 1;
                // Doubles the sample size while both halved sides stay at least 200. For
                // 1600x1200: size 2 gives 800x600, size 4 gives 400x300, and size 8 would give
                // 200x150, which fails. The decode therefore uses 4 and yields about 400x300.
                while (options.outWidth / (options.inSampleSize * 2) >= 200
                        && options.outHeight / (options.inSampleSize * 2) >= 200) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(filePath, options);
            }
            // A failed decode yields null, and submitNewAvatar returns without doing anything.
            submitNewAvatar(bitmap);
        }
    }


    private Bitmap scaleDownImage(Bitmap image) {
        int maxSize = 200;

        int imgWidth = image.getWidth();
        int imgHeight = image.getHeight();

        // Returned unchanged if either side is already 200 or less.
        if (imgWidth <= maxSize || imgHeight <= maxSize) {
            return image;
        }

        int newWidth;
        int newHeight;

        // Scale so that the shorter side becomes maxSize.
        if (imgWidth > imgHeight) {
            // Example: for 400x300, scale is 200/300 ≈ 0.667, so the result is 266x200, because
            // 266.67 is truncated by the int cast.
            float scale = maxSize / (float) (imgHeight);
            newHeight = maxSize;
            newWidth = (int) (imgWidth * scale);
        } else {
            float scale = maxSize / (float) (imgWidth);
            newWidth = maxSize;
            newHeight = (int) (imgHeight * scale);
        }

        // false turns off bilinear filtering for the resize.
        return Bitmap.createScaledBitmap(image, newWidth, newHeight, false);
    }


    private byte[] getImageBytes(Bitmap bitmap) {
        byte[] content = null;

        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encoded at maximum JPEG quality; a null bitmap yields null content.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            content = baos.toByteArray();
        }

        return content;
    }


    private void submitNewAvatar(Bitmap rawBitmap) {
        if (rawBitmap == null) {
            return;
        }

        // setup data
        String requestURL = "?userAuthKey=" + _accessToken;

        // scale down image if too big
        Bitmap scaledBitmap = scaleDownImage(rawBitmap);

        byte[] imageData = getImageBytes(scaledBitmap);

        if (imageData != null) {
            HttpEntity multiPartEntity = CrowdFusionRequestFactory.createMultipartBody(null, imageData);
            // The preview is updated before the upload. The request has no listener, so a failed
            // upload does not revert it.
            _avatar.setImageBitmap(scaledBitmap);
            TMZBaseRequest request = CrowdFusionRequestFactory.createRequest(1, requestURL, multiPartEntity, null);
            TMZApplication.get().getContentLoader().queueRequest(request);
            Utility.hideKeyboardAndClearFocus(getActivity());
        } else { // image could not be encoded
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showErrorDialog(null, "Error: invalid image", false);
            }
        }
    }


    private void submitProfile() {
        // Package up request.
        String requestURL = "?userAuthKey=" + _accessToken;
        // Only changed fields are appended, each URL-encoded. For example, a changed username adds
        // "&username=" followed by the encoded name after the token.
        if (_validator.hasTextChanged(_email)) {
            requestURL += "&email=" + Utility.encodeUrl(_email.getText().toString());
        }
        if (_validator.hasTextChanged(_username)) {
            String encodedUsername = Utility.encodeUrl(_username.getText().toString());
            requestURL += "&username=" + encodedUsername;
        }
        // A changed password is sent only if isPasswordValid also accepts it, and it is sent with
        // the same trimEnd applied as in the focus listener.
        if (_validator.hasTextChanged(_password) && FormValidator.isPasswordValid(_password.getText(), false)) {
            requestURL += "&password=" + Utility.encodeUrl(Utility.trimEnd(_password.getText().toString()));
        }

        // Captured now for use in the callbacks, which still check getActivity first because the
        // fragment may detach before the response arrives.
        final BaseActivity activity = (BaseActivity) getActivity();

        TMZBaseRequest request = CrowdFusionRequestFactory.createRequest(1, requestURL, null, new DataListener() {
                    @Override
                    public void onDataReady(TMZDataSource data) {
                        CrowdFusionResponse authenticationResponse = (CrowdFusionResponse) data.getData();
                        if (authenticationResponse.success()) {

                            // Update form validator to current values; form no longer 'dirty'
                            _validator.saveCurrentValues();

                            Utility.showToast(R.string.account_update_successful);

                        } else {
                            if (getActivity() != null) {
                                activity.showErrorDialog(null, authenticationResponse.errorMessage, false);
                                // Failure paths re-enable save so the user can retry the same
                                // values.
                                onSubmitComplete(false);
                            }
                        }
                    }

                    @Override
                    public void onDataError(TMZDataSource dataSource, String errorMessage, boolean isRetryable) {
                        if (getActivity() != null) {
                            activity.showErrorDialog((TMZBaseRequest) dataSource, errorMessage, isRetryable);
                            onSubmitComplete(false);
                        }
                    }
                }
        );

        TMZApplication.get().getContentLoader().queueRequest(request);

        // Dismiss keyboard if present and clear focus from edit text fields.
        Utility.hideKeyboardAndClearFocus(getActivity());
        // Disabled while the request is outstanding. Only the failure paths re-enable it; after a
        // success, save stays disabled until the validator reports a new change.
        _save.setEnabled(false);
    }


    /**
     * true snapshots the current values, and false re-enables save. The code shown here only calls
     * it with false.
     */
    public void onSubmitComplete(boolean isComplete) {
        if (isComplete) {
            _validator.saveCurrentValues();
        } else {
            _save.setEnabled(true);
        }
    }




}
