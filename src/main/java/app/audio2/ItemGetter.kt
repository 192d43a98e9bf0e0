package app.audio2

// content type of each list item; none is set, so it is always null
class ItemGetter(private val kind: Int, private val items: List<*>): (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return when {
            this.kind == 0 -> {
                // An index outside items still throws IndexOutOfBoundsException.
                this.items[index]
                null
            }
            else -> {
                this.items[index]
                null
            }
        }
    }
}
