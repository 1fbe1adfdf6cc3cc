/*
 * Builds the email login screen. onCreateView inflates the layout, installs the toolbar, wires the
 * submit, sign-up and forgot-password buttons, and attaches a FormValidator whose validity decides
 * whether submit is enabled. The host activity, captured in onAttach, receives the login data and
 * the switch to sign-up, and it reports back through onSubmitComplete. Submitting disables the
 * button until a failed attempt enables it again. Action-bar and Apptentive calls go through
 * static wrappers that log the call, skip it when the com.apptentive SDK is reported disabled, and
 * time it otherwise.
 */
package co.dorrilia.tmz.view.signup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.data.model.auth0.SignInData;
import co.dorrilia.tmz.data.model.auth0.SocialUserData;
import co.dorrilia.tmz.view.generic.WebViewActivity;
import co.dorrilia.tmz.view.helpers.ActivityLauncher;
import co.dorrilia.tmz.view.widgets.SignUpDisclaimerTextView;
import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;
import co.dorrilia.utility.Utility;
import co.dorrilia.widgets.CustomFontEditText;

import com.apptentive.android.sdk.Apptentive;
import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;

public class LogInFragment extends Fragment implements FormValidator.ValidatableFormListener, UserAccess.Submitable {
	private static final String	SHOW_SOCIAL	= "social";
	private static final String EMAIL = "email";

	private ViewGroup				_view;

	private CustomFontEditText		_email;
	private CustomFontEditText		_password;
	private Button					_submit;
	private Button					_signup;
	private Button					_forgotPassword;

	private FormValidator			_validator;

	/**
	 * This is the host activity, cast in onAttach. It must implement SubmitLogInData, and also
	 * UserAccess.SelectSignUpFlow for the sign-up button to work.
	 */
	private UserAccess.SubmitLogInData				_controller;

	private PolicyAndTermsHandler	_policyTermsHandler;

	private TextView.OnEditorActionListener _onCompleteInputListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The Done key hides the keyboard and submits only while the button is enabled, so the
			// keyboard path follows the same validity and pending-submit rules. Returning true
			// consumes the action.
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				Utility.hideKeyboardAndClearFocus(getActivity());

				if(_submit.isEnabled())
					_onSubmitListener.onClick(_submit);
				return true;
			} else
				return false;
		}
	};


	private View.OnClickListener _onForgotPassword = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			ActivityLauncher.launchGenericLink(getActivity(), new WebViewActivity.WebLinkParams("https://m.newsapp.example/#login/reset-password"));
		}
	};

	private View.OnClickListener			_onSubmitListener	= new View.OnClickListener() {
															@Override
															public void onClick(View view) {
																// Disabling submit first blocks repeat taps until
																// onSubmitComplete(false) enables it again. After a
																// successful login the button stays disabled.
																_validator.forceState(false);
                                                                String email = _email.getText().toString();
                                                                String password = _password.getText().toString();

                                                                SignInData data = new SignInData(email, password);
                                                                Omniture.trackAction(new OmnitureActions.SignupAction("Email Login", "Email Account Login"));
																_controller.submitLogInData(data);
                                                                // A second, generic login action is tracked after
                                                                // the hand-off, on top of the Email Login action
                                                                // above.
                                                                Omniture.trackAction(OmnitureActions.loginAction);
															}

														};

	private View.OnClickListener			_onSignUpListener	= new View.OnClickListener() {
															@Override
															public void onClick(View view)
                                                            {
                                                                Omniture.trackAction(new OmnitureActions.SignupAction("Email Sign Up", "Email Account Sign Up"));
                                                                ((UserAccess.SelectSignUpFlow)_controller).selectSignUp(null);
															}
														};

	public LogInFragment() {
		
	}

	/**
	 * Arguments are always set, even when userData is null, so onCreateView can read them without
	 * a null check. With userData, its email is pre-filled.
	 */
	public static LogInFragment create(SocialUserData userData) {
		LogInFragment fragment = new LogInFragment();
		Bundle arguments = new Bundle();
		if(userData != null)
		{
			arguments.putString(EMAIL, userData.email);
			arguments.putBoolean(SHOW_SOCIAL, false);
		}
		
		fragment.setArguments(arguments);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent, so the root element's layout params are not
		// resolved against a container.
		_view = (ViewGroup)inflater.inflate(R.layout.account_sign_up_login, null);
		Toolbar toolbar = (Toolbar) _view.findViewById(R.id.login_toolbar);
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setBackgroundColor(Color.BLACK);
		// The host is cast to SignUpActivity, so this fragment works only inside that activity.
		safedk_SignUpActivity_setSupportActionBar_10bfd079777b1111697e9d28eedaa054((SignUpActivity)getActivity(), toolbar);
		ActionBar actionBar = safedk_SignUpActivity_getSupportActionBar_9af65399623a49688887611ab17baf69((SignUpActivity)getActivity());
		// The wrapper returns null when the com.apptentive SDK is reported disabled, hence this
		// check.
		if (actionBar != null)
			actionBar.setDisplayHomeAsUpEnabled(true);
		getActivity().setTitle("Log In");
		
			safedk_Apptentive_engage_77a89c1df6a2e26701365ea095dfee85(getActivity(), "login_event");

		View.OnTouchListener listener = Utility.getRemoveFocusListener(this);
		// Each direct child gets the focus-removing touch listener from Utility and is made
		// clickable so that it handles touches.
		for (int i = 0; i < _view.getChildCount(); i++) {
			_view.getChildAt(i).setOnTouchListener(listener);
			_view.getChildAt(i).setClickable(true);
		}

		_email					= (CustomFontEditText)_view.findViewById(R.id.sign_up_email);
		_email.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
		_password				= (CustomFontEditText)_view.findViewById(R.id.sign_up_password);
		_password.setOnEditorActionListener(_onCompleteInputListener);
		_password.getBackground().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
		_submit					= (Button)_view.findViewById(R.id.sign_up_submit_info);
		_submit.setOnClickListener(_onSubmitListener);
		_signup					= (Button)_view.findViewById(R.id.sign_up_sign_up);
		_signup.setOnClickListener(_onSignUpListener);
		_forgotPassword			= (Button)_view.findViewById(R.id.sign_up_forgot_password);
		_forgotPassword.setOnClickListener(_onForgotPassword);

		// The email is checked as an address. The password sits in the non-empty list rather than
		// the password slot, so it only has to be non-empty, and the length and space rules do not
		// apply.
		_validator = new FormValidator(_email, null, null, null, new CustomFontEditText[] { _password }, null);
		_validator.setAllowPasswordSpaces(true);
		// Change tracking is off. This call also sets the submit button's enabled state
		// immediately, so _submit must already be looked up.
		_validator.setValidatableFormListener(this, false);
		((SignUpDisclaimerTextView)_view.findViewById(R.id.sign_up_footer)).setPolicyAndTermsHandler(_policyTermsHandler);

		// The email is pre-filled after the validator is attached, so setText triggers a recheck
		// and submit reflects the filled-in address.
		String email = getArguments().getString(EMAIL);
		if(!Utility.isNullOrEmpty(email))
		{
			_email.setText(email);
		}

		Omniture.trackState(OmnitureStates.loginState);

		return _view;
	}

	@Override
	public void onAttach(Activity activity) {
		if(this != null)
		{
			super.onAttach(activity);
		}
		// Throws ClassCastException if the host activity does not implement SubmitLogInData.
		_controller = (UserAccess.SubmitLogInData)activity;
		_policyTermsHandler = new PolicyAndTermsHandler(activity);
	}

	@Override
	public void onDetach() {
		if(this != null)
		{
			super.onDetach();
		}

		// Reset the private child fragment manager so it is not reused after detaching
		try
		{
			Field childFragmentManager = Fragment.class.getDeclaredField( "mChildFragmentManager" );
			childFragmentManager.setAccessible( true );
			childFragmentManager.set( this, null );
		}
		catch( Exception e )
		{
			// Any reflection failure, such as a missing field, is only printed, so detaching still
			// completes.
			e.printStackTrace();
		}
	}

	@Override
	public void onSubmitComplete(boolean success) {
		// Only a failure enables submit again, forcing the valid state whatever the fields hold.
		// The next edit recomputes validity and reports it only if it is now false.
		if (!success) {
			_validator.forceState(true);
		}
	}

	@Override
	public void setIsValid(boolean isValid) {
		// Submit is enabled exactly when the validator reports the form valid or a state is
		// forced.
		_submit.setEnabled(isValid);
	}

	public static void safedk_Apptentive_engage_77a89c1df6a2e26701365ea095dfee85(Context context, String event) {
		Logger.d("Apptentive|SafeDK: Call> Lcom/apptentive/android/sdk/Apptentive;->engage(Landroid/content/Context;Ljava/lang/String;)V");
		// When the SDK is reported disabled the event is not sent at all; otherwise the call is
		// timed between the start and stop measures.
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.apptentive",
				"Lcom/apptentive/android/sdk/Apptentive;->engage(Landroid/content/Context;Ljava/lang/String;)V");
		Apptentive.engage(context, event);
		stats.stopMeasure("Lcom/apptentive/android/sdk/Apptentive;->engage(Landroid/content/Context;Ljava/lang/String;)V");
	}

	public static ActionBar safedk_SignUpActivity_getSupportActionBar_9af65399623a49688887611ab17baf69(SignUpActivity activity) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
		// Returns null without touching the activity when the SDK is reported disabled.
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

	public static void safedk_SignUpActivity_setSupportActionBar_10bfd079777b1111697e9d28eedaa054(SignUpActivity activity,
			Toolbar toolbar) {
		Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
		// When the SDK is reported disabled, the toolbar is not installed as the action bar.
		if (!DexBridge.isSDKEnabled("com.apptentive")) {
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.apptentive",
				"Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
		activity.setSupportActionBar(toolbar);
		stats.stopMeasure("Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
	}

	/**
	 * Left empty because change tracking is turned off for this form.
	 */
	@Override
	public void setHasChanged(boolean hasChanged) {

	}
}
