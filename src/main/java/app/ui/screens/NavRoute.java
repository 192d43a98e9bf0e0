package app.ui.screens;

import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * 导航路由标识：路由名、标签与图标。
 */
public abstract class NavRoute {
    /**
     * All three fields are final and are set only in the constructor, so a route never changes
     * after creation. Nulls are not checked.
     */
    public final String routeName;
    public final String label;
    public final ImageVector icon;

    public NavRoute(String routeName, String label, ImageVector icon) {
        this.routeName = routeName;
        this.label = label;
        this.icon = icon;
    }

    /** The route name under the name its Kotlin readers use (route). */
    public String getRoute() {
        return routeName;
    }

    /** The Words tab's route, as ErrorToastCollector reads it. */
    public static final WordsRoute words = WordsRoute.WORDS_ICON;

}
