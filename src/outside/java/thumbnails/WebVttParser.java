package thumbnails;

import java.util.List;

/**
 * Parses out WebVTT files for thumbnail-related cues.
 */
public final class WebVttParser {

  /**
   * Converts a WebVTT file timestamp into a double of seconds.
   *
   * @param str A timestamp string in the following format: HH:MM:SS
   * @return The timestamp in seconds
   */
  private static double parseTimestamp(String str) {
    // Accepts HH:MM:SS or MM:SS, with fractional seconds: "01:02:03.5" gives 3600 + 120 + 3.5 =
    // 3723.5. A value with no colon throws ArrayIndexOutOfBoundsException, and a non-number throws
    // NumberFormatException.
    String[] timeParts = str.split(":");
    int hhOffset = 0;
    double seconds = 0.0;

    if (timeParts.length == 3) {
      seconds += 3600.0 * Double.parseDouble(timeParts[0]);
      hhOffset = 1;
    }

    seconds += 60.0 * Double.parseDouble(timeParts[hhOffset]) + Double.parseDouble(timeParts[hhOffset + 1]);

    return seconds;
  }

  // webVttData: The WebVTT's file contents.
  // url: The WebVTT file's URL
  // cues: Ref of the List to put the parsed ThumbnailCue into
  static void parseCues(String webVttData, String url, List<ThumbnailCue> cues) {
    String str = webVttData;
    int arrowIdx;

    // Each "-->" marks one cue: its timing line, then the image line after it. Text before the
    // first arrow, such as the header, is skipped.
    while ((arrowIdx = str.indexOf("-->")) != -1) {
      // Extract the tags
      int startIns = str.lastIndexOf('\n', arrowIdx);
      if (startIns == -1) {
        startIns = 0;
      }
      // With no newline after the timing line, endIns is -1 and substring throws
      // StringIndexOutOfBoundsException, which the caller catches.
      int endIns = str.indexOf('\n', arrowIdx);
      String a = str.substring(startIns, arrowIdx);
      String b = str.substring(arrowIdx + 3, endIns);
      a = a.trim();
      b = b.trim();

      // Parse tags to a double
      double startTime = parseTimestamp(a);
      double endTime = parseTimestamp(b);

      // Extract the url
      int urlEnd = str.indexOf('\n', endIns + 1);
      // urlEnd is also where the next search starts. Skipping past the image line keeps this cue's
      // arrow from being found again, and when urlEnd is the end of the text the loop ends.
      if (urlEnd == -1) {
        urlEnd = str.length();
      }
      String urlstr = str.substring(endIns, urlEnd);
      urlstr = urlstr.trim();

      int hashIdx = urlstr.indexOf("#xywh=");
      // Both branches join the image path to the VTT file's directory: "a/b/thumbs.vtt" with
      // "sprite.jpg" gives "a/b/sprite.jpg".
      if (hashIdx == -1) {
        // Fetch the thumbnail file and use the whole image
        // E.g., urlstr = "myThumbnail.png"

        // Create complete path of file
        a = url.substring(0, url.lastIndexOf('/')) + '/' + urlstr;

        // Push the ThumbnailCue
        cues.add(new ThumbnailCue(startTime, endTime, null, a));
      } else {
        // The image is cropped to a region
        // E.g., urlstr = "myThumbnail.png#xywh="

        CropRect crop = new CropRect();

        // Extract the crop data
        // E.g., crop = "x,y,w,h"
        endIns = urlstr.indexOf('\n', hashIdx);
        if (endIns == -1) {
          endIns = urlstr.length();
        }

        // Values are x, y, width and height
        String[] vals = urlstr.substring(hashIdx + 6, endIns).split(",");
        // The values start six characters after "#xywh=". "s.jpg#xywh=0,90,160,90" gives x 0, y
        // 90, width 160 and height 90. Fewer than four values throws.
        crop.x = Integer.parseInt(vals[0]);
        crop.y = Integer.parseInt(vals[1]);
        crop.width = Integer.parseInt(vals[2]);
        crop.height = Integer.parseInt(vals[3]);

        // Get the filename
        a = urlstr.substring(0, hashIdx);
        b = a.substring(a.lastIndexOf('\n') + 1, a.length());
        a = b.trim();

        // Create complete path of file
        a = url.substring(0, url.lastIndexOf('/')) + '/' + a;

        // Push the ThumbnailCue
        cues.add(new ThumbnailCue(startTime, endTime, crop, a));
      }

      // Cut off the remainder of the cue to process any other cues
      str = str.substring(urlEnd);
    }
  }
}
