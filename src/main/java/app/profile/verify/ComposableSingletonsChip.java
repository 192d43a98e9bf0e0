/*
 * One shared PhoneVerifyUiEvent instance, exposed as INSTANCE, with no fields.
 */
package app.profile.verify;

public final class ComposableSingletonsChip extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsChip INSTANCE = new ComposableSingletonsChip();
}
