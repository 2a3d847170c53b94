/*
 * Orders nullable values with null before any non-null value and identical references as equal;
 * naturalOrderComparator casts NaturalOrderComparator, unchecked, to the caller's type.
 */
package comparison

fun <T : Comparable<*>> compareNullable(first: T?, second: T?): Int {
    if (first === second) return 0
    if (first == null) return -1
    if (second == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (first as Comparable<Any>).compareTo(second)
}

fun <T : Comparable<T>> naturalOrderComparator(): Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    return NaturalOrderComparator as Comparator<T>
}
