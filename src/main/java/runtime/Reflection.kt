/*
 * Holds one shared ReflectionFactory in a static field. Its renderer reads the first generic
 * interface the lambda's class implements and drops the kotlin.jvm.functions package prefix from
 * its text.
 */
package runtime

/** Reflection without Kotlin reflection: the [factory] renders lambdas as text. */
public object Reflection {
    @JvmField
    public val factory: ReflectionFactory = ReflectionFactory()
}

public open class ReflectionFactory {
    /** The lambda's function type, such as "Function1<java.lang.String, java.lang.Integer>". */
    public open fun renderLambdaToString(lambda: FunctionBase<*>): String =
        lambda.javaClass.genericInterfaces[0].toString().removePrefix("kotlin.jvm.functions.")
}
