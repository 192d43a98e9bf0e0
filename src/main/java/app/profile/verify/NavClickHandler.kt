/*
 * Navigation callback in which kind selects a fixed route for u_2.p, or navController.q() for kind
 * 7. Any unlisted kind, such as the 6 used by the grade title bar, calls navController.r().
 */
package app.profile.verify

import android.net.Uri
import androidx.navigation.u_2
import androidx.navigation.p
import androidx.navigation.q
import androidx.navigation.r
import app.ui.screens.PolicyPageRoute

// 按 kind 执行的导航回调：跳转到对应路由或返回。
class NavClickHandler(
    val navController: u_2,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The route comes from PolicyPageRoute.build with an empty first argument and a fixed
            // page address.
            0 -> u_2.p(navController, PolicyPageRoute.build("", "https://www.app-site.example/private/child.html"), null, 6)
            7 -> navController.q()
            // The literal "name" is encoded into the path, so the route string never varies.
            9 -> u_2.p(navController, "change_name/${Uri.encode("name")}", null, 6)
            10 -> u_2.p(navController, "phone_change_screen", null, 6)
            11 -> u_2.p(navController, "grade_screen", null, 6)
            12 -> u_2.p(navController, "add_service", null, 6)
            13 -> u_2.p(navController, "re_retrieve", null, 6)
            14 -> u_2.p(navController, "about", null, 6)
            22 -> u_2.p(navController, "total_query", null, 6)
            else -> navController.r()
        }
    }
}
