package app.ids2

import android.view.View

object IdParity {

    // A state of -1 gives mode 1, raised to 2 for even ids that don't end in 1; any other state gives mode 2.
    @JvmStatic
    fun resolveMode(id: Int, state: Int): Int {
        val mode = if (state == -1) 1 else 2
        if (mode == 1 && !endsInOne(id) && id % 2 == 0) return 2
        return mode
    }

    /**
     * Gives 2 for even ids, 1 for odd, including negative odd ids, whose remainder is -1.
     */
    @JvmStatic
    fun parityCode(i: Int): Int = if (i % 2 == 0) 2 else 1

    /**
     * Kotlin's remainder keeps the sign, so -11 % 10 is -1 and negative ids never end in one.
     */
    @JvmStatic
    fun endsInOne(i: Int): Boolean = i % 10 == 1

    @JvmStatic
    fun viewParityCode(view: View): Int = parityCode(view.id)
}
