// runtime.StringHelpers: Kotlin's string concatenation intrinsic (Intrinsics.stringPlus) under the name the code calls.
package runtime

object StringHelpers {
    @JvmStatic fun concat(first: String?, second: Any?): String = first + second
}
