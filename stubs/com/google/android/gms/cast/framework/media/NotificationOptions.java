// Stand-in for the Google Cast framework's NotificationOptions (play-services-cast-framework is
// not served): the media notification's actions and target activity. No notification is posted.
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {

    private List<String> actions = new ArrayList<>();
    private int[] compatActionIndices = new int[0];
    private String targetActivityClassName;

    private NotificationOptions() {
    }

    public List<String> getActions() {
        return actions;
    }

    public int[] getCompatActionIndices() {
        return compatActionIndices.clone();
    }

    public String getTargetActivityClassName() {
        return targetActivityClassName;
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
            options.actions = new ArrayList<>(actions);
            options.compatActionIndices = compatActionIndices.clone();
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            options.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return options;
        }
    }
}
