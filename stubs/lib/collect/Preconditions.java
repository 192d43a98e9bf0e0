package collect;

/** Shrunk name of Guava's CollectPreconditions, with the one check the component calls (checkNonnegative). */
public final class Preconditions {
    private Preconditions() {
    }

    public static int checkSize(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
