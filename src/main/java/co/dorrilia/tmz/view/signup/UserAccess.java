/*
 * Callback interfaces linking sign-up screens to their host activity: fragments cast the activity
 * to these to submit data or choose a flow, and Submitable carries results back.
 */
package co.dorrilia.tmz.view.signup;

import co.dorrilia.tmz.data.model.auth0.CreateUser;
import co.dorrilia.tmz.data.model.auth0.SignInData;
import co.dorrilia.tmz.data.model.auth0.SocialUserData;

public class UserAccess {
	public interface Submitable {
        void onSubmitComplete(boolean success);
    }
	
	public interface SubmitSignUpData {
    	void submitSignUpData(CreateUser data);
    }
	
	public interface SubmitLogInData {
    	void submitLogInData(SignInData data);
    }
	
	public interface SelectSignUpFlow {
    	void selectLogin(SocialUserData data);
    	void selectSignUp(SocialUserData data);
    }
}
