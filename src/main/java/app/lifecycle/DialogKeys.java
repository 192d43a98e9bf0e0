/*
 * Holds the single shared ComposableLambda, dialogKey, that wraps DialogContent.instance.
 */
package app.lifecycle;

import composable.ComposableLambda;

public abstract class DialogKeys {
    public static final ComposableLambda dialogKey = new ComposableLambda(false, -1092249270, DialogContent.instance);
}
