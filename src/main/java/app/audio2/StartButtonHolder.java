/*
 * Holds one shared composable block wrapping the dialog start-button lambda.
 */
package app.audio2;

import app.composables.ComposableBlock;

public abstract class StartButtonHolder {
    public static final ComposableBlock stateKey = new ComposableBlock(false, 997512251, DialogButtonLambda.startButton);
}
