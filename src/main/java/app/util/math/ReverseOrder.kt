package app.util.math

/**
 * Object representing the reverse ordering of comparable elements.
 *
 * This object implements the `Comparator<Any>`, allowing it to be used with any type that implements the `compareTo` method.
 *
 * Note: This is an internal object (not exposed to clients) for the reverse ordering of comparable elements.
 *
 * @see Comparator
 */
internal object ReverseOrder : Comparator<Any> {
    /**
     * Compares two comparable objects in their reverse order.
     *
     * @param a The first comparable object.
     * @param b The second comparable object.
     * @return A negative integer, zero, or a positive integer as the first object is greater than, equal to, or less than the second (in reverse order).
     */
    fun compareReverse(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)

    /**
     * Overrides the `compare` method of the `Comparator` interface to compare two comparable objects in their reverse order.
     *
     * @param o1 The first comparable object.
     * @param o2 The second comparable object.
     * @return A negative integer, zero, or a positive integer as the first object is greater than, equal to, or less than the second (in reverse order).
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any, o2: Any): Int = compareReverse(o1 as Comparable<Any>, o2 as Comparable<Any>)

    /**
     * Overrides the `reversed` method of the `Comparator` interface to return a reversed ordering of comparable objects.
     *
     * @return A reversed ordering of comparable objects.
     */
    override fun reversed(): Comparator<Any> = NaturalOrder
}
