/*
 * Provides two separate PhoneVerifyUiEvent instances of one class, which has no fields of its own.
 */
package app.profile.verify;

public final class ComposableSingletonsTab extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsTab primaryTab = new ComposableSingletonsTab();
    public static final ComposableSingletonsTab secondaryTab = new ComposableSingletonsTab();
}
