package providers;

/**
 * Shrunk name of dagger.internal.SingleCheck (a binding built once, without locking), with its
 * fields open as the component sets them.
 */
public final class CachedProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance = UNINITIALIZED;

    public Provider<T> provider;

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object local = instance;
        if (local == UNINITIALIZED) {
            local = provider.get();
            instance = local;
            provider = null;
        }
        return (T) local;
    }
}
