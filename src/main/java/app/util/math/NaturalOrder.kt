package app.util.math

/**
 * Object representing the natural ordering of comparable elements.
 *
 * This object implements the `Comparator<Any>`, allowing it to be used with any type that implements the `compareTo` method.
 *
 * Note: This is an internal object (not exposed to clients) for the natural ordering of comparable elements.
 *
 * @see Comparator
 */
internal object NaturalOrder : Comparator<Any> {
    /**
     * Compares two comparable objects in their natural order.
     *
     * @param a The first comparable object.
     * @param b The second comparable object.
     * @return A negative integer, zero, or a positive integer as the first object is less than, equal to, or greater than the second.
     */
    fun compareNatural(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)

    /**
     * Overrides the `compare` method of the `Comparator` interface to compare two comparable objects in their natural order.
     *
     * @param o1 The first comparable object.
     * @param o2 The second comparable object.
     * @return A negative integer, zero, or a positive integer as the first object is less than, equal to, or greater than the second.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any, o2: Any): Int = compareNatural(o1 as Comparable<Any>, o2 as Comparable<Any>)

    /**
     * Overrides the `reversed` method of the `Comparator` interface to return a reversed ordering of comparable objects.
     *
     * @return A reversed ordering of comparable objects.
     */
    override fun reversed(): Comparator<Any> = ReverseOrder
}
