/*
 * Lets a value give the Java Class it represents through getJClass.
 */
package runtime

/** Something that stands for a Java class. */
public interface JClassContainer {
    public fun getJClass(): Class<*>
}
