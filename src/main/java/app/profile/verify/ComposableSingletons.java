/*
 * Creates two ComposableLambda singletons once at class load, each wrapping a shared lambda
 * instance with a fixed key and false as the first argument.
 */
package app.profile.verify;

public abstract class ComposableSingletons {
    public static final lambdas.ComposableLambda titleLambda;
    public static final lambdas.ComposableLambda bodyLambda;

    static
    {
        ScreenContentLambda instance10 = ScreenContentLambda.instance10;
        titleLambda = new lambdas.ComposableLambda(false, 984926131, instance10);
        ClassListItemContent refreshTaskButton = ClassListItemContent.refreshTaskButton;
        bodyLambda = new lambdas.ComposableLambda(false, 1393823004, refreshTaskButton);
    }
}
