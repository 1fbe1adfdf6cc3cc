/*
 * Produces a layout animation for a view only when its position or size differs from the target,
 * delegating the motion to PositionAnimation. shouldAnimate reports whether any animations are
 * still active.
 */
package app.animation

import android.view.View
import android.view.animation.Animation

internal class LayoutAnimator : BaseAnimation() {

    private companion object

    override fun createAnimation(
        view: View,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
    ): Animation? {
        return buildAnimation(view, x, y, width, height)
    }

    override fun shouldAnimate(): Boolean {
        return hasActiveAnimations()
    }

    fun buildAnimation(
        view: View,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
    ): Animation? {
        // Coordinates are truncated before comparison, so a view at x 10.7 counts as unchanged for
        // a target x of 10.
        val positionChanged = view.x.toInt() != x || view.y.toInt() != y
        val sizeChanged = view.width != width || view.height != height
        // Returning null tells the caller there is nothing to animate.
        if (!positionChanged && !sizeChanged) {
            return null
        }
        return PositionAnimation(view, x, y, width, height)
    }

    fun hasActiveAnimations(): Boolean {
        return activeAnimations > 0
    }

}
