// style.DefaultStyleLambda(n): ui-text's TextAlign from its int value (as X0.k_2, app.textstyle.DefaultStyleLambda).
package style

import androidx.compose.ui.text.style.TextAlign

fun DefaultStyleLambda(value: Int): TextAlign = X0.k_2(value)
