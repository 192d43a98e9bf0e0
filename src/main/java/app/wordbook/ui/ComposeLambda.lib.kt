package app.wordbook.ui

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import android.view.ViewStructure
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

/**
 * ComposeLambda's library variants, kept verbatim: typeface resolution (1), the SQLite cursor factory (2)
 * and view structure bounds (3). They are compose-ui, framework and Room internals that R8 merged into the
 * app's class; ComposeLambda.kt keeps the app's variants (the book plan row and the list item wrapper).
 */
internal class ComposeLambdaLib(
    private val variant: Int,
    private val captured: Any?
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        return when (variant) {
            1 -> {
                val intrinsics = captured as U0.d_2
                val result = (intrinsics.o as Q0.e_2).b(
                    first as FontFamily?,
                    second as FontWeight,
                    third as FontStyle,
                    fourth as FontSynthesis,
                )
                // A Q0.p_2 result carries the typeface in c. Any other result goes with
                // intrinsics.t through B.k0_2, and the returned head replaces intrinsics.t before
                // its n is returned.
                if (result !is Q0.p_2) {
                    val head = B.k0_2(result, intrinsics.t)
                    intrinsics.t = head
                    head.n as Typeface
                } else {
                    result.c as Typeface
                }
            }
            2 -> {
                val driver = second as SQLiteCursorDriver
                val sql = third as String?
                val query = fourth as SQLiteQuery?
                (captured as U2.e_2).m(V2.i_2(query!!))
                SQLiteCursor(driver, sql, query)
            }
            3 -> {
                val left = (first as Number).toInt()
                val top = (second as Number).toInt()
                val right = (third as Number).toInt()
                val bottom = (fourth as Number).toInt()
                (captured as ViewStructure).setDimens(left, top, 0, 0, right - left, bottom - top)
                Unit
            }
            else -> Unit
        }
    }
}
