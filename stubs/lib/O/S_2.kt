// O.S_2: material3 functions that the shrinker merged into one class, under their shrunk names, as the
// compiled-form screens call them (explicit Composer, packed colour Longs, dp as Float, default masks):
//   a = Button, b = Card, d = HorizontalDivider, e = IconButton, g = OutlinedButton (its label merged in,
//   "暂不授权" as the app words it: the permission screen's second button), j = CardDefaults.cardColors(containerColor),
//   k = CardDefaults.cardElevation(defaultElevation), l = CheckboxDefaults.colors(checked, disabledChecked,
//   disabledUnchecked), m = MaterialTheme.colorScheme (as O.J_2).
package O

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(InternalComposeApi::class)
object S_2 {
    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content). */
    @JvmStatic
    fun a(
        onClick: Any, modifier: Any?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: ButtonElevation?,
        border: BorderStroke?, contentPadding: PaddingValues?, interactionSource: MutableInteractionSource?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        Button(
            click(onClick), mod(modifier), default.dflt(2) || enabled,
            shape ?: ButtonDefaults.shape, colors ?: ButtonDefaults.buttonColors(),
            if (default.dflt(5)) ButtonDefaults.buttonElevation() else elevation, border,
            contentPadding ?: ButtonDefaults.ContentPadding, interactionSource,
        ) { content3(content) }
    }

    /** Card(modifier, shape, colors, elevation, border, content). */
    @JvmStatic
    fun b(
        modifier: Any?, shape: Shape?, colors: CardColors?, elevation: CardElevation?, border: BorderStroke?, content: Any,
        composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        Card(
            mod(modifier), shape ?: CardDefaults.shape, colors ?: CardDefaults.cardColors(),
            elevation ?: CardDefaults.cardElevation(), border,
        ) { content3(content) }
    }

    /** HorizontalDivider(modifier, thickness, color). */
    @JvmStatic
    fun d(modifier: Any?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        runComposable(composer) {
            HorizontalDivider(
                mod(modifier), if (default.dflt(1)) DividerDefaults.Thickness else Dp(thickness),
                if (default.dflt(2)) DividerDefaults.color else color(color),
            )
        }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, content). */
    @JvmStatic
    fun e(
        onClick: Any, modifier: Any?, enabled: Boolean, colors: IconButtonColors?, interactionSource: MutableInteractionSource?,
        content: Any, composer: Composer, changed: Int, default: Int,
    ) = runComposable(composer) {
        IconButton(
            click(onClick), mod(modifier), default.dflt(2) || enabled, colors ?: IconButtonDefaults.iconButtonColors(),
            interactionSource,
        ) { content2(content) }
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding) with its merged label. */
    @JvmStatic
    fun g(
        onClick: Any, modifier: Any?, enabled: Boolean, shape: Shape?, colors: ButtonColors?, elevation: ButtonElevation?,
        border: BorderStroke?, contentPadding: PaddingValues?, composer: Composer, changed: Int,
    ) = runComposable(composer) {
        OutlinedButton(
            click(onClick), mod(modifier), true, shape ?: ButtonDefaults.outlinedShape,
            colors ?: ButtonDefaults.outlinedButtonColors(), elevation, border ?: ButtonDefaults.outlinedButtonBorder(true),
            contentPadding ?: ButtonDefaults.ContentPadding,
        ) { Text("\u6682\u4E0D\u6388\u6743") }
    }

    /** CardDefaults.cardColors(containerColor). */
    @JvmStatic
    fun j(containerColor: Long, composer: Composer, changed: Int): CardColors {
        var colors: CardColors? = null
        runComposable(composer) { colors = CardDefaults.cardColors(containerColor = color(containerColor)) }
        return colors!!
    }

    /** CardDefaults.cardElevation(defaultElevation, ...): the other elevations keep their defaults. */
    @JvmStatic
    fun k(defaultElevation: Float, pressedElevation: Float, composer: Composer, default: Int): CardElevation {
        var e: CardElevation? = null
        runComposable(composer) { e = CardDefaults.cardElevation(defaultElevation = Dp(defaultElevation)) }
        return e!!
    }

    /** CheckboxDefaults.colors(checkedColor, disabledCheckedColor, disabledUncheckedColor). */
    @JvmStatic
    fun l(checkedColor: Long, disabledCheckedColor: Long, disabledUncheckedColor: Long, composer: Composer, default: Int): CheckboxColors {
        var colors: CheckboxColors? = null
        runComposable(composer) {
            colors = CheckboxDefaults.colors(
                checkedColor = color(checkedColor), disabledCheckedColor = color(disabledCheckedColor),
                disabledUncheckedColor = color(disabledUncheckedColor),
            )
        }
        return colors!!
    }

    /** MaterialTheme.colorScheme, read from the composition as O.J_2. */
    @JvmStatic
    fun m(composer: Composer): J_2 = composer.consume(L.a)
}
