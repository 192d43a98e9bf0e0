// y.a_2: R8's outlined throw of Kotlin's require(): a(message) throws IllegalArgumentException(message).
package y

object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
