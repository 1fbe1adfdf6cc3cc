// Stand-in for AndroidX MediaRouter's MediaRouteSelector (androidx.mediarouter:mediarouter is not
// served): the control categories a media route button looks for.
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaRouteSelector {

    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(new ArrayList<String>());

    private final List<String> controlCategories;

    private MediaRouteSelector(List<String> controlCategories) {
        this.controlCategories = Collections.unmodifiableList(controlCategories);
    }

    public boolean isEmpty() {
        return controlCategories.isEmpty();
    }

    public static final class Builder {

        private final List<String> categories = new ArrayList<>();

        public Builder addControlCategory(String category) {
            if (category == null) {
                throw new IllegalArgumentException("category must not be null");
            }
            if (!categories.contains(category)) {
                categories.add(category);
            }
            return this;
        }

        public MediaRouteSelector build() {
            return categories.isEmpty() ? EMPTY : new MediaRouteSelector(new ArrayList<>(categories));
        }
    }
}
