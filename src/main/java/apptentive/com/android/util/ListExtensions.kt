package apptentive.com.android.util

import java.util.ArrayList

/**
 * Creates a copy of a list and adds a new item to it
 */
fun List<Any?>.copyAndAdd(item: Any?): List<Any?> {
    // Capacity is preset to size + 1, so adding the new item never grows the backing array.
    val copy = ArrayList<Any?>(size + 1)
    for (i in 0 until size + 1) {
        copy.add(
            if (i < size) {
                this[i]
            } else {
                item
            }
        )
    }
    return copy
}

fun List<*>?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrEmpty()
}
