/*
 * Builds one ComposableLambda at class load around ScreenContentLambda.instance11, keyed by a
 * fixed integer.
 */
package app.profile.verify;

public abstract class ComposableSingletonsDialog {

    public static final lambdas.ComposableLambda dialogLambda;

    static
    {
        ScreenContentLambda instance11 = ScreenContentLambda.instance11;
        dialogLambda = new lambdas.ComposableLambda(false, 73080036, instance11);
    }
}
