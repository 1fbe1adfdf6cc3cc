/*
 * Draws a thin two-color loading bar along the bottom edge of its bounds and animates it by
 * invalidating itself on every draw. Each frame a bar in the active color grows outward from the
 * horizontal center over a full-width bar in the background color. When the bar has covered the
 * width and then stayed full for a while, the two colors swap, so the next bar grows in the other
 * color. The red and black paints are static and are shared by every instance.
 */
package co.dorrilia.tmz.view.animate;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import com.qualara.tmz.R;

public class LoadingPageDrawable extends ColorDrawable {
  private Paint _backgroundPaint;
  /**
   * Created once by the first constructor call and reused afterwards; only the two references held
   * by each instance get swapped, never the paints' colors.
   */
  private static Paint _redPaint;
  private static Paint _blackPaint;
  private int _barHeight;
  /**
   * Growth is a fraction of the bounds width per frame, so the animation takes the same number of
   * frames at any width.
   */
  private float _currentSize = 0.0f, _growthPerFrame = 0.03f;

  private float _changeColorThreshold;
  private Paint _activePaint;

  public LoadingPageDrawable () {
    if (_redPaint == null) {
      _redPaint = new Paint();
      _redPaint.setColor(Resource.integer(R.color.tmz_new_red));
      _blackPaint = new Paint();
      _blackPaint.setColor(0xff000000);
    }
    _backgroundPaint = _blackPaint;
    _activePaint = _redPaint;
    // The swap happens once the size passes 1.4 times the width, which keeps the full bar on
    // screen for extra frames before the colors change.
    _changeColorThreshold = 1.4f;
    _barHeight = (int)Utility.toPixels(6.0f);
  }

  @Override
  public void draw (Canvas canvas) {
    super.draw(canvas);
    Rect bounds = getBounds();
    // Example with a width of 1000 px: the size grows by 30 px per frame and passes the width
    // after about 34 frames.
    float growthThisFrame = _growthPerFrame * bounds.width();
    _currentSize += growthThisFrame;
    if (_currentSize > bounds.width()) {
      // Between 1000 and 1400 px only the full active bar is drawn, which holds it for about 13
      // more frames.
      if (_currentSize < (bounds.width() * _changeColorThreshold)) {
        drawBox(canvas, bounds.left, bounds.right, bounds.bottom, _activePaint);
        invalidateSelf();
        return;
      } else {
        // Subtracting the threshold instead of resetting to zero keeps the leftover, for example
        // 1410 becomes 10, so the new bar starts slightly grown.
        _currentSize -= bounds.width() * _changeColorThreshold;
        if (_activePaint == _redPaint) {
          _activePaint = _blackPaint;
          _backgroundPaint = _redPaint;
        } else {
          _activePaint = _redPaint;
          _backgroundPaint = _blackPaint;
        }
      }
    }
    drawBox(canvas, bounds.left, bounds.right, bounds.bottom, _backgroundPaint);
    // The active bar is centered on centerX and spans _currentSize, so it reaches both edges at
    // the same time.
    drawBox(canvas, (int)(bounds.centerX() - (_currentSize * .5f)), (int)(bounds.centerX() + (_currentSize * .5f)),
        bounds.bottom, _activePaint);
    // Requesting another draw from inside draw is what keeps the animation running for as long as
    // a callback is attached.
    invalidateSelf();
  }

  private void drawBox (Canvas canvas, int left, int right, int bottom, Paint paint) {
    Rect rect = new Rect(left, bottom - _barHeight, right, bottom);
    canvas.drawRect(rect, paint);
  }

  @Override
  public void setAlpha (int arg0) { }

  @Override
  public void setColorFilter (ColorFilter arg0) { }

  @Override
  public int getOpacity () {
    return PixelFormat.TRANSLUCENT;
  }
}
