/*
 * Three static ComposableLambda wrappers with fixed integer keys: two around AccountContentLambda
 * bodies (StudentInfoHeader and NextStepButton5) and one around the StickyHeaderContent singleton.
 */
package app.profile.verify;

import composable.ComposableLambda;

public abstract class SettingsKeys {
    public static final ComposableLambda keyA = new ComposableLambda(false, 1319319649, AccountContentLambda.StudentInfoHeader);
    public static final ComposableLambda keyB = new ComposableLambda(false, -1656264420, StickyHeaderContent.INSTANCE);
    public static final ComposableLambda keyC = new ComposableLambda(false, -650740604, AccountContentLambda.NextStepButton5);
}
