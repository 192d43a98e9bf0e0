/*
 * One shared PhoneVerifyUiEvent instance, exposed as INSTANCE, with no members.
 */
package app.profile.verify;

public final class ComposableSingletonsRow extends PhoneVerifyUiEvent {
    public static final ComposableSingletonsRow INSTANCE = new ComposableSingletonsRow();
}
