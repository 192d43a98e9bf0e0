/*
 * Exposes one ComposeLambda around the kind-11 body, which draws the help icon. It is created once
 * in the static initialiser.
 */
package app.wordbook.ui;

import app.composable.ComposeLambda;

public abstract class HelpDialogLambdas {
    public static final ComposeLambda helpDialogLambda;

    static {
        helpDialogLambda = new ComposeLambda(false, 129101672, ComposableLambdas.helpDialogTitle);
    }
}
