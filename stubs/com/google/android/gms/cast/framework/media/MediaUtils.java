// Stand-in for the Google Cast framework's MediaUtils (play-services-cast-framework is not
// served): the URL of a media item's image by index.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;

import java.util.List;

public final class MediaUtils {

    private MediaUtils() {
    }

    public static String getImageUrl(MediaInfo mediaInfo, int index) {
        if (mediaInfo == null) {
            return null;
        }
        MediaMetadata metadata = mediaInfo.getMetadata();
        if (metadata == null) {
            return null;
        }
        List<WebImage> images = metadata.getImages();
        if (index < 0 || index >= images.size() || images.get(index).getUrl() == null) {
            return null;
        }
        return images.get(index).getUrl().toString();
    }
}
