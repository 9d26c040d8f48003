/*
 * Exposes a function's arity, the number of parameters it takes.
 */
package runtime

public interface FunctionBase<R> {
    public val arity: Int
}
