// app.textstyle.DefaultStyleLambda(n): ui-text's TextAlign from its int value (as X0.k_2; 3 = Center).
package app.textstyle

import androidx.compose.ui.text.style.TextAlign

fun DefaultStyleLambda(value: Int): TextAlign = X0.k_2(value)
