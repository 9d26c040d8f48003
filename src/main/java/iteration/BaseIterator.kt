/*
 * Subclasses write only computeNext. hasNext runs it at most once per element and keeps the result
 * in nextValue until next takes it.
 */
package iteration

/**
 * An iterator that computes each next element on demand, in [computeNext], which calls [setNext]
 * or [done]. [status]: 0 nothing computed, 1 the next element is ready, 2 computeNext failed,
 * 3 done.
 */
abstract class BaseIterator<T> : Iterator<T> {
    protected var status = 0
    private var nextValue: T? = null

    override fun hasNext(): Boolean {
        when (status) {
            1 -> return true
            2 -> throw IllegalStateException("The iterator failed before")
            3 -> return false
        }
        // Set to 2 before computing, so if computeNext throws, the 2 stays and every later hasNext
        // throws instead of computing again.
        status = 2
        computeNext()
        return status == 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        // Resetting to 0 makes the following hasNext compute a fresh element.
        status = 0
        return nextValue as T
    }

    protected abstract fun computeNext()

    protected fun setNext(value: T) {
        nextValue = value
        status = 1
    }

    protected fun done() {
        status = 3
    }
}
