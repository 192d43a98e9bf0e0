package pages

/** The shrunk merge class pages.WebScreens: the in-app WebView page (html_disp). */
object WebScreens {
    /** html_disp/{title}/{url} (NavRouteLambda2 kind 8): AudioPlayer.HtmlPage. */
    @JvmStatic
    fun webScreen(title: String, url: String, navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        O.runComposable(composer) { app.playback.AudioPlayer.HtmlPage(title, url, navController) }

    /** user_agreement (the new-user page's 《用户协议》): the agreement page of the server. */
    @JvmStatic
    fun userAgreementScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        webScreen("用户协议", "/private/yhxy.html", navController, composer, changed)

    /** privacy_policy (the new-user page's 《隐私保护政策》). */
    @JvmStatic
    fun privacyPolicyScreen(navController: androidx.navigation.NavController, composer: androidx.compose.runtime.Composer, changed: Int) =
        webScreen("隐私保护政策", "/private/yszc.html", navController, composer, changed)
}
