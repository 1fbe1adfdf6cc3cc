/*
 * Turns video player events into VideoState objects and sends them through Omniture.trackVideo.
 * Each public method passes the video's title, the calling activity's simple class name as the
 * segment, a fixed event name and the matching PLAYBACK_ code.
 */
package co.dorrilia.tmz.analytics.Omniture.helpers;

import android.app.Activity;
import android.util.Log;

import co.dorrilia.tmz.analytics.Omniture.Omniture;
import co.dorrilia.tmz.analytics.Omniture.OmnitureVideoStates;
import co.dorrilia.tmz.data.model.entities.Entity;
import co.dorrilia.tmz.data.model.entities.Video;
import co.dorrilia.tmz.data.model.entities.VideoCategory;

public class OmnitureVideoTrackHelper {
    private static final String TAG = OmnitureVideoTrackHelper.class.getSimpleName();

    /**
     * Video category slugs become the content-category list and the asset's general category slugs
     * become the content-type list; a null source array leaves its list null, so that key is
     * omitted.
     */
    public static void trackVideoStart(Activity activity, Video video){
        // config video assets
        VideoCategory[] videoCategories = video.getAssets().getVideoCategories();
        String[] videoCategoriesName = null;
        String[] categoriesName = null;
        if (videoCategories!=null){
            videoCategoriesName = new String[videoCategories.length];
            for (int i =0; i< videoCategories.length; i++){
                videoCategoriesName[i] = videoCategories[i].getSlug();
            }
        }
        Entity.Basic[] categories = video.getAssets().getCategories();
        if (categories!=null){
            categoriesName = new String[categories.length];
            for (int i =0; i< categories.length; i++){
                categoriesName[i] = categories[i].getSlug();
            }
        }

        // track
        OmnitureVideoStates.VideoState videoState = new OmnitureVideoStates.VideoState("Video Start",
                video.getTitle(),
                activity.getClass().getSimpleName(),
                OmnitureVideoStates.PLAYBACK_START,
                getVideoDuration(video),
                videoCategoriesName,
                categoriesName);
        Omniture.trackVideo(videoState);
    }

    /**
     * Pause, resume, complete and replay use the five-argument constructor, so their events carry
     * no category or type keys.
     */
    public static void trackVideoPause(Activity activity, Video video){
        OmnitureVideoStates.VideoState videoState = new OmnitureVideoStates.VideoState("Video Paused",
                video.getTitle(),
                activity.getClass().getSimpleName(),
                OmnitureVideoStates.PLAYBACK_PAUSED,
                getVideoDuration(video));
        Omniture.trackVideo(videoState);
    }

    public static void trackVideoResume(Activity activity, Video video){
        OmnitureVideoStates.VideoState videoState = new OmnitureVideoStates.VideoState("Video Resumed",
                video.getTitle(),
                activity.getClass().getSimpleName(),
                OmnitureVideoStates.PLAYBACK_RESUMED,
                getVideoDuration(video));
        Omniture.trackVideo(videoState);
    }

    public static void trackVideoComplete(Activity activity, Video video){
        OmnitureVideoStates.VideoState videoState = new OmnitureVideoStates.VideoState("Video Complete",
                video.getTitle(),
                activity.getClass().getSimpleName(),
                OmnitureVideoStates.PLAYBACK_COMPLETE,
                getVideoDuration(video));
        Omniture.trackVideo(videoState);
    }

    public static void trackVideoReplay(Activity activity, Video video){
        OmnitureVideoStates.VideoState videoState = new OmnitureVideoStates.VideoState("Video Replay",
                video.getTitle(),
                activity.getClass().getSimpleName(),
                OmnitureVideoStates.PLAYBACK_REPLAYED,
                getVideoDuration(video));
        Omniture.trackVideo(videoState);
    }


    /**
     * Parses the duration property as a whole number: "95" gives 95, while "1:35", "95.0" or a
     * null string throw NumberFormatException and give -1, the value VideoState documents as
     * unavailable.
     */
    private static int getVideoDuration(Video video){
        try {
            return Integer.parseInt(video.getAdditionalProperties().getDuration());
        } catch (NumberFormatException ex) {
            Log.e(TAG, "Failed to get duration from video properties", ex);

        }

        return -1;
    }

}
