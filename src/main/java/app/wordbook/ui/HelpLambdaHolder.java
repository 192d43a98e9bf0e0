/*
 * Holds a single ComposeLambda around the kind-0 help icon body, created at class load.
 */
package app.wordbook.ui;

import app.composable.ComposeLambda;

public abstract class HelpLambdaHolder {
    public static final ComposeLambda helpIconLambda = new ComposeLambda(false, -46295527, ComposableLambdas.helpTitle);
}
