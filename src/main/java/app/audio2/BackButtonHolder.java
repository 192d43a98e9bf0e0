/*
 * Holds one shared composable block, built once from the permission screen's back-button content.
 */
package app.audio2;

import app.composables.ComposableBlock;

public abstract class BackButtonHolder {
    public static final ComposableBlock stateKey = new ComposableBlock(false, 1303852445, PermissionScreenContent.backButton);
}
