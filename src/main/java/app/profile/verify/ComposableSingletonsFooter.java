/*
 * Exposes a single PhoneVerifyUiEvent instance that carries no data of its own.
 */
package app.profile.verify;

public final class ComposableSingletonsFooter extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsFooter INSTANCE = new ComposableSingletonsFooter();
}
