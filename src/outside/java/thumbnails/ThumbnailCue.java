/*
 * Holds one thumbnail's time range in seconds, its full image URL and an optional crop region.
 */
package thumbnails;

public final class ThumbnailCue {
  CropRect crop;
  double endTime;
  double startTime;
  String url;

  public ThumbnailCue(double startTime, double endTime, CropRect crop, String url) {
    this.crop = crop;
    this.startTime = startTime;
    this.endTime = endTime;
    this.url = url;
  }
}
