/*
 * Declares a single shared PhoneVerifyUiEvent instance with no state of its own.
 */
package app.profile.verify;

public final class ComposableSingletonsBadge extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsBadge INSTANCE = new ComposableSingletonsBadge();
}
