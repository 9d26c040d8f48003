/*
 * Wraps a Java Class as a JClassContainer; equals and hashCode depend only on that class, so
 * moduleName never affects equality, and toString notes that reflection is unavailable.
 */
package runtime

/**
 * Class reference used where Kotlin reflection is not available.
 */
public class ClassReference(
    private val jClass: Class<*>,
    moduleName: String
) : JClassContainer {
    public override fun getJClass(): Class<*> {
        return jClass
    }

    override fun equals(other: Any?): Boolean =
        other is ClassReference &&
                jClass == other.jClass

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
