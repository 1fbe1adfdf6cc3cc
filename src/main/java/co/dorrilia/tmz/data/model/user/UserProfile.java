/*
 * User account profile with public fields and no behaviour; the boolean and integer fields are
 * boxed, so absent values stay null.
 */
package co.dorrilia.tmz.data.model.user;

public class UserProfile {
    public String displayName;
    public String email;
    public String guid;
    public String avatarUrl;
    public String bio;
    public Boolean confirmedEmail;
    public Integer birthday;
    public String showAge;
    public String city;
    public String state;
    public String zipcode;
    public String hobbies;
    public String showLocation;
    public String slug;
    public Integer  creationDate;
}
