/*
 * Holds two shared ComposableLambda instances built in the static block: lambdaZero from
 * ComposableLambdaFactory.INSTANCE_ZERO and lambdaOne from its INSTANCE_ONE.
 */
package app.ui.screens;

import lambdas.ComposableLambda;

/**
 * 缓存 ComposableLambda 单例。
 */
public abstract class ComposableLambdas {
    public static final ComposableLambda lambdaOne;

    public static final ComposableLambda lambdaZero;

    static {
        lambdaZero = new ComposableLambda(false, -1341008147, ComposableLambdaFactory.INSTANCE_ZERO);
        lambdaOne = new ComposableLambda(false,
              1546512235, ComposableLambdaFactory.INSTANCE_ONE);
    }
}
