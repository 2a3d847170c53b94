/*
 * Reimplements both Java Collection.toArray forms, copying through the iterator rather than
 * trusting size alone. Each starts with an array of the reported size. It grows that array by
 * about half when the iterator yields more elements, and trims it or marks its end with null when
 * the iterator yields fewer.
 */
package app.util2

@JvmField
val EMPTY: Array<Any?> = arrayOf()

/**
 * @returns 包含集合全部元素的数组；集合为空时返回[EMPTY]
 * 参考java:Collection.toArray():Object[]
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    var result: Array<Any?>

    if (size == 0) {
        return EMPTY
    }
    val iterator = collection.iterator()
    // Covers a collection whose size is nonzero but whose iterator is already exhausted.
    if (!iterator.hasNext()) return EMPTY
    result = arrayOfNulls(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // 元素多于size,扩容操作
            // new room ≈ old room * 1.5
            var newRoom = (i * 3 + 1).ushr(1)
            // Only when i * 3 + 1 wraps past 2^32 does newRoom fall to i or below, and the length
            // is then capped at Int.MAX_VALUE - 2.
            if (newRoom <= i) {
                // check if overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newRoom = Int.MAX_VALUE - 2
            }
            // Arrays.copyOf
            result = result.copyOf(newRoom)
        } else if (!iterator.hasNext()) {
            // 元素少于数组长度，截断
            return result.copyOf(i)
        }
    }
}

/**
 * @returns [a]足够大时填入并返回[a]，否则返回与[a]元素类型相同的新数组.
 * 参考java: Collection.toArray(T a[]): T[]
 */
@Suppress("UNCHECKED_CAST")
fun <T> Collection<*>.toArrayOf(a: Array<T?>): Array<T?> {
    val size = this.size
    // As in the Java contract, a[0] is set to null when a has room, and a itself is returned.
    if (size == 0) {
        a.run {
            // empty input
            if (isNotEmpty()) {
                this[0] = null
            }
            return@toArrayOf a
        }
    }
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        a.run {
            if (isNotEmpty()) {
                this[0] = null
            }
            return@toArrayOf a
        }
    }
    // a is reused when it can hold size elements; otherwise reflection makes a new array of a's
    // runtime component type, so a String array yields a String array.
    var result = if (size <= a.size) a else java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<T?>
    var i = 0
    while (true) {
        result[i++] = iterator.next() as T?
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // 元素多于size,扩容操作
            // new room ≈ old room * 1.5
            var newRoom = (i * 3 + 1).ushr(1)
            if (newRoom <= i) {
                // check if overflow
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newRoom = Int.MAX_VALUE - 2
            }
            // Arrays.copyOf
            result = result.copyOf(newRoom)
        } else if (!iterator.hasNext()) {
            // size < len
            if (result !== a) return result.copyOf(i)
            // 调用方的数组未填满，以null标记结尾
            result[i] = null
            // a keeps its length; entries after the null marker are left as the caller had them.
            return a
        }
    }
}
