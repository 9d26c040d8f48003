/*
 * Checks copying collections into arrays, equality of class references and how lambdas print in
 * this package. The toArray tests use collections whose reported size disagrees with their
 * iterator, and target arrays that are too long, empty or too short.
 */
package runtime

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class RuntimeTest {
    /** A collection whose size says more elements than its iterator yields, or fewer. */
    private class Misreported(private val items: List<String>, override val size: Int) : AbstractCollection<String>() {
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayGrowsTrimsAndSharesTheEmptyArray() {
        // With a size of 1 and three items the array must grow, and with a size of 4 and one item
        // it must be trimmed rather than padded with nulls.
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), Misreported(listOf("a", "b", "c"), 1).toArray())
        assertArrayEquals(arrayOf<Any?>("a"), Misreported(listOf("a"), 4).toArray())
        assertSame(emptyList<String>().toArray(), Misreported(emptyList(), 2).toArray())
    }

    @Test
    fun toArrayIntoAnArrayMarksTheEndWithNull() {
        val longer = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(longer, listOf("a", "b").toArray(longer))
        // As java.util.Collection.toArray(T[]) specifies, the slot right after the last element
        // becomes null and later slots keep their old values.
        assertArrayEquals(arrayOf<Any?>("a", "b", null, "x"), longer)
        val empty = arrayOf<Any?>("x")
        listOf<String>().toArray(empty)
        assertNull(empty[0])
        @Suppress("UNCHECKED_CAST")
        val grown = listOf("a", "b", "c").toArray(arrayOfNulls<String>(1) as Array<Any?>)
        assertEquals(String::class.java, grown.javaClass.componentType)
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), grown)
    }

    @Test
    fun classReferencesToOneClassAreEqual() {
        // Only the class counts, since the second argument affects neither equality nor the hash.
        assertEquals(ClassReference(String::class.java, "a"), ClassReference(String::class.java, "b"))
        assertEquals(ClassReference(String::class.java, "a").hashCode(), ClassReference(String::class.java, "b").hashCode())
        assertNotEquals(ClassReference(String::class.java, "a"), ClassReference(Int::class.java, "a"))
    }

    private class Length : LambdaBase<Int>(1), (String) -> Int {
        override fun invoke(text: String) = text.length
    }

    @Test
    fun aLambdaPrintsItsFunctionType() {
        assertEquals("Function1<java.lang.String, java.lang.Integer>", Length().toString())
    }
}
