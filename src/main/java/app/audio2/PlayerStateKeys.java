/*
 * Groups four shared composable blocks, each created once at class load. Two wrap dialog button
 * lambdas and two wrap permission screen content.
 */
package app.audio2;

import app.composables.ComposableBlock;

public abstract class PlayerStateKeys {
    public static final ComposableBlock pausedKey = new ComposableBlock(false, 1491798839, DialogButtonLambda.agreeButton);
    public static final ComposableBlock playingKey = new ComposableBlock(false, 2036439609, DialogButtonLambda.declineButton);
    public static final ComposableBlock errorKey = new ComposableBlock(false, -128269231, PermissionScreenContent.permissionContent);
    public static final ComposableBlock completedKey = new ComposableBlock(false, -108348276, PermissionScreenContent.divider);
}
