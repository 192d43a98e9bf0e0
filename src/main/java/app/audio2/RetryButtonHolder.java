/*
 * Holds one shared composable block wrapping the dialog retry-button lambda.
 */
package app.audio2;

import app.composables.ComposableBlock;

public abstract class RetryButtonHolder {
    public static final ComposableBlock stateKey = new ComposableBlock(false, -1909337014, DialogButtonLambda.retryButton);
}
