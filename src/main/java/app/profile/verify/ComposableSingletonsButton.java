/*
 * Builds two ComposableLambda singletons at class load, wrapping
 * ClassListItemContent.cancelButtonWithColor and confirmButtonWithColor, each under its own fixed
 * integer key.
 */
package app.profile.verify;

public abstract class ComposableSingletonsButton {
    public static final lambdas.ComposableLambda cancelButtonLambda;
    public static final lambdas.ComposableLambda confirmButtonLambda;

    static
    {
        ClassListItemContent cancelButtonWithColor = ClassListItemContent.cancelButtonWithColor;
        cancelButtonLambda = new lambdas.ComposableLambda(false, -1369757722, cancelButtonWithColor);
        ClassListItemContent confirmButtonWithColor = ClassListItemContent.confirmButtonWithColor;
        confirmButtonLambda = new lambdas.ComposableLambda(false, -1597981027, confirmButtonWithColor);
    }
}
