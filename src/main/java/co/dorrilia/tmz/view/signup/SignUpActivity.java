/*
 * Hosts the log-in, sign-up and account screens as fragments swapped into one content container,
 * and drives authentication through AuthenticationFlow callbacks. An authentication result
 * arriving in onActivityResult supplies an access token, which is used to fetch the user's
 * profile; the profile's email is then checked, and either the sign-up or the log-in fragment is
 * shown. Submitting sign-up data checks the email, registers the user and then calls
 * submitLogInData, which stores the returned token in the application and finishes with RESULT_OK.
 * _currentFragment and _accessToken are shared by these steps, and failures call
 * updateSubmitableFragment(false) on the current fragment.
 */
package co.dorrilia.tmz.view.signup;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;

import co.dorrilia.tmz.applicaiton.TMZApplication;
import co.dorrilia.tmz.data.model.auth0.CreateUser;
import co.dorrilia.tmz.data.model.auth0.SignInData;
import co.dorrilia.tmz.data.model.auth0.SignInToken;
import co.dorrilia.tmz.data.model.auth0.SocialUserData;
import co.dorrilia.tmz.data.model.response.errors.Auth0ErrorResponse;
import co.dorrilia.tmz.data.model.response.errors.MiddlewareErrorResponse;
import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.tmz.view.generic.BaseActivity;
import co.dorrilia.tmz.view.generic.ErrorDialogDataListener;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.auth0.sdk.AuthenticationActivityResult;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.qualara.tmz.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class SignUpActivity extends BaseActivity
        implements UserAccess.SelectSignUpFlow, UserAccess.SubmitSignUpData, UserAccess.SubmitLogInData {
    /**
     * Request code checked in onActivityResult; a result is acted on only when it matches this
     * code and also carries RESULT_OK.
     */
    public static final int AUTHENTICATION_COMPLETE = 100;

    /**
     * Fragment currently in the container; every replace assigns it before committing so that
     * failure callbacks notify the right screen.
     */
    Fragment _currentFragment;
    /**
     * Set only in onActivityResult and attached to every sign-in request by submitLogInData, so it
     * is still null when log-in starts without an authentication result.
     */
    String _accessToken;


    /**
     * Returns true for every item, so all menu selections count as handled, though only the home
     * item triggers back navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }


    // BaseActivity method overrides


    @Override
    protected void setHeaderBarLayout() {
        // NO-OP
    }


    // Activity life-cycle method overrides


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }


    @Override
    public void onBackPressed() {
        Utility.log("ON BACK PRESSED");
        super.onBackPressed();
    }


    // Select method overrides


    @Override
    public void selectSignUp(SocialUserData userData) {
        // The back stack entry lets back return to the previous fragment; commitAllowingStateLoss
        // lets the commit go ahead even when it runs from an asynchronous callback after the state
        // has been saved.
        _currentFragment = SignUpEmailFragment.create(userData);
        getFragmentManager().beginTransaction()
                            .replace(getContentContainer().getId(), _currentFragment)
                            .addToBackStack("SelectPage")
                            .commitAllowingStateLoss();
    }


    // Submit method overrides


    @Override
    public void submitSignUpData(final CreateUser userData) {
        // Replaces any open dialog with a loading dialog; the second argument is false here, as in
        // every other showLoadDialog call.
        closeDialog();
        showLoadDialog("Registering user...", false);

        final SignUpActivity activity = this;
        // Registration happens only after this lookup reports that the email is not taken; a
        // successful lookup delivers a Boolean.
        AuthenticationFlow.checkUserExists(userData.email, new DataListener() {
            @Override
            public void onDataReady(TMZDataSource source) {
                onGetUserExists((Boolean) source.getData());
            }


            @Override
            public void onDataError(TMZDataSource source, String errorMessage, boolean canRetry) {
                MiddlewareErrorResponse errorResponse = (MiddlewareErrorResponse) source.getErrorResponse();
                // The middleware answers 404 for an unknown email, so that error is treated as
                // "user does not exist" and registration continues.
                if (errorResponse != null && errorResponse.code == 404) {
                    onGetUserExists(false);
                } else {
                    // Any other lookup error shows a dialog, and cancelling it tells the fragment
                    // the submit failed so it can accept input again.
                    showErrorDialog((TMZBaseRequest) source, errorMessage, canRetry, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            updateSubmitableFragment(false);
                        }
                    });
                }
            }


            private void onGetUserExists(boolean userExists) {
                if (!userExists) {
                    AuthenticationFlow.registerUser(activity, userData, new DataListener() {
                        @Override
                        public void onDataReady(TMZDataSource source) {
                            // Registration success goes straight into a log-in with the same email
                            // and password, so a new user ends up signed in and the activity
                            // finishes.
                            SignInData data = new SignInData(userData.email, userData.password);
                            submitLogInData(data);
                        }


                        @Override
                        public void onDataError(TMZDataSource source, String errorMessage, boolean canRetry) {
                            Auth0ErrorResponse errorResponse = (Auth0ErrorResponse) source.getErrorResponse();

                            if (errorResponse != null) {
                                // An Auth0 error whose text is exactly "Not logged in." (ignoring
                                // case) is routed to onDataReady, so the flow continues to log-in.
                                if (errorResponse.toString().equalsIgnoreCase("Not logged in.")) {
                                    // This is not an error condition for us.  Call the on ready callback instead.
                                    onDataReady(source);
                                } else {
                                    showErrorDialog(null, errorResponse.toString(), false);
                                    updateSubmitableFragment(false);
                                }
                            } else {
                                showErrorDialog((TMZBaseRequest) source, errorMessage, canRetry, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        updateSubmitableFragment(false);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // The email is already registered: the loading dialog is closed before the
                    // error is shown, and the fragment is told the submit failed.
                    closeDialog();
                    showErrorDialog(null, Resource.string(R.string.sign_up_fail_email_exists), false);
                    updateSubmitableFragment(false);
                }
            }
        });
    }


    @Override
    public void selectLogin(SocialUserData userData) {
        // Same pattern as selectSignUp, but with the log-in screen and a different back stack
        // name.
        _currentFragment = LogInFragment.create(userData);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(getContentContainer().getId(), _currentFragment)
                   .addToBackStack("LoginPage");
        transaction.commitAllowingStateLoss();
    }


    // Authentication callback method overrides


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AUTHENTICATION_COMPLETE && resultCode == RESULT_OK) {
            closeDialog();
            showLoadDialog("Authenticating...", false);
            // The Auth0 result is read from the "AUTHENTICATION_RESULT" serializable extra of the
            // returned intent.
            AuthenticationActivityResult result = (AuthenticationActivityResult)
                    data.getSerializableExtra("AUTHENTICATION_RESULT");

            _accessToken = result.accessToken;
            // Continues in _onGetUserData, which routes the user to sign-up or log-in.
            AuthenticationFlow.getUserInfo(_accessToken, _onGetUserData);
        }
    }


    @Override
    public void submitLogInData(SignInData data) {
        closeDialog();
        showLoadDialog("Logging in...", false);

        // Adds the token from the last authentication result, whether or not one was received.
        data.setAccessToken(_accessToken);
        AuthenticationFlow.signInUser(data, new DataListener() {
            @Override
            public void onDataReady(TMZDataSource source) {
                closeDialog();
                SignInToken data = (SignInToken) source.getData();
                // The token is stored app-wide before RESULT_OK is set and the activity finishes,
                // so the caller sees a logged-in state.
                TMZApplication.get().setAuthenticationData(data);
                Utility.showToast(R.string.log_in_successful);
                setResult(RESULT_OK);
                finish();
            }


            @Override
            public void onDataError(TMZDataSource source, String errorMessage, boolean canRetry) {
                Auth0ErrorResponse errorResponse = (Auth0ErrorResponse) source.getErrorResponse();
                if (errorResponse != null) {
                    // Auth0 errors show their own text with no retry; other failures go through
                    // the request-aware dialog, which can offer a retry.
                    showErrorDialog(null, errorResponse.toString(), false);
                    updateSubmitableFragment(false);
                } else {
                    showErrorDialog((TMZBaseRequest) source, errorMessage, canRetry, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            updateSubmitableFragment(false);
                        }
                    });
                }
            }
        });
    }


    // OnDataReady callback method overrides


    DataListener _onGetUserData = new ErrorDialogDataListener(this) {
        // Receives the profile fetched with the access token and checks its email, so a known
        // account goes to log-in and a new one goes to sign-up; fetch errors are handled by
        // ErrorDialogDataListener.
        @Override
        public void onDataReady(TMZDataSource source) {
            final SocialUserData user = (SocialUserData) source.getData();

            AuthenticationFlow.checkUserExists(user.email, new DataListener() {
                @Override
                public void onDataReady(TMZDataSource source) {
                    // Closes the "Authenticating..." dialog opened in onActivityResult before
                    // switching fragments.
                    SignUpActivity.this.closeDialog();
                    onGetUserExists((Boolean) source.getData());
                }


                @Override
                public void onDataError(TMZDataSource source, String errorMessage, boolean canRetry) {
                    SignUpActivity.this.closeDialog();
                    MiddlewareErrorResponse errorResponse = (MiddlewareErrorResponse) source.getErrorResponse();
                    // As in submitSignUpData, a 404 means the email is unknown, so the user is
                    // sent to sign-up.
                    if (errorResponse != null && errorResponse.code == 404) {
                        onGetUserExists(false);
                    } else {
                        SignUpActivity.this.showErrorDialog((TMZBaseRequest) source, errorMessage, canRetry, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                updateSubmitableFragment(false);
                            }
                        });
                    }
                }


                // Passes the social profile on so the chosen fragment can prefill its fields; for
                // example, an unknown email opens SignUpEmailFragment.create(user).
                private void onGetUserExists(boolean userExists) {
                    if (!userExists) {
                        SignUpActivity.this.selectSignUp(user);
                    } else {
                        SignUpActivity.this.selectLogin(user);
                    }
                }
            });
        }
    };


    private void updateSubmitableFragment(boolean success) {
        // Only fragments that implement Submitable are notified; every call here passes false,
        // because success finishes the activity instead.
        if (_currentFragment instanceof UserAccess.Submitable) {
            ((UserAccess.Submitable) _currentFragment).onSubmitComplete(success);
        }
    }


    // Utility method overrides


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch is passed to DetectTouchUtils before normal dispatch; the return value still
        // comes from the superclass.
        DetectTouchUtils.activityOnTouch(ev);

        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged-in users start on the account screen, others on log-in with no prefilled user.
        if (TMZApplication.get().isLoggedIn()) {
            _currentFragment = MyAccountFragment.create();
        } else {
            _currentFragment = LogInFragment.create(null);
        }

        // On recreation the fragment manager has already restored the fragment, so adding again
        // would stack a duplicate; instead the restored fragment replaces the fresh instance made
        // above.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                                .add(getContentContainer().getId(), _currentFragment)
                                .commitAllowingStateLoss();
        } else {
            _currentFragment = getFragmentManager().findFragmentById(getContentContainer().getId());
        }


        ((TMZApplication) getApplication()).getTracker(TMZApplication.TrackerName.APP_TRACKER);
    }
}
