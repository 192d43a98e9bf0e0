// app.composables.ComposableBlock: another shrunk name of the runtime's ComposableLambdaImpl, which compiled-form
// ComposableSingletons holders build with `new ComposableBlock(tracked, key, block)` (composable.ComposableLambda).
package app.composables

class ComposableBlock(tracked: Boolean, key: Int, block: Any) : composable.ComposableLambda(tracked, key, block)
