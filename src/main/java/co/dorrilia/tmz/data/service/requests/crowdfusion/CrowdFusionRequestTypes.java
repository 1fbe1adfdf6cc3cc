package co.dorrilia.tmz.data.service.requests.crowdfusion;

/**
 * Maps the int request types to paths that CrowdFusionRequest appends to the configured base URL.
 */
public class CrowdFusionRequestTypes {

    /**
     * The trailing slash lets a fragment be appended directly, for example "user/profile/" + "42".
     */
    private static final String UserDataUrl = "user/profile/";
    private static final String UserEditUrl = "user/profile/edit/";

    // ----------------------------------------------------------------
    // Request Types
    // ----------------------------------------------------------------

    public static final int UserDataRequest = 0;
    public static final int UserEditRequest = 1;

    /**
     * Converts a logical type defined by one of the CrowdFusionRequestTypes to the
     * url path used by the CrowdFusion API to fetch that data.
     * @param requestType Type of data desired in return. Should be one of CrowdFusionRequestTypes
     * @return A string url that can be used to fetch the desired CrowdFusionRequestTypes request type,
     *         or null for an unknown type
     */
    public static String getRequestUrl(int requestType)
    {
        switch (requestType) {
            case UserDataRequest:   return UserDataUrl;
            case UserEditRequest:   return UserEditUrl;
        }

        return null;
    }
}
