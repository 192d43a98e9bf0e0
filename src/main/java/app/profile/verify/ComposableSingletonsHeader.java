/*
 * Exposes a single ChangeNameUiEvent instance that carries no data of its own.
 */
package app.profile.verify;

public final class ComposableSingletonsHeader extends ChangeNameUiEvent {
    public static final ComposableSingletonsHeader INSTANCE = new ComposableSingletonsHeader();
}
