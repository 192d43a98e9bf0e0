/*
 * Holds one static ComposableLambda, keyA, that wraps AccountContentLambda.SpacerLarge under a
 * fixed integer key.
 */
package app.profile.verify;

import composable.ComposableLambda;

public abstract class ToggleKeys {
    public static final ComposableLambda keyA = new ComposableLambda(false, -146156443, AccountContentLambda.SpacerLarge);
}
