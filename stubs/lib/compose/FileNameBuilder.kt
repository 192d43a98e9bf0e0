// Maps compose.FileNameBuilder.concat (R8's outlined string concatenation) to joining its parts in order.
package compose

object FileNameBuilder {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
