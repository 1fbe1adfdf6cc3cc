package com.comscore;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for comScore 6's configuration (see {@link Analytics}): the publishers added to it. */
public final class Configuration {

    private final Map<String, PublisherConfiguration> publishers = new LinkedHashMap<>();

    Configuration() {
    }

    public void addClient(PublisherConfiguration publisher) {
        publishers.put(publisher.publisherId, publisher);
    }

    public PublisherConfiguration getPublisherConfiguration(String publisherId) {
        return publishers.get(publisherId);
    }

    public void setApplicationName(String name) {
    }

    public void setUsagePropertiesAutoUpdateMode(int mode) {
    }
}
