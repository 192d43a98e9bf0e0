// d.h_2: androidx.activity's ActivityResultLauncher under its shrunk name; v(input) = launch(input).
package d

typealias h_2<I> = androidx.activity.result.ActivityResultLauncher<I>

fun <I> h_2<I>.v(input: I) = launch(input)
