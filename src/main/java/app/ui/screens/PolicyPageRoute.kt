package app.ui.screens

import android.net.Uri

/** The in-app page (html_disp/{title}/{url}) that shows a policy or notice page; title and url go encoded. */
object PolicyPageRoute {
    @JvmStatic
    fun build(title: String, url: String): String = "html_disp/${Uri.encode(title)}/${Uri.encode(url)}"

    @JvmStatic
    fun createRoute(title: String, url: String): String = build(title, url)
}
