package co.dorrilia.tmz.data.model.auth0;

/**
 * Answer to the create-user request. Nothing of it is read: success is followed by a sign-in.
 */
public class CreateUserResponse {
}
