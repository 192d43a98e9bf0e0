/*
 * Holds one shared ComposableLambda wrapping NavGraphComposable, created once when the class
 * initializes.
 */
package app.ui.screens;

import lambdas.ComposableLambda;

/**
 * 缓存 ComposableLambda 单例。
 */
public abstract class ComposableCache {
    public static final ComposableLambda defaultLambda = new ComposableLambda(false,
          -1675792026, NavGraphComposableKt.NavGraphComposable);
}
