// app.richtext.*: compose ui-text's annotated strings under other names: SpanStyle, buildAnnotatedString and
// AnnotatedString.Builder.withStyle, the library's.
package app.richtext

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString as libBuildAnnotatedString
import androidx.compose.ui.text.withStyle as libWithStyle

typealias SpanStyle = androidx.compose.ui.text.SpanStyle

inline fun buildAnnotatedString(builder: AnnotatedString.Builder.() -> Unit): AnnotatedString = libBuildAnnotatedString(builder)

inline fun <R : Any> AnnotatedString.Builder.withStyle(style: SpanStyle, block: AnnotatedString.Builder.() -> R): R =
    libWithStyle(style, block)
