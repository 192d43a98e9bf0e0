package g;

/** Shrunk name of dagger.internal.Preconditions, with the one member the factories call. */
public final class a_2 {
    private a_2() {
    }

    public static <T> T d(T value) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(value);
    }
}
