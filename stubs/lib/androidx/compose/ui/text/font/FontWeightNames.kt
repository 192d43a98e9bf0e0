// ui-text's FontWeight.Companion members under their shrunk names, as read on FontWeight (the same letters as
// Q0.k_2: Medium n, Bold p). Only the ones the code reads are mapped.
package androidx.compose.ui.text.font

val FontWeight.Companion.n: FontWeight get() = Q0.k_2.n
val FontWeight.Companion.p: FontWeight get() = Q0.k_2.p
