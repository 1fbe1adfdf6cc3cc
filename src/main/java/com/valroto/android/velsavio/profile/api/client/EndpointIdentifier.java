/*
 * Enumerates the requests the client can name, each constant carrying a fixed request string that
 * is mostly the constant rewritten in PascalCase, such as LOGIN_MVPD_V2 giving "LoginMvpdV2"; a
 * few differ, as LOGIN_MAGIC_LINK_CODE gives "MagicLinkCode" and XID keeps "XID".
 */
package com.valroto.android.velsavio.profile.api.client;

public enum EndpointIdentifier {
    LOGIN("Login"),
    LOGIN_V2("LoginV2"),
    LOGIN_MVPD("LoginMvpd"),
    LOGIN_MVPD_V2("LoginMvpdV2"),
    LOGIN_REG_CODE("LoginRegCode"),
    LOGIN_MAGIC_LINK_CODE("MagicLinkCode"),
    REFRESH_TOKEN("RefreshToken"),
    EXCHANGE_TOKEN("ExchangeToken"),
    SPORTS_FAVORITES("SportsFavorites"),
    REGISTER("Register"),
    REGISTER_V2("RegisterV2"),
    RESET("Reset"),
    RESET_V2("ResetV2"),
    UPDATE("Update"),
    LOGOUT("Logout"),
    LOGOUT_V2("LogoutV2"),
    QR_CODE_GENERATOR("QrCodeGenerator"),
    CREATE_BOOKMARK("CreateBookmark"),
    GET_BOOKMARKS("GetBookmarks"),
    CREATE_FAVORITE("CreateFavorite"),
    GET_FAVORITES("GetFavorites"),
    DELETE_FAVORITE("DeleteFavorite"),
    CREATE_CONSOLIDATED_FAVORITE("CreateConsolidatedFavorite"),
    GET_CONSOLIDATED_FAVORITES("GetConsolidatedFavorites"),
    DELETE_CONSOLIDATED_FAVORITE("DeleteConsolidatedFavorite"),
    GET_WATCH_TRACKER("GetWatchTracker"),
    UPDATE_WATCH_TRACKER("UpdateWatchTracker"),
    ACCOUNT_REG_CODE("AccountRegCode"),
    VALIDATE_REG_CODE("ValidateRegCode"),
    ACCOUNT_REG_CODE_STATUS("AccountRegCodeStatus"),
    CHECK_USER_SESSION("CheckUserSession"),
    EMAIL_STATUS("EmailStatus"),
    EMAIL_SEND("EmailSend"),
    LINK("Link"),
    LINK_V2("LinkV2"),
    UNLINK("Unlink"),
    UNLINK_V2("UnlinkV2"),
    UPDATED_JWT("UpdatedJwt"),
    UPDATED_JWT_V2("UpdatedJwtV2"),
    UPDATE_DELETE("UpdateDelete"),
    DELETE_SESSION("DeleteSession"),
    PREFERENCES("Preferences"),
    XID("XID"),
    XID_EVENT("XIDEvent"),
    GRAPH("Graph");
    
    /**
     * Set once per constant by the constructor and never reassigned, so each constant always
     * reports the same string.
     */
    private final String requestName;

    EndpointIdentifier(String requestName) {
        this.requestName = requestName;
    }

    /**
     * Returns the request string instead of the constant name, so concatenation or logging shows
     * "RefreshToken"; valueOf still expects "REFRESH_TOKEN" and throws IllegalArgumentException
     * for "RefreshToken".
     */
    @Override
    public String toString() {
        return this.requestName;
    }
}
