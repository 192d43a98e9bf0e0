// Maps lambdas.ComposableLambda: the same as composable.ComposableLambda (runtime ComposableLambdaImpl), a class for Java callers.
package lambdas

class ComposableLambda(tracked: Boolean, key: Int, block: Any) : composable.ComposableLambda(tracked, key, block)
