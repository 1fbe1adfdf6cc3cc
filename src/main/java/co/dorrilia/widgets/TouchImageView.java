package co.dorrilia.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ClearableImageView that fits its image centred in the view and lets the user pinch to zoom
 * (1x to 4x of the fitted size) and drag the zoomed image, never past its edges. A tap still
 * performs the view's click. While the zoomed image can move further sideways it reports so
 * through canScrollHorizontally, so a surrounding ViewPager lets it pan instead of paging.
 */
public class TouchImageView extends ClearableImageView
{
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 4f;

    private Matrix _matrix;
    /**
     * Zoom relative to the fitted size.
     */
    private float _zoom;
    private ScaleGestureDetector _scaleDetector;
    private GestureDetector _gestureDetector;

    public TouchImageView(Context context)
    {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        _matrix = new Matrix();
        _zoom = MIN_ZOOM;
        setScaleType(ScaleType.MATRIX);

        _scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
        {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector)
            {
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector)
            {
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, _zoom * detector.getScaleFactor()));
                float factor = newZoom / _zoom;
                _zoom = newZoom;
                _matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });

        _gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onDown(MotionEvent e)
            {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e)
            {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
            {
                _matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        _scaleDetector.onTouchEvent(event);
        if (!_scaleDetector.isInProgress())
            _gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction)
    {
        RectF rect = getImageRect();
        if (rect == null)
            return false;
        // Half a pixel of slack absorbs rounding at the edges.
        if (direction < 0)
            return rect.left < -0.5f;
        return rect.right > getWidth() + 0.5f;
    }

    /**
     * Resets to zoom 1: the whole image scaled to fit and centred. This runs again whenever the
     * drawable or the view size changes. Before layout (no size yet) it does nothing.
     */
    private void fitImage()
    {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0)
            return;

        _zoom = MIN_ZOOM;
        _matrix.reset();
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        // A drawable without an intrinsic size fills the view, and ImageView ignores the matrix.
        if (imageWidth > 0 && imageHeight > 0)
        {
            float scale = Math.min((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);
            _matrix.postScale(scale, scale);
            _matrix.postTranslate((viewWidth - imageWidth * scale) / 2f, (viewHeight - imageHeight * scale) / 2f);
        }
        setImageMatrix(_matrix);
    }

    /**
     * Keeps the image inside the view: an axis where the image is smaller than the view is
     * centred, otherwise no gap may open at either edge.
     */
    private void applyMatrix()
    {
        RectF rect = getImageRect();
        if (rect != null)
        {
            _matrix.postTranslate(limitOffset(rect.left, rect.right, getWidth()),
                    limitOffset(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(_matrix);
    }

    private static float limitOffset(float start, float end, int viewSize)
    {
        float size = end - start;
        if (size <= viewSize)
            return (viewSize - size) / 2f - start;
        if (start > 0)
            return -start;
        if (end < viewSize)
            return viewSize - end;
        return 0;
    }

    /**
     * The image's bounds on screen, or null without a drawable of intrinsic size.
     */
    private RectF getImageRect()
    {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            return null;
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        _matrix.mapRect(rect);
        return rect;
    }
}
