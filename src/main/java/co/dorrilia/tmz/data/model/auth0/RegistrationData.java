package co.dorrilia.tmz.data.model.auth0;

/**
 * The profile entered at sign-up, stored as the new user's metadata. The birthday is "yyyy-MM-dd".
 */
public class RegistrationData {
    String displayName;
    String birthday;
    Boolean newsletter;
    boolean termsAccepted;
    String zipcode;

    public RegistrationData(String displayName, String birthday, Boolean newsletter, boolean termsAccepted, String zipcode) {
        this.displayName = displayName;
        this.birthday = birthday;
        this.newsletter = newsletter;
        this.termsAccepted = termsAccepted;
        this.zipcode = zipcode;
    }
}
