package runtime

import java.util.Arrays

private val EMPTY: Array<Any?> = arrayOfNulls(0)

/** Returns an array containing the elements of this collection. */
public fun Collection<*>.toArray(): Array<Any?> {
    // size only sets the first capacity. The loop follows the iterator, so the result holds
    // exactly the elements it yields.
    val size = this.size
    if (size != 0) {
        val iterator = iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by about one and a half times
                    var newSize = i * 3 + 1 ushr 1
                    // When growth cannot pass i, the size is capped at 2147483645, and a full
                    // array of that size cannot grow.
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // Trims unused slots when the iterator yields fewer elements than size.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    // Every empty result shares this one zero-length array.
    return EMPTY
}

/** Copies the elements of this collection into [array], or into a new array of its type when [array] is too small. */
public fun Collection<*>.toArray(array: Array<Any?>): Array<Any?> {
    val size = this.size
    if (size == 0) {
        // An empty collection still puts null in the first slot, marking the end as
        // Collection.toArray(T[]) specifies.
        if (array.isNotEmpty()) array[0] = null
    } else {
        val iterator = iterator()
        if (iterator.hasNext()) {
            // A new array keeps the runtime component type of array, so callers can cast it back.
            @Suppress("UNCHECKED_CAST")
            var result = if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) return result
                    // grow by about one and a half times
                    var newSize = i * 3 + 1 ushr 1
                    if (newSize <= i) {
                        if (i >= 2147483645) throw OutOfMemoryError()
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    if (result === array) {
                        // The null after the last element marks the end when the caller's array is
                        // longer.
                        array[i] = null
                        return array
                    }
                    return Arrays.copyOf(result, i)
                }
            }
        }
        // Reached when size is non-zero but the iterator yields nothing.
        if (array.isNotEmpty()) array[0] = null
    }
    return array
}
