/*
 * Route subclass with a shared instance, BOOK_PLAN, built when the class loads; its getRoute value
 * is the string book_plan.
 */
package app.ui.screens;

import b3.AppScreens;

import androidx.compose.ui.graphics.vector.ImageVector;

/** 读书规划页 */
public final class BookPlanRoute extends NavRoute {
    public BookPlanRoute(String routeName, String label, ImageVector icon) {
        super(routeName, label, icon);
    }

    public static final BookPlanRoute BOOK_PLAN = new BookPlanRoute("book_plan", "阅读规划", AppScreens.getMenuBookIcon());
}
