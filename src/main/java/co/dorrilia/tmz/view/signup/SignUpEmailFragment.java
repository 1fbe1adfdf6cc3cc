/*
 * Builds the email sign-up form: create packs an optional social email and birthday into
 * arguments, and onCreateView wires the fields, prefills them and hands them to a FormValidator
 * whose verdict toggles the submit button through setIsValid. A shared Calendar holds the chosen
 * birthday. The date picker and the argument parse write it, and it is rendered as "MMMM dd, yyyy"
 * for display and as "yyyy-MM-dd" for the request. Submitting builds a CreateUser and passes it to
 * the attached activity as SubmitSignUpData, which reports back through onSubmitComplete. The host
 * must implement SubmitSignUpData and be a SignUpActivity, since it is cast to both without
 * checks.
 */
package co.dorrilia.tmz.view.signup;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.data.model.auth0.CreateUser;
import co.dorrilia.tmz.data.model.auth0.RegistrationData;
import co.dorrilia.tmz.data.model.auth0.SocialUserData;
import co.dorrilia.tmz.view.signup.UserAccess.SubmitSignUpData;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontEditText;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignUpEmailFragment extends Fragment implements
        OnDateSetListener,
        FormValidator.ValidatableFormListener,
        UserAccess.Submitable {
    /**
     * Set in onAttach from the host activity; receives each submitted CreateUser.
     */
    SubmitSignUpData _controller;
    CustomFontEditText _birthdayText, _email, _username, _password, _zipCode;
    CheckBox _subscribe;
    Button _submit;
    Calendar _calendar;
    Context _context;
    /**
     * Inflated once; later onCreateView calls return this same view instead of building a new one.
     */
    ViewGroup _fragmentView;
    FormValidator _validator;

    private static final String EMAIL = "email";
    private static final String BIRTHDAY = "birthday";

    /**
     * Attached only to the zip code field; on Done it hides the keyboard, clears focus and
     * consumes the action, while other actions return false so the field handles them normally.
     */
    private OnEditorActionListener _onCompleteInputListener = new OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Utility.hideKeyboardAndClearFocus(getActivity());
                return true;
            }
            return false;
        }
    };

    private OnFocusChangeListener _onPasswordFocus = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Writes the trimEnd result back into the field on every focus change, gaining or
            // losing; the toast appears only when focus leaves and the text still holds a space
            // anywhere, such as "my pass".
            String passwordString = Utility.trimEnd(_password
                    .getText()
                    .toString());
            _password.setText(passwordString);
            if (!hasFocus && passwordString.indexOf(' ') != -1) {
                Utility.showToast(R.string.password_with_space);
            }
        }
    };

    private OnClickListener _onSubmitListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Email, username and zip are sent as typed, and only the password goes through
            // trimEnd. The birthday comes from _calendar, so 5 March 1990 is sent as "1990-03-05".
            String email = _email
                    .getText()
                    .toString(),
                    password = Utility.trimEnd(_password
                            .getText()
                            .toString()),
                    username = _username
                            .getText()
                            .toString(),
                    birthday = formatDateForRequest(_calendar.getTime());
            Boolean newsLetter = _subscribe.isChecked();
            String zipCode = _zipCode
                    .getText()
                    .toString();
            // The fourth argument is the literal true, not read from any field.
            RegistrationData data = new RegistrationData(username,
                    birthday,
                    newsLetter,
                    true,
                    zipCode);
            CreateUser model = new CreateUser(email,
                    password,
                    username,
                    data);
            // After the hand-off, forceState(false) is applied; onSubmitComplete calls
            // forceState(true) only when the result is a failure.
            _controller.submitSignUpData(model);
            _validator.forceState(false);
        }
    };

    /**
     * An argument bundle is always set, empty when data is null, because onCreateView reads
     * getArguments() without a null check; a fragment made with the bare constructor would fail
     * there.
     */
    public static SignUpEmailFragment create(SocialUserData data) {
        SignUpEmailFragment signUp = new SignUpEmailFragment();
        Bundle args = new Bundle();
        if (data != null) {
            args.putString(EMAIL,
                    data.email);
            args.putString(BIRTHDAY,
                    data.birthday);
            if (signUp == null) {
                return signUp;
            }
        }
        signUp.setArguments(args);
        return signUp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Returning the cached view keeps typed text, listeners and _calendar, and skips all setup
        // below, including the state tracking call.
        if (_fragmentView != null) {
            return _fragmentView;
        }
        _fragmentView = (ViewGroup) inflater.inflate(R.layout.account_sign_up_email,
                null);
        Toolbar toolbar = (Toolbar) _fragmentView.findViewById(R.id.email_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        // When the SDK check in the wrapper fails, the toolbar is not installed and the getter
        // wrapper returns null, so the up arrow is skipped.
        safedk_SignUpActivity_setSupportActionBar_10bfd079777b1111697e9d28eedaa054((SignUpActivity) getActivity(),
                toolbar);
        ActionBar actionBar = safedk_SignUpActivity_getSupportActionBar_9af65399623a49688887611ab17baf69((SignUpActivity) getActivity());
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getActivity().setTitle("Sign Up");
        OnTouchListener clearFocus = Utility.getRemoveFocusListener(this);
        // Only direct children of the root get the clear-focus listener and become clickable;
        // nested views keep their own touch handling.
        for (int i = 0; i < _fragmentView.getChildCount(); i++) {
            _fragmentView.getChildAt(i).setOnTouchListener(clearFocus);
            _fragmentView.getChildAt(i).setClickable(true);
        }
        // One listener handles both touch and focus, so the birthday field opens the picker
        // instead of taking typed input.
        BirthdayListener birthdayListener = new BirthdayListener();
        _birthdayText = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_birthday);
        _birthdayText.setOnFocusChangeListener(birthdayListener);
        _birthdayText.setOnTouchListener(birthdayListener);
        _birthdayText.setErrorIcon(0);
        _birthdayText.getBackground().setColorFilter(Color.BLACK,
                Mode.SRC_IN);
        _email = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_email);
        _email.getBackground().setColorFilter(Color.BLACK,
                Mode.SRC_IN);
        _username = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_username);
        _username.getBackground().setColorFilter(Color.BLACK,
                Mode.SRC_IN);
        _password = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_password);
        _password.setOnFocusChangeListener(_onPasswordFocus);
        _password.getBackground().setColorFilter(Color.BLACK,
                Mode.SRC_IN);
        _zipCode = (CustomFontEditText) _fragmentView.findViewById(R.id.sign_up_zipcode);
        _zipCode.getBackground().setColorFilter(Color.BLACK,
                Mode.SRC_IN);
        _subscribe = (CheckBox) _fragmentView.findViewById(R.id.sign_up_subscribe);
        _subscribe.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (_subscribe.isChecked()) {
                    Omniture.trackAction(OmnitureActions.sendMeTheLatestAction);
                }
            }
        });
        _zipCode.setOnEditorActionListener(_onCompleteInputListener);
        // A null or empty email argument leaves the field as the layout defines it.
        String email = getArguments().getString(EMAIL);
        if (!Utility.isNullOrEmpty(email)) {
            _email.setText(email);
        }
        _submit = (Button) _fragmentView.findViewById(R.id.sign_up_submit_info);
        _submit.setOnClickListener(_onSubmitListener);
        _calendar = Calendar.getInstance();
        // The birthday argument is expected as MM/dd/yyyy, so "07/04/1985" sets the calendar and
        // shows "July 04, 1985". A ParseException is swallowed, leaving the calendar at the
        // current date and the field untouched.
        String birthday = getArguments().getString(BIRTHDAY);
        if (!Utility.isNullOrEmpty(birthday)) {
            try {
                _calendar.setTime(new SimpleDateFormat("MM/dd/yyyy",
                        Locale.US).parse(birthday));
                updateDate();
            } catch (ParseException e) {
            }
        }
        // Username goes in the array and the last argument is null; validity reaches setIsValid
        // through the listener registered next.
        _validator = new FormValidator(_email,
                _password,
                _birthdayText,
                _zipCode,
                new CustomFontEditText[] {
                    _username
                },
                null);
        _validator.setValidatableFormListener(this,
                false);
        Omniture.trackState(OmnitureStates.accountRegistrationByMailState);
        return _fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host does not implement SubmitSignUpData; _context is
        // later used to build the date picker.
        _controller = (SubmitSignUpData) activity;
        _context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Reflection sets the framework Fragment's private mChildFragmentManager field to null
            // after detach; any failure, such as a missing field, is printed and ignored.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,
                    null);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * The dialog opens on the date _calendar holds; Calendar.DATE is the same field as
     * DAY_OF_MONTH. Needs onAttach and onCreateView to have run.
     */
    public void showDatePicker() {
        new DatePickerDialog(_context,
                this,
                _calendar.get(Calendar.YEAR),
                _calendar.get(Calendar.MONTH),
                _calendar.get(Calendar.DATE)).show();
    }

    @Override
    public void onDateSet(DatePicker view,
            int year,
            int month,
            int day) {
        // DatePicker months are zero-based like Calendar.MONTH, so they copy over directly: a
        // March pick arrives as 2. The time of day is left as it was.
        _calendar.set(Calendar.YEAR,
                year);
        _calendar.set(Calendar.MONTH,
                month);
        _calendar.set(Calendar.DAY_OF_MONTH,
                day);
        updateDate();
    }

    private void updateDate() {
        _birthdayText.setText(formatDateForDisplay(_calendar.getTime()));
    }

    private String formatDate(Date date,
            String pattern) {
        return new SimpleDateFormat(pattern,
                Locale.US).format(date);
    }

    /**
     * Locale.US gives English month names whatever the device locale, e.g. "March 05, 1990".
     */
    private String formatDateForDisplay(Date date) {
        return formatDate(date,
                "MMMM dd, yyyy");
    }

    private String formatDateForRequest(Date date) {
        return formatDate(date,
                "yyyy-MM-dd");
    }

    /**
     * Only the email is applied, and only once the view exists; the birthday in data is ignored
     * here, unlike in create.
     */
    public void setSocialUserData(SocialUserData data) {
        if (_email == null || data == null) {
            return;
        }
        if (data.email == null) {
            return;
        }
        _email.setText(data.email);
    }

    public void onSubmitComplete(boolean success) {
        if (!success) {
            _validator.forceState(true);
        }
    }

    /**
     * Validator callback: the submit button is enabled exactly when the form reports valid.
     */
    public void setIsValid(boolean valid) {
        _submit.setEnabled(valid);
    }

    /**
     * Calls getSupportActionBar only when DexBridge reports the SDK key enabled, timing the call
     * with StartTimeStats; otherwise returns null without touching the activity.
     */
    public static ActionBar safedk_SignUpActivity_getSupportActionBar_9af65399623a49688887611ab17baf69(SignUpActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
        ActionBar supportActionBar = activity.getSupportActionBar();
        stats.stopMeasure("Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
        return supportActionBar;
    }

    /**
     * Same guard and timing around setSupportActionBar; when the check fails, the toolbar never
     * becomes the action bar.
     */
    public static void safedk_SignUpActivity_setSupportActionBar_10bfd079777b1111697e9d28eedaa054(SignUpActivity activity,
            Toolbar toolbar) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive",
                "Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
        activity.setSupportActionBar(toolbar);
        stats.stopMeasure("Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
    }

    public void setHasChanged(boolean changed) {
    }

    private class BirthdayListener implements OnFocusChangeListener,
            OnTouchListener {
        public boolean onTouch(View v,
                MotionEvent event) {
            // Clears focus from whichever field in the fragment holds it before the picker opens.
            View focusedChild = _fragmentView.findFocus();
            if (focusedChild != null) {
                focusedChild.clearFocus();
            }
            // Masked action 1 is the platform's ACTION_UP, so the picker opens once per tap, on
            // lift; returning true consumes every event, so the field never handles the touch
            // itself.
            if (event.getActionMasked() == 1) {
                SignUpEmailFragment.this.showDatePicker();
            }
            return true;
        }

        public void onFocusChange(View v,
                boolean hasFocus) {
            // Covers focus arriving without a touch; the field drops focus at once and opens the
            // picker instead.
            if (hasFocus) {
                v.clearFocus();
                SignUpEmailFragment.this.showDatePicker();
            }
        }
    }
}
