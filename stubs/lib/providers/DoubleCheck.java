package providers;

/** Shrunk name of dagger.internal.DoubleCheck: provider() wraps a binding so it is built once. */
public final class DoubleCheck {
    private DoubleCheck() {
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        dagger.internal.Provider<T> once = dagger.internal.DoubleCheck.provider(delegate);
        return once::get;
    }
}
