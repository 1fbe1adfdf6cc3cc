/*
 * Frame layout that forces its measured size to a fixed height-to-width ratio read from the
 * StableAspectFrameLayout styleable, defaulting to 1. After a normal measure pass, it shrinks
 * whichever side is too large for the ratio and measures again with exact specs.
 */
package co.dorrilia.tmz.view.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qualara.tmz.R;

/**
 * Frame Layout which knows its aspect ratio and produces its own size based on it.
 */
public class StableAspectFrameLayout extends FrameLayout {
    /**
     * Ratio of height to width; 1 gives a square.
     */
    private float frameAspect = 1f;

    /**
     * This constructor reads no attributes, so the ratio stays at 1.
     */
    public StableAspectFrameLayout(@NonNull Context context) {
        super(context);
    }

    public StableAspectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        extractCustomAttrs(context, attrs);
    }

    public StableAspectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        extractCustomAttrs(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Example: 400 wide by 300 high gives 0.75. With frameAspect 0.5625, the height is reduced
        // to round(400 × 0.5625) = 225.
        float currentHeightAspect = measuredHeight / (float) measuredWidth;

        // An exact float match skips the second measure pass.
        if (currentHeightAspect == frameAspect) {
            return;
        }

        // A frame too short for the ratio has its width narrowed to height / frameAspect;
        // otherwise its height is reduced to width × frameAspect, so neither side ever grows.
        if (currentHeightAspect < frameAspect) {
            measuredWidth = Math.round(getMeasuredHeight() / frameAspect);
        } else {
            measuredHeight = Math.round(getMeasuredWidth() * frameAspect);
        }

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY);

        // The second pass uses EXACTLY specs, so the children measure against the corrected size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void extractCustomAttrs(Context context, @Nullable AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        Resources resources = context.getResources();
        TypedArray typedArray = resources.obtainAttributes(attrs, R.styleable.StableAspectFrameLayout);

        try {
            // Index 0 is the styleable's first attribute; if it is absent, the ratio stays at 1.
            frameAspect = typedArray.getFloat(0, 1.0f);

        } finally {
            // Recycled in finally, so the TypedArray is released even if reading throws.
            typedArray.recycle();
        }
    }
}
