/*
 * Wraps ScreenContentLambda.instance12 once, at class load, in a ComposableLambda with a fixed
 * key.
 */
package app.profile.verify;

public abstract class ComposableSingletonsItem {

    public static final lambdas.ComposableLambda itemLambda;

    static
    {
        ScreenContentLambda instance12 = ScreenContentLambda.instance12;
        itemLambda = new lambdas.ComposableLambda(false, 1214386898, instance12);
    }
}
