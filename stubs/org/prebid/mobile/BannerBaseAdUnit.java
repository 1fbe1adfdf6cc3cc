package org.prebid.mobile;

import java.util.List;

/**
 * Stand-in for Prebid Mobile's banner-type ad units (the Prebid SDK is not served). There is no
 * auction: fetchDemand checks what an auction needs (account id, config id, a custom host's
 * address) and, that being there, answers NO_BIDS, as no bidder is asked. The listener hears the
 * answer before fetchDemand returns.
 */
public abstract class BannerBaseAdUnit {

    private final String configId;
    private Parameters parameters;

    BannerBaseAdUnit(String configId) {
        this.configId = configId;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public void fetchDemand(Object adObject, OnCompleteListener listener) {
        listener.onComplete(demandResult());
    }

    private ResultCode demandResult() {
        Host host = PrebidMobile.host();
        if (isBlank(PrebidMobile.accountId())) {
            return ResultCode.INVALID_ACCOUNT_ID;
        } else if (isBlank(configId)) {
            return ResultCode.INVALID_CONFIG_ID;
        } else if (host == null || (host == Host.CUSTOM && isBlank(host.getHostUrl()))) {
            return ResultCode.INVALID_HOST_URL;
        }
        return ResultCode.NO_BIDS;
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** A banner placement's parameters: the API frameworks it supports. */
    public static class Parameters {

        private List<Signals.Api> api;

        public List<Signals.Api> getApi() {
            return api;
        }

        public void setApi(List<Signals.Api> api) {
            this.api = api;
        }
    }
}
