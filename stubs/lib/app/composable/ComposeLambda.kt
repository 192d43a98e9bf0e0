// Maps app.composable.ComposeLambda: the same as composable.ComposableLambda (runtime ComposableLambdaImpl), a class for Java callers.
package app.composable

class ComposeLambda(tracked: Boolean, key: Int, block: Any) : composable.ComposableLambda(tracked, key, block)
