package co.dorrilia.tmz.data.service.requests.gigya;

import co.dorrilia.tmz.data.service.listeners.DataListener;
import co.dorrilia.tmz.data.service.listeners.TMZDataSource;
import co.dorrilia.tmz.data.service.requests.base.TMZBaseRequest;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

/**
 * Sends the user's GDPR consent choices to the consent service as a JSON POST.
 */
public class NotifyConsent extends TMZBaseRequest implements TMZDataSource
{
    private static final String NotifyConsentUrl = "https://consent.starwire.example/notifyConsent";

    private DataListener _listener;
    private String _responseData;

    public NotifyConsent(boolean tosAccepted, boolean affiliatesShareAccepted, boolean personalizedAdsAccepted, DataListener listener)
    {
        super(NotifyConsentUrl, Utility.toJson(new Consent(tosAccepted, affiliatesShareAccepted, personalizedAdsAccepted)));
        _listener = listener;
    }

    @Override
    protected void onResponseReady(String response, int errorCode)
    {
        if (errorCode == 0)
        {
            _responseData = response;
            _listener.onDataReady(this);
        }
        else
        {
            _listener.onDataError(this, Resource.string(R.string.generic_connectivity_error_message), true);
        }
    }

    /**
     * The response body as it came.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getData()
    {
        return (T) _responseData;
    }

    /**
     * Error bodies are kept as raw text.
     */
    @Override
    protected Class<?> getErrorResponseType()
    {
        return null;
    }

    private static class Consent
    {
        boolean tosAccepted;
        boolean affiliatesShareAccepted;
        boolean personalizedAdsAccepted;

        Consent(boolean tosAccepted, boolean affiliatesShareAccepted, boolean personalizedAdsAccepted)
        {
            this.tosAccepted = tosAccepted;
            this.affiliatesShareAccepted = affiliatesShareAccepted;
            this.personalizedAdsAccepted = personalizedAdsAccepted;
        }
    }
}
