package providers;

/** Shrunk name of dagger.internal.Provider, as the app's hand-written components hold their bindings. */
public interface Provider<T> extends dagger.internal.Provider<T> {
}
