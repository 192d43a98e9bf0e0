package app.wordbook.ui

/**
 * One-argument lambdas that always return null, e.g. the default content type
 * of list items.
 */
internal class PlaceholderLambda(private val variant: Int) : (Any?) -> Any? {
    /**
     * The variant does not change the result: every instance returns null for any argument.
     */
    override fun invoke(p1: Any?): Any? = null
    companion object {
        val ZERO = PlaceholderLambda(0)
        val ONE = PlaceholderLambda(1)
        val TWO = PlaceholderLambda(2)
        val THREE = PlaceholderLambda(3)
    }
}
