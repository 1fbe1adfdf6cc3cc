package com.comscore;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for comScore 6's publisher configuration (see {@link Analytics}): id and labels. */
public final class PublisherConfiguration {

    final String publisherId;
    private final Map<String, String> persistentLabels = new HashMap<>();

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setPersistentLabel(String name, String value) {
        persistentLabels.put(name, value);
    }

    public static final class Builder {

        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
