/*
 * A shared function object that ignores its argument and returns null.
 */
package app.query.ui

class NullResultFunction : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        val EMPTY = NullResultFunction()
    }
}
