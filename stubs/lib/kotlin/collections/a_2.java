// Maps kotlin.collections.a_2.x (R8's outlined concatenation of three strings) to plain concatenation; only that member.
package kotlin.collections;

public final class a_2 {
    private a_2() {
    }

    public static String x(String first, String second, String third) {
        return first + second + third;
    }
}
