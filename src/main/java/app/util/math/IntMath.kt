package app.util.math

/**
 * Returns the maximum value among the given [Int] numbers.
 *
 * @param a The primary [Int] number.
 * @param other Variable number of additional [Int] numbers.
 * @return The maximum [Int] value among the provided numbers.
 */
public fun max(a: Int, vararg other: Int): Int {
    // Starting from a means an empty vararg returns a itself; for example max(3, 7, 5) gives 7.
    var max = a
    for (i in other) {
        max = kotlin.math.max(max, i)
    }
    return max
}

/**
 * Returns the minimum value among the given [Int] numbers.
 *
 * @param a The primary [Int] number.
 * @param other Variable number of additional [Int] numbers.
 * @return The minimum [Int] value among the provided numbers.
 */
public fun min(a: Int, vararg other: Int): Int {
    // For example min(3, 7, 5) gives 3.
    var min = a
    for (i in other) {
        min = kotlin.math.min(min, i)
    }
    return min
}
