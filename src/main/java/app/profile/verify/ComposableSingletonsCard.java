/*
 * Wraps ScreenContentLambda.instance13 once, at class load, in a ComposableLambda with a fixed
 * key.
 */
package app.profile.verify;

public abstract class ComposableSingletonsCard
{
    public static final lambdas.ComposableLambda cardLambda;

    static
    {
        ScreenContentLambda instance13 = ScreenContentLambda.instance13;
        cardLambda = new lambdas.ComposableLambda(false, -572449784, instance13);
    }
}
