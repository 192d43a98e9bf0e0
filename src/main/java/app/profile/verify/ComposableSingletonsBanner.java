/*
 * Exposes one shared PhoneVerifyUiEvent instance, adding no fields or methods.
 */
package app.profile.verify;

public final class ComposableSingletonsBanner extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsBanner INSTANCE = new ComposableSingletonsBanner();
}
