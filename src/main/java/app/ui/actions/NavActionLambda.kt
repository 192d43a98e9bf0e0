/*
 * Packs many small argument-configuring callbacks into one class, running the one picked by the
 * constructor's kind. Builder kinds cast their argument to O_2 and either set its b and c flags or
 * call b with a route name and a new NavActionLambda of another kind, so one callback nests
 * another: 0 nests 1, 4 nests 2, 5 nests 3, 8 nests 7, 10 nests 11 and 26 nests 28. Other kinds
 * set the a flag on an a0_2 or e_2, pass an e_2 to a view model's configureJson, or build a
 * WebView.
 */
package app.ui.actions

import android.content.Context
import android.webkit.WebView
import androidx.navigation.O_2
import androidx.navigation.a0_2
import app.ui.screens.CheckinRoute
import com.example.qiantu.checkin.SpotCheckViewModel
import com.example.qiantu.checkin.WordReviewViewModel
import com.example.qiantu.checkin.WordSelectViewModel
import com.example.qiantu.list.KbSelectViewModel
import com.example.qiantu.list.WordsViewModel
import com.example.qiantu.profile.AddServiceViewModel
import com.example.qiantu.profile.ChangeNameCodeViewModel
import E4.a
import E4.e_2
import androidx.navigation.a
import androidx.navigation.b
import androidx.navigation.c
import q.K_2
import q.a

class NavActionLambda(
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(
        p1: Any?,
    ): Any? {
        // Each branch casts p1 with as, so an argument of another type throws ClassCastException;
        // a kind with no branch of its own falls through to else.
        when (kind) {
            0 -> {
                val navArgument = p1 as O_2
                navArgument.b(CheckinRoute.CHECKIN.routeName, NavActionLambda(1))
                return Unit
            }
            // Kinds 1, 2, 3 and 7 all set a to false and are the nested callbacks of 0, 4, 5 and
            // 8; the nested kinds 11 and 28 set it to true instead.
            1 -> {
                val navArgument = p1 as a0_2
                navArgument.a = false
                return Unit
            }
            2 -> {
                val navArgument = p1 as a0_2
                navArgument.a = false
                return Unit
            }
            3 -> {
                val navArgument = p1 as a0_2
                navArgument.a = false
                return Unit
            }
            4 -> {
                val navArgument = p1 as O_2
                navArgument.b(CheckinRoute.CHECKIN.routeName, NavActionLambda(2))
                return Unit
            }
            5 -> {
                val navArgument = p1 as O_2
                navArgument.b(CheckinRoute.CHECKIN.routeName, NavActionLambda(3))
                return Unit
            }
            // Unlike the Unit-returning builder kinds, kinds 6, 9, 12, 15, 18, 22 and 23 return
            // whatever the matching view model's configureJson returns.
            6 -> {
                val it = p1 as e_2
                return SpotCheckViewModel.configureJson(it)
            }
            7 -> {
                val navArgument = p1 as a0_2
                navArgument.a = false
                return Unit
            }
            8 -> {
                val navArgument = p1 as O_2
                navArgument.b(CheckinRoute.CHECKIN.routeName, NavActionLambda(7))
                return Unit
            }
            9 -> {
                val it = p1 as e_2
                return WordReviewViewModel.configureJson(it)
            }
            10 -> {
                val navArgument = p1 as O_2
                navArgument.b(CheckinRoute.CHECKIN.routeName, NavActionLambda(11))
                return Unit
            }
            11 -> {
                val navArgument = p1 as a0_2
                navArgument.a = true
                return Unit
            }
            12 -> {
                val it = p1 as e_2
                return WordSelectViewModel.configureJson(it)
            }
            // Kinds 13 and 14 are identical: they set a to true on the e_2 in place instead of
            // passing it to a configureJson.
            13 -> {
                val it = p1 as e_2
                it.a = true
                return Unit
            }
            14 -> {
                val it = p1 as e_2
                it.a = true
                return Unit
            }
            15 -> {
                val it = p1 as e_2
                return KbSelectViewModel.configureJson(it)
            }
            // Kinds 16, 24, 25, 27 and every unmatched kind set b to true and c to false; kind 21
            // sets only b.
            16 -> {
                val navArgument = p1 as O_2
                navArgument.b = true
                navArgument.c = false
                return Unit
            }
            17 -> {
                // The cast is the only effect: a Boolean is accepted and ignored, while null or
                // any other type throws.
                p1 as Boolean
                return Unit
            }
            18 -> {
                val it = p1 as e_2
                return WordsViewModel.configureJson(it)
            }
            19 -> {
                // Each call creates a separate WebView on the given Context, with JavaScript
                // turned off, and returns it.
                val ctx = p1 as Context
                val wv = WebView(ctx)
                wv.settings.javaScriptEnabled = false
                return wv
            }
            20 -> {
                // Sets a to 400, then calls a with seven value/time pairs whose values alternate
                // in sign and lose 2 in magnitude after each opposite pair (10, -10, 8, -8, 6, -6)
                // before 0 at time 400, matching the total set first.
                val navArgument = p1 as K_2
                navArgument.a = 400
                navArgument.a(10.0f, 50)
                navArgument.a(-10.0f, 100)
                navArgument.a(8.0f, 150)
                navArgument.a(-8.0f, 200)
                navArgument.a(6.0f, 250)
                navArgument.a(-6.0f, 300)
                navArgument.a(0.0f, 400)
                return Unit
            }
            21 -> {
                val navArgument = p1 as O_2
                navArgument.b = true
                return Unit
            }
            22 -> {
                val it = p1 as e_2
                return AddServiceViewModel.configureJson(it)
            }
            23 -> {
                val it = p1 as e_2
                return ChangeNameCodeViewModel.configureJson(it)
            }
            24 -> {
                val navArgument = p1 as O_2
                navArgument.b = true
                navArgument.c = false
                return Unit
            }
            25 -> {
                val navArgument = p1 as O_2
                navArgument.b = true
                navArgument.c = false
                return Unit
            }
            26 -> {
                val navArgument = p1 as O_2
                // This is the only builder kind whose route is the literal "phone_change_screen"
                // rather than CheckinRoute.CHECKIN.routeName.
                navArgument.b("phone_change_screen", NavActionLambda(28))
                return Unit
            }
            27 -> {
                val navArgument = p1 as O_2
                navArgument.b = true
                navArgument.c = false
                return Unit
            }
            28 -> {
                val navArgument = p1 as a0_2
                navArgument.a = true
                return Unit
            }
            else -> {
                val navArgument = p1 as O_2
                navArgument.b = true
                navArgument.c = false
                return Unit
            }
        }
    }
}
