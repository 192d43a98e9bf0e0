/*
 * Ignores its argument and always returns null; the two shared instances differ only in variant.
 */
package app.ui.actions

class NullResultLambda(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        val defaultInstance = NullResultLambda(0)
        val alternateInstance = NullResultLambda(1)
    }
}
