package thumbnails;

import app.dispatch.PlaylistEventDispatcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import player.events.PlaylistEventType;

import network.RequestError;
import network.RequestQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import requests.ImageRequest;
import requests.StringRequest;

import app.player.event.PlaylistItemEvent;

import listeners.AdPauseListener;

import player.PlayerListenerRegistry;

import app.track.Track;
import app.track.TrackKind;

/**
 * Loads thumbnails for previews of the player.
 */
public final class ThumbnailLoader implements AdPauseListener {

  /**
   * Keyed by the full image URL as built by WebVttParser, and cleared on every new playlist item.
   */
  private HashMap<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();
  private List<ThumbnailCue> cues = new ArrayList<ThumbnailCue>();
  private final Context context;
  private final PlaylistEventDispatcher eventBus;
  private final PlayerListenerRegistry registry;
  private final WebVttParser parser;
  private String currentVttUrl;

  /**
   * Creates a new ThumbnailLoader that listens for playlist items to fetch the WebVTT file and
   * thumbnails.
   *
   * @param context  The app's context
   * @param eventBus The player's playlist event dispatcher
   * @param registry The player's player listener registry
   * @param parser   The parser that handles WebVTT file
   */
  public ThumbnailLoader(
      Context context,
      PlaylistEventDispatcher eventBus,
      PlayerListenerRegistry registry,
      WebVttParser parser)
  {
    this.context = context;
    this.eventBus = eventBus;
    this.registry = registry;
    this.parser = parser;

    // Only playlist-item events are subscribed to, and each one starts a fresh thumbnail load.
    eventBus.addListener(PlaylistEventType.PLAYLIST_ITEM, this);
  }

  /**
   * Uses the playlist item found from the player's event to request a VTT file for thumbnails.
   *
   * @param e The event containing the playlist item data that has the VTT file url
   */
  @Override
  public final void onPlaylistItem(PlaylistItemEvent e) {
    // Clearing the cache below also hides stale cues from the previous item. getThumbnail needs a
    // cached bitmap, so it returns null until the new images arrive.
    List<Track> tracks = e.getPlaylistItem().getTracks();

    // Clear out any old bitmaps that were cached
    bitmapCache.clear();
    currentVttUrl = null;

    // Find the thumbnail track from the playlist item and fetch it if available
    for (Track t : tracks) {
      if (t.getKind() == TrackKind.THUMBNAILS) {
        // loadThumbnails reads this field to resolve relative image paths and in its log messages,
        // so it must be set before the request is queued.
        currentVttUrl = t.getFile();
        final String vttUrl = currentVttUrl;

        // Request VTT data to parse for thumbnails (method 0 is GET)
        RequestQueue reqQueue = PlayerListenerRegistry.getQueue(context);
        StringRequest req = new StringRequest(
            0,
            currentVttUrl,
            data -> {
              if (vttUrl != null && vttUrl.equals(currentVttUrl)) {
                loadThumbnails(data);
              }
            },
            this::onWebVttError
        );
        reqQueue.add(req);
      }
    }
  }

  /**
   * Stores the thumbnail bitmap into the internal cache
   *
   * @param url   The url that the bitmap will be accessed with
   * @param image The bitmap downloaded from the requested png or jpg file
   */
  private void cacheBitmap(String url, Bitmap image) {
    bitmapCache.put(url, image);
  }

  /**
   * Attempts to find a matching chunk of time that fits within the requested time. For instance, if
   * the user hovers over 28 seconds to show a thumbnail and the current cue is at 27-32 sec, then
   * this function shall return the bitmap.
   *
   * @param time The time to invoke a thumbnail image for
   * @return Bitmap The thumbnail image for the specified time, or null if none was found
   */
  public final Bitmap getThumbnail(double time) {
    for (ThumbnailCue cue : cues) {
      // Both bounds are inclusive, so a time on the boundary of two adjacent cues goes to
      // whichever comes first in the list. Cues whose image has not arrived yet are skipped.
      if (time >= cue.startTime && time <= cue.endTime && bitmapCache.containsKey(cue.url)) {
        Bitmap image = bitmapCache.get(cue.url);

        // Crop the image based on the cue
        if (cue.crop != null) {
          // A crop outside the image returns null instead of letting Bitmap.createBitmap throw
          // IllegalArgumentException.
          if (!isWithinImage(cue.crop, image)) {
            return null;
          }
          // A new cropped bitmap is created on every call.
          return Bitmap.createBitmap(
              image,
              cue.crop.x,
              cue.crop.y,
              cue.crop.width,
              cue.crop.height
          );
        }

        return image;
      }
    }

    return null;
  }

  /**
   * Comparing width with getWidth() minus x avoids int overflow in x plus width. For a
   * 100-pixel-wide image, x 90 with width 10 passes, but width 11 fails.
   */
  private static boolean isWithinImage(CropRect crop, Bitmap image) {
    return image != null
        && crop.x >= 0
        && crop.y >= 0
        && crop.width > 0
        && crop.height > 0
        && crop.x < image.getWidth()
        && crop.y < image.getHeight()
        && crop.width <= image.getWidth() - crop.x
        && crop.height <= image.getHeight() - crop.y;
  }

  /**
   * Event handler for the WebVTT file request finishing. Request the thumbnail .png/.jpg images
   * that correspond to the VTT file.
   *
   * @param data The contents of the WebVTT file
   */
  public final void loadThumbnails(String data) {
    // Parse out the cues of the WebVTT file
    List<ThumbnailCue> parsedCues = new ArrayList<ThumbnailCue>();
    try {
      // The parser appends as it goes, so cues read before a malformed one are kept when an
      // exception is caught here.
      WebVttParser.parseCues(data, currentVttUrl, parsedCues);
    } catch (NumberFormatException | IndexOutOfBoundsException | NullPointerException ex) {
      Log.e("JWPlayer", "Error parsing webVttData for: " + currentVttUrl);
    }
    // The field is replaced with a new list rather than refilled in place.
    cues = parsedCues;

    // Extract the image url list of the thumbnails
    List<String> uniqueUrls = new ArrayList<String>();
    // Cues cropped from one sprite sheet share a URL, so each image is requested only once.
    for (ThumbnailCue cue : cues) {
      if (!uniqueUrls.contains(cue.url)) {
        uniqueUrls.add(cue.url);
      }
    }

    // Request all png/jpg files referenced by the WebVTT file for thumbnails
    for (String url : uniqueUrls) {
      RequestQueue reqQueue = PlayerListenerRegistry.getQueue(context);
      // Each listener captures its own url, so the bitmap is cached under the address it was
      // requested with.
      ImageRequest req = new ImageRequest(
          url,
          (Bitmap image) -> cacheBitmap(url, image),
          0,
          0,
          ImageView.ScaleType.CENTER,
          null,
          (RequestError error) -> onImageError(url, error)
      );
      // Responses can arrive in any order, and getThumbnail returns null for cues whose image is
      // not cached yet.
      reqQueue.add(req);
    }
  }

  /**
   * Event handler for the WebVTT file request failing.
   *
   * @param error The error details (if any)
   */
  public final void onWebVttError(RequestError error) {
    // No way to process the thumbnail images
    Log.e("JWPlayer", "Error loading webVttData for: " + currentVttUrl);
  }

  /**
   * Event handler for when a thumbnail image fails to be requested.
   *
   * @param url   The URL of the thumbnail image file that failed to be requested
   * @param error The error details
   */
  private void onImageError(String url, RequestError error) {
    Log.e("JWPlayer", "Error requesting image for thumbnails from url: " + url);
  }
}
