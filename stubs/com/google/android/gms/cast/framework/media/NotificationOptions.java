// Stand-in for the Google Cast framework's NotificationOptions (play-services-cast-framework is
// not served): the media notification's actions, checked as the framework checks them. No
// notification is posted.
package com.google.android.gms.cast.framework.media;

import java.util.List;

public class NotificationOptions {

    private NotificationOptions() {
    }

    public static class Builder {

        private final NotificationOptions options = new NotificationOptions();

        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            if (actions == null || compatActionIndices == null) {
                throw new IllegalArgumentException("actions and compatActionIndices can't be null");
            }
            if (actions.size() > 5) {
                throw new IllegalArgumentException("Invalid number of actions: " + actions.size());
            }
            if (compatActionIndices.length > 3) {
                throw new IllegalArgumentException("Invalid number of compat actions: " + compatActionIndices.length);
            }
            for (int index : compatActionIndices) {
                if (index < 0 || index >= actions.size()) {
                    throw new IllegalArgumentException("Index " + index + " in compatActionIndices out of range: [0, "
                            + (actions.size() - 1) + "]");
                }
            }
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            return this;
        }

        public NotificationOptions build() {
            return options;
        }
    }
}
