/*
 * Holds one shared ComposableLambda, defaultKey, wrapping DefaultContent.instance under a fixed
 * integer key.
 */
package app.lifecycle;

import composable.ComposableLambda;

public abstract class ScreenKeys {
    public static final ComposableLambda defaultKey = new ComposableLambda(false, 127448943, DefaultContent.instance);
}
