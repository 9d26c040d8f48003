/*
 * Serializable lambda base whose toString is rendered by Reflection.factory.
 */
package runtime

import java.io.Serializable

public abstract class LambdaBase<R>(override val arity: Int) : FunctionBase<R>, Serializable {

    override fun toString(): String = Reflection.factory.renderLambdaToString(this)
}
