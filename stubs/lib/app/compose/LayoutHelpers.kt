// app.compose.LayoutHelpers: the helper methods R8 outlined from compiled code (Kotlin's parameter null checks,
// the Compose runtime's updateChangedFlags, string concatenation), named as their callers call them. Their outlined
// bodies stand in LayoutHelpers.lib.kt (checkParameters, checkAndUpdateFlags, combineFlags, builderOf5).
package app.compose

import compose.ComposerUtils
import kotlin.jvm.internal.Intrinsics

object LayoutHelpers {
    @JvmStatic fun validateArgs(number: Number, first: Any?, firstName: String, second: Any?, secondName: String) {
        number.toInt()
        Intrinsics.checkNotNullParameter(first, firstName)
        Intrinsics.checkNotNullParameter(second, secondName)
    }

    @JvmStatic fun resolveValue(integer: Int?, value: Any?, valueName: String, flags: Int): Int {
        integer!!
        Intrinsics.checkNotNullParameter(value, valueName)
        return ComposerUtils.updateChangedFlags(flags)
    }

    @JvmStatic fun combineFlags(first: Int, second: Int, third: Int, fourth: Int): Int = first or second or third or 0x80 or fourth

    @JvmStatic fun concat(first: Any?, second: String): String = first.toString() + second

    @JvmStatic fun stringBuilderOf(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
        StringBuilder(first).append(second).append(third).append(fourth).append(fifth)
}
