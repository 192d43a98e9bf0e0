/*
 * Passes the item at p1's integer value to mapper; p1 must be a Number within the bounds of items.
 */
package app.ui.actions

class ListItemMapper(
    private val items: List<Any?>,
    private val variant: Int,
    private val mapper: (Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return mapper(items[(p1 as Number).toInt()])
    }
}
