/*
 * Builds thirteen ComposeLambda singletons at class load. Each pairs a fixed integer key, with
 * false as the first argument, with a body from ComposableLambdas or StickyHeaderLambda. Field
 * names don't always match the body's name, so check the initialiser before reusing one.
 */
package app.wordbook.ui;

import app.composable.ComposeLambda;

public abstract class ToolbarLambdas {
    public static final ComposeLambda allVersionsLambda;
    public static final ComposeLambda allYearsLambda;
    public static final ComposeLambda bookUnitLambda;
    public static final ComposeLambda bookUnitTitleLambda;
    public static final ComposeLambda changeBookLambda;
    public static final ComposeLambda defaultLambda;
    public static final ComposeLambda helpButtonLambda;
    public static final ComposeLambda nextStepButtonLambda;
    public static final ComposeLambda nextStepForwardLambda;
    public static final ComposeLambda nextStepLabelLambda;
    public static final ComposeLambda nextStepLambda;
    public static final ComposeLambda switchStartUnitLambda;
    public static final ComposeLambda unitLambda;

    static {
        // For example, nextStepLambda wraps nextStepDialog and nextStepForwardLambda wraps
        // nextStepFooter. Both of those bodies draw the same right-arrow icon as nextStepButton
        // and nextStepTitle.
        changeBookLambda = new ComposeLambda(false, 770736749, ComposableLambdas.changeBookLabel);
        nextStepButtonLambda = new ComposeLambda(false, -1833222520, ComposableLambdas.nextStepButton);
        switchStartUnitLambda = new ComposeLambda(false, 1849609110, ComposableLambdas.switchUnitButton);
        nextStepLambda = new ComposeLambda(false, -884282127, ComposableLambdas.nextStepDialog);
        allVersionsLambda = new ComposeLambda(false, -1003453967, ComposableLambdas.allVersionsTitle);
        // Three fields take their bodies from StickyHeaderLambda variants instead: bookUnitLambda,
        // unitLambda and defaultLambda.
        bookUnitLambda = new ComposeLambda(false, 235906412, StickyHeaderLambda.VARIANT_ONE);
        nextStepForwardLambda = new ComposeLambda(false, -1695919680, ComposableLambdas.nextStepFooter);
        allYearsLambda = new ComposeLambda(false, 241963290, ComposableLambdas.allYearsTitle);
        unitLambda = new ComposeLambda(false, -1591716587, StickyHeaderLambda.VARIANT_TWO);
        nextStepLabelLambda = new ComposeLambda(false, 1220616181, ComposableLambdas.nextStepTitle);
        // Wraps kind 3, which draws the same help icon as the kind-0 and kind-11 bodies held by
        // the two help holder classes.
        helpButtonLambda = new ComposeLambda(false, -151255513, ComposableLambdas.helpIcon);
        bookUnitTitleLambda = new ComposeLambda(false, 1493712091, ComposableLambdas.bookUnitTitle);
        defaultLambda = new ComposeLambda(false, 1299268416, StickyHeaderLambda.VARIANT_ZERO);
    }
}
