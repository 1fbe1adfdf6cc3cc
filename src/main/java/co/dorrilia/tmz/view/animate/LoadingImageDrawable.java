/*
 * Draws a loading ring over the drawable's background color, centered in its bounds and turned 13
 * degrees further on each draw. Each draw asks for another, so the ring keeps spinning while it is
 * on screen. The ring bitmap and paint are loaded once into static fields and shared by every
 * instance; only the angle belongs to each instance.
 */
package co.dorrilia.tmz.view.animate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import co.dorrilia.utility.Resource;

import com.qualara.tmz.R;

public class LoadingImageDrawable extends ColorDrawable
  {
    private float _currentDegrees;
    private float _rotationPerFrame;

    private static Bitmap _loadingBitmap;
    private static int _radiusH;
    private static int _radiusV;
    private static Paint _paint;

    public LoadingImageDrawable()
      {
        // Only the first instance decodes the ring; later instances reuse the static bitmap, radii
        // and paint.
        if (_loadingBitmap == null)
          {
            _loadingBitmap = BitmapFactory.decodeResource(Resource.getResources(), R.drawable.loading_ring);
            _radiusH = _loadingBitmap.getWidth() / 2;
            _radiusV = _loadingBitmap.getHeight() / 2;

            _paint = new Paint();
          }

        _currentDegrees = 0;
        _rotationPerFrame = 13;
      }

    @Override
    public void draw(Canvas canvas)
      {
        super.draw(canvas);

        _currentDegrees += _rotationPerFrame;

        // Keeps the angle within 0 to 360 degrees. For example, 351 plus 13 gives 364, which wraps
        // to 4.
        if (_currentDegrees > 360)
          _currentDegrees -= 360;

        // Perform transformations
        Rect bounds = getBounds();

        Matrix matrix = new Matrix();
        // Rotates about the bitmap's center, then moves that center onto the center of the bounds.
        matrix.postRotate(_currentDegrees, _radiusH, _radiusV);
        matrix.postTranslate(bounds.centerX() - _radiusH, bounds.centerY() - _radiusV);

        // Draw the bitmap
        canvas.drawBitmap(_loadingBitmap, matrix, _paint);

        // Asks for another draw at once, so the ring keeps animating for as long as the drawable
        // is drawn.
        invalidateSelf();
      }

    @Override
    public int getOpacity()
      {
        // Always reports translucent, whatever the background color.
        return PixelFormat.TRANSLUCENT;
      }

    @Override
    public void setAlpha(int alpha)
      {
      }

    @Override
    public void setColorFilter(ColorFilter cf)
      {
      }
  }
