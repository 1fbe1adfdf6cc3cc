/*
 * Shows the account entry screen: the Facebook and Twitter buttons start an Auth0Login sign-up
 * with their provider name, while the email and login buttons route through _onSelectOption to the
 * host's SelectSignUpFlow. onAttach must run first, because it builds the policy handler given to
 * the footer and casts the activity to the controller. Each onCreateView inflates a fresh view,
 * tracks the registration state and installs the toolbar through the same SDK-guarded wrappers as
 * the email screen.
 */
package co.dorrilia.tmz.view.signup;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureActions;
import co.dorrilia.tmz.analytics.Omniture.OmnitureStates;
import co.dorrilia.tmz.view.widgets.SignUpDisclaimerTextView;
import co.dorrilia.tmz.view.widgets.listeners.PolicyAndTermsHandler;

import com.qualara.tmz.R;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.lang.reflect.Field;

public class SignUpMainFragment extends Fragment {
    private UserAccess.SelectSignUpFlow _controller;
    private PolicyAndTermsHandler _policyTermsHandler;
    private View _view;
    /**
     * Shared by the email and login buttons; any id other than login counts as email sign-up. Both
     * pass null social data; login tracks after the hand-off, sign-up before.
     */
    View.OnClickListener _onSelectOption = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.sign_up_login) {
                _controller.selectLogin(null);
                Omniture.trackAction(new OmnitureActions.SignupAction("Email Login", "Email Account Login"));
            } else {
                Omniture.trackAction(new OmnitureActions.SignupAction("Email Sign Up", "Email Account Sign Up"));
                _controller.selectSignUp(null);
            }
        }
    };

    public static SignUpMainFragment create() {
        return new SignUpMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstance) {
        // No caching here: every call inflates a new view, rewires it and tracks the state again.
        _view = layoutInflater.inflate(R.layout.account_sign_up_main, null);
        _view.findViewById(R.id.sign_up_method_facebook).setOnClickListener(new Auth0Login(getActivity(), "facebook", "signup"));
        _view.findViewById(R.id.sign_up_method_twitter).setOnClickListener(new Auth0Login(getActivity(), "twitter", "signup"));
        _view.findViewById(R.id.sign_up_method_email).setOnClickListener(_onSelectOption);
        _view.findViewById(R.id.sign_up_login).setOnClickListener(_onSelectOption);
        SignUpDisclaimerTextView footer = (SignUpDisclaimerTextView) _view.findViewById(R.id.sign_up_footer);
        // _policyTermsHandler is built in onAttach, which the fragment lifecycle runs before
        // onCreateView.
        footer.setPolicyAndTermsHandler(_policyTermsHandler);
        
        // Track Omniture State
        Omniture.trackState(OmnitureStates.accountRegistrationState);
        
        Toolbar toolbar = (Toolbar) _view.findViewById(R.id.sign_up_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setBackgroundColor(Color.BLACK);
        // The cast throws if the host is not a SignUpActivity; when the SDK check fails, no
        // toolbar is installed and actionBar is null, so the up arrow is skipped.
        safedk_SignUpActivity_setSupportActionBar_10bfd079777b1111697e9d28eedaa054((SignUpActivity)getActivity(), toolbar);
        ActionBar actionBar = safedk_SignUpActivity_getSupportActionBar_9af65399623a49688887611ab17baf69((SignUpActivity)getActivity());
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        getActivity().setTitle("Account");
        
        return _view;
    }
    
    
    @Override 
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _policyTermsHandler = new PolicyAndTermsHandler(activity);
        // Throws ClassCastException unless the activity implements SelectSignUpFlow.
        _controller = (UserAccess.SelectSignUpFlow) activity;
    }

    @Override 
    public void onDetach() {
        super.onDetach();
        try {
            // Same reflective clearing of the child fragment manager as the email screen;
            // exceptions are printed and swallowed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null without calling the activity when DexBridge reports the SDK disabled; otherwise
     * times the call.
     */
    public static ActionBar safedk_SignUpActivity_getSupportActionBar_9af65399623a49688887611ab17baf69(SignUpActivity activity) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return null;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
        ActionBar supportActionBar = activity.getSupportActionBar();
        stats.stopMeasure("Lco/dorrilia/tmz/view/signup/SignUpActivity;->getSupportActionBar()Landroid/support/v7/app/ActionBar;");
        return supportActionBar;
    }

    /**
     * Same guard; when disabled, the toolbar is not set as the action bar.
     */
    public static void safedk_SignUpActivity_setSupportActionBar_10bfd079777b1111697e9d28eedaa054(SignUpActivity activity, Toolbar toolbar) {
        Logger.d("Apptentive|SafeDK: Call> Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
        if (!DexBridge.isSDKEnabled("com.apptentive")) {
            return;
        }
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("com.apptentive", "Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
        activity.setSupportActionBar(toolbar);
        stats.stopMeasure("Lco/dorrilia/tmz/view/signup/SignUpActivity;->setSupportActionBar(Landroid/support/v7/widget/Toolbar;)V");
    }

}
