/*
 * Declares one shared PhoneVerifyUiEvent instance, adding no fields or methods.
 */
package app.profile.verify;

public final class ComposableSingletonsSheet extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsSheet INSTANCE = new ComposableSingletonsSheet();
}
