// runtime.ComposableLambda(tracked, key, block): the runtime's ComposableLambdaImpl, as composable.ComposableLambda.
package runtime

typealias ComposableLambda = composable.ComposableLambda
