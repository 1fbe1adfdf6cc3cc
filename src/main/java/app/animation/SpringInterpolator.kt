/*
 * Supplies an interpolator whose curve settles toward 1 while oscillating with a period set by the
 * damping value. dampingFrom reads that damping value from a React Native map.
 */
package app.animation

import android.view.animation.Interpolator
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import kotlin.math.pow

class SpringInterpolator(private val damping: Float) : Interpolator {

    companion object {

        @JvmStatic
        fun dampingFrom(params: ReadableMap): Float {
            // Falls back to 0.5 when springDamping is absent or holds a type other than a number.
            return if (params.hasKey("springDamping") && params.getType("springDamping") == ReadableType.Number) {
                params.getDouble("springDamping").toFloat()
            } else {
                0.5f
            }
        }

    }

    override fun getInterpolation(input: Float): Float {
        var x = input
        // At input 0 the sine argument is −π/2, so the result is 0. At input 1 the 2^-10 factor
        // shrinks the sine term, leaving the result within about 0.001 of 1.
        return (2.0.pow((-10 * x).toDouble()) * kotlin.math.sin(
            (x - damping / 4) * (2.0 * Math.PI) / damping
        ) + 1).toFloat()
    }

}
