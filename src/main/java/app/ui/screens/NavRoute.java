package app.ui.screens;

import graphics.ImageVector;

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

}
