package co.dorrilia.tmz.data.service.requests.crowdfusion;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Utility;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;

/**
 * A factory that can be used to generalize creation of various
 * requests to the CrowdFusion api. Using this factory is entirely
 * optional and purely a matter of convenience.
 */
public class CrowdFusionRequestFactory {

    /**
     * Returns null when fileContents is null or the entity cannot be built. Passed to
     * createRequest, that null becomes a string-body request with no body.
     */
    public static HttpEntity createMultipartBody(String localFileName, byte[] fileContents)
    {
        if (fileContents == null)
            return null;

        try
        {
            MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();
            // A caller without a local file name still gets a name on the upload part.
            String uploadFileName = localFileName != null? localFileName : "avatar.jpg";
            multipartBuilder.addBinaryBody("avatarFile", fileContents, ContentType.create("image/jpeg"), uploadFileName);
            return multipartBuilder.build();
        }
        catch (Exception e) {
            Utility.log("Error building MultipartEntity: " + e);
        }
        return null;
    }

    /**
     * A helper means of creating various requests. Based on supplied parameters this constructs an appropriate
     * request url and request body components. Alternately any of the requests can also be constructed
     * directly by calling their own constructors.
     * @param requestType Type of request to create. One of values defined by {@link CrowdFusionRequestTypes CrowdFusionRequestTypes}
     * @param paramUrlFragment String appended to the request url when non-null, for example a user id
     *                         to give user/profile/edit/userId.
     * @param requestData The request body: an HttpEntity is sent as is, any other object is sent as its
     *                    string form.
     * @param listener The data listener that should be notified upon receiving data from this request.
     * @return Depending on supplied data returns a parametrized request that can now be sent
     */
    public static TMZBaseRequest createRequest(int requestType,
                                               String paramUrlFragment,
                                               Object requestData,
                                               DataListener listener)
    {
        String requestUrl = CrowdFusionRequestTypes.getRequestUrl(requestType);

        String bodyString = null;
        HttpEntity multipartData = null;

        if (requestData != null) {
            // HttpEntity is checked before falling back to toString(), because an entity's string
            // form is not its content.
            if (requestData instanceof HttpEntity)
                multipartData = (HttpEntity) requestData;
            else
                bodyString = requestData.toString();
        }

        // Appended with no separator, so this relies on type URLs ending in "/". For example,
        // "user/profile/edit/" plus "42" gives "user/profile/edit/42".
        if (paramUrlFragment != null)
            requestUrl += paramUrlFragment;

        // This choice also decides the retry policy: only the multipart constructor disables
        // retries.
        if (multipartData != null)
            return new CrowdFusionRequest(requestUrl, multipartData, listener);
        else
            return new CrowdFusionRequest(requestUrl, bodyString, listener);
    }
}
