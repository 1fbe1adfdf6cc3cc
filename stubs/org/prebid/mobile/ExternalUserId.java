package org.prebid.mobile;

import java.util.Map;

/** Stand-in for Prebid Mobile's external user id (the Prebid SDK is not served). */
public class ExternalUserId {

    private final String source;
    private final String identifier;
    private final Integer atype;
    private final Map<String, Object> ext;

    public ExternalUserId(String source, String identifier, Integer atype, Map<String, Object> ext) {
        this.source = source;
        this.identifier = identifier;
        this.atype = atype;
        this.ext = ext;
    }
}
