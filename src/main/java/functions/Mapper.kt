/*
 * Declares a one-way conversion from a P1 value to an R.
 */
package functions

interface Mapper<P1, R> {

    fun map(value: P1): R
}
