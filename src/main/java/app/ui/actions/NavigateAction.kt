/*
 * Maps an integer kind, fixed at construction, to a single call on navController, so one
 * function-type instance can serve as a no-argument callback for many screen events. Each call to
 * invoke reads kind and makes exactly one call on the controller: p with a route string, o with a
 * route and an options lambda, or r with no arguments. Route strings come from literals, from
 * CheckinRoute.CHECKIN.routeName, or from the createRoute builders of PolicyPageRoute and
 * PhoneVerifyRoute. No field changes, so the same instance can be invoked repeatedly with the same
 * effect.
 */
package app.ui.actions

import androidx.navigation.u_2
import androidx.navigation.o
import androidx.navigation.p
import androidx.navigation.r
import app.ui.screens.CheckinRoute
import app.ui.screens.NavigationLambda
import app.ui.screens.PhoneVerifyRoute
import app.ui.screens.PolicyPageRoute

/**
 * 按 kind 执行对应的 navController 导航：跳转路由、带选项跳转或返回上一页。
 */
internal class NavigateAction(
    private val navController: u_2,
    private val kind: Int
) : () -> Unit {

    /**
     * Because the class implements () -> Unit, an instance can be passed wherever a no-argument
     * lambda is expected, and calling it runs this dispatch.
     */
    override fun invoke() {
        when (kind) {
            // Kinds 0 to 5 pass only a literal route string to p, with no options.
            0 -> navController.p("word_check")
            1 -> navController.p("word_review")
            2 -> navController.p("word_select")
            3 -> navController.p("select_book")
            4 -> navController.p("spot_check")
            5 -> navController.p("px")
            // Kind 6 passes a NavigationLambda as options, while kinds 10, 11 and 14 pass
            // NavActionLambda with their own arguments, all to the same route.
            6 -> navController.o(CheckinRoute.CHECKIN.routeName, NavigationLambda(21))
            // Kinds 7, 12, 13, 15, 16, 17, 19 and 27 all make the same argument-free call r(), so
            // they behave identically.
            7 -> navController.r()
            // Uses the same route string as kind 3, but goes through o with a NavigationLambda, so
            // the two kinds differ only in the options passed.
            8 -> navController.o("select_book", NavigationLambda(27))
            // Uses the same route as kind 6, but goes through p with no options.
            9 -> navController.p(CheckinRoute.CHECKIN.routeName)
            10 -> navController.o(CheckinRoute.CHECKIN.routeName, NavActionLambda(5))
            11 -> navController.o(CheckinRoute.CHECKIN.routeName, NavActionLambda(8))
            12 -> navController.r()
            13 -> navController.r()
            14 -> navController.o(CheckinRoute.CHECKIN.routeName, NavActionLambda(10))
            15 -> navController.r()
            16 -> navController.r()
            17 -> navController.r()
            18 -> navController.p("parent_for_select_kb")
            19 -> navController.r()
            // Kinds 20, 24 and 28 build an identical policy route, with the same title and
            // address.
            20 -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd\u7528\u6237\u534f\u8bae",
                    "https://www.wordapp.example/private/yhxy.html"
                )
            )
            // Kind 21 shares its address with kind 25 and the else branch, but its title string
            // differs, so only the title argument changes.
            21 -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd\u9690\u79c1\u4fdd\u62a4\u653f\u7b56",
                    "https://www.wordapp.example/private/yszc.html"
                )
            )
            // Kinds 22 and 23 produce the same PhoneVerifyRoute, with Login as the first argument.
            22 -> navController.p(PhoneVerifyRoute.createRoute("Login", "\u767b  \u5f55"))
            23 -> navController.p(PhoneVerifyRoute.createRoute("Login", "\u767b  \u5f55"))
            24 -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd\u7528\u6237\u534f\u8bae",
                    "https://www.wordapp.example/private/yhxy.html"
                )
            )
            25 -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd\u9690\u79c1\u653f\u7b56",
                    "https://www.wordapp.example/private/yszc.html"
                )
            )
            // This is the only branch that builds its policy route from a third address.
            26 -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u513f\u7ae5\u9690\u79c1\u534f\u8bae",
                    "https://www.wordapp.example/private/child.html"
                )
            )
            27 -> navController.r()
            // Any kind not listed, including negative values and anything above 28, falls to the
            // else branch and gets the same route as kind 25.
            28 -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd\u7528\u6237\u534f\u8bae",
                    "https://www.wordapp.example/private/yhxy.html"
                )
            )
            else -> navController.p(
                PolicyPageRoute.createRoute(
                    "\u597d\u5947\u514d\u8d39\u80cc\u5355\u8bcd\u9690\u79c1\u653f\u7b56",
                    "https://www.wordapp.example/private/yszc.html"
                )
            )
        }
    }
}
