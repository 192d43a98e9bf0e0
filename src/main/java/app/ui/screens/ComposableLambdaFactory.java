/*
 * Function2 body for composable lambdas that takes a Composer and a Number of changed flags.
 * Variant 0 emits the onboarding tip and then the app navigation. Any other variant renders
 * ScreenContent. Both branches return Unit and skip their content when the composer can skip.
 */
package app.ui.screens;

import app.playback.AppScreensKt;

import androidx.compose.runtime.Composer;

import content.ScreenContent;
import content.ScreenType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lambdas.ComposableLambda;

public final class ComposableLambdaFactory implements Function2 {
    public final int variant;

    public static final ComposableLambdaFactory INSTANCE_ONE = new ComposableLambdaFactory(1);
    public static final ComposableLambdaFactory INSTANCE_ZERO = new ComposableLambdaFactory(0);

    public ComposableLambdaFactory(int variant) {
        this.variant = variant;
    }

    @Override 
    public Object invoke(Object o1, Object o2) {
        Object obj = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // Flags 2 give 2 & 0xb = 2, so the group is skipped when getSkipping is true;
                // flags 3 give 3, so the tip and the navigation are emitted.
                Composer it = (Composer) o1;
                // Skip when nothing changed and the composer is skipping
                if ((((Number) o2).intValue() & 0xb) == 2 && it.getSkipping()) {
                    it.skipToGroupEnd();
                } else {
                    AppScreensKt.ShowOnboardingTip(0, it);
                    AppScreensKt.AppNavigation(null, it, 0);
                }
                return obj;
            // INSTANCE_ONE (variant 1) lands here, as does every variant other than 0.
            default:
                Composer composer = (Composer) o1;
                if ((((Number) o2).intValue() & 0xb) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ScreenType[] screenTypes = ScreenType.values();
                    ComposableLambda lambda = ComposableLambdas.lambdaZero;
                    ScreenContent.Content(54, composer);
                }
                return obj;
        }
    }
}
