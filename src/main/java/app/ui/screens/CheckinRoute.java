/*
 * Route subclass with a shared CHECKIN instance built when the class loads; its getRoute value is
 * checkin and its icon comes from AudioPlayer.
 */
package app.ui.screens;

import app.playback.AudioPlayer;

import androidx.compose.ui.graphics.vector.ImageVector;

/** 打卡页 */
public final class CheckinRoute extends NavRoute {
    public CheckinRoute(String routeName, String label, ImageVector icon) {
        super(routeName, label, icon);
    }

    public static final CheckinRoute CHECKIN = new CheckinRoute("checkin", "打卡", AudioPlayer.getCheckinIcon());
}
