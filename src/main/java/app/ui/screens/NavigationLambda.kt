/*
 * NavigationLambda is a one-argument configurator for Navigation's builder DSLs, and nl chooses
 * what it does. Some kinds set PopUpToBuilder flags, while most set a NavArgumentBuilder's type
 * and sometimes a default. A few call popUpTo with a nested NavigationLambda, which is cast to a
 * receiver function type. The rest configure a JSON builder, return a Pair's first element, or do
 * nothing.
 */
package app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.json.JsonBuilder
import com.example.qiantu.checkin.PxViewModel

@Suppress("UNCHECKED_CAST")
class NavigationLambda(val nl: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type its kind expects, so passing a different builder fails with
     * ClassCastException when invoked.
     */
    override fun invoke(p1: Any?): Any? {
        return when (nl) {
            // Kinds 0, 22 and 26 and the else branch all set inclusive, so the named destination
            // is popped as well.
            0 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            // Setting saveState to false means the state of the popped entries is not kept for a
            // later restore.
            1 -> {
                (p1 as PopUpToBuilder).saveState = false
                Unit
            }
            2 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                // A default value makes the argument optional; kind 2 uses an empty string.
                p1.defaultValue = ""
                Unit
            }
            // Kinds 3 to 16 only set a type, so these arguments have no default and must be
            // present in the route.
            3 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            4 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            5 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            6 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            7 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                Unit
            }
            8 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            9 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                Unit
            }
            10 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                Unit
            }
            11 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                Unit
            }
            12 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            13 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            14 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            15 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            16 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                Unit
            }
            17 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                // Kinds 17 to 20 pair each type with a default: 0 for IntType and "" for
                // StringType.
                p1.defaultValue = 0
                Unit
            }
            18 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
                Unit
            }
            19 -> {
                (p1 as NavArgumentBuilder).type = NavType.IntType
                p1.defaultValue = 0
                Unit
            }
            20 -> {
                (p1 as NavArgumentBuilder).type = NavType.StringType
                p1.defaultValue = ""
                Unit
            }
            // This pops back to the checkin route and removes that route too, because kind 22 sets
            // inclusive.
            21 -> {
                (p1 as NavOptionsBuilder).popUpTo(CheckinRoute.CHECKIN.routeName, NavigationLambda(22) as PopUpToBuilder.() -> Unit)
            }
            22 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            23 -> {
                // Kind 23 returns whatever configureJson returns.
                PxViewModel.configureJson(p1 as JsonBuilder)
            }
            // This returns the pair's first component and ignores the second.
            24 -> {
                (p1 as Pair<*, *>).first
            }
            // Kind 25 only casts its argument and otherwise does nothing.
            25 -> {
                (p1 as KeyboardActionScope)
                Unit
            }
            26 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            // Kinds 27 and 28 both pop to select_book inclusively. Kind 27 uses kind 26, and kind
            // 28 uses kind 29, which falls into the else branch and also sets inclusive.
            27 -> {
                (p1 as NavOptionsBuilder).popUpTo("select_book", NavigationLambda(26) as PopUpToBuilder.() -> Unit)
            }
            28 -> {
                (p1 as NavOptionsBuilder).popUpTo("select_book", NavigationLambda(29) as PopUpToBuilder.() -> Unit)
            }
            else -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
        }
    }
}
