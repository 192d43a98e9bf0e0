// Maps R8's outlined helpers merged into kotlin.collections.a_2: x = concatenation of three strings; G = the Compose
// compiler's composite-key-hash update (remember the hash, then apply it to the node) that layouts run after their test.
package kotlin.collections;

public final class a_2 {
    private a_2() {
    }

    public static String x(String first, String second, String third) {
        return first + second + third;
    }

    public static <T> void G(int hash, androidx.compose.runtime.Composer composer, int key,
            kotlin.jvm.functions.Function2<? super T, ? super Integer, kotlin.Unit> block) {
        composer.updateRememberedValue(Integer.valueOf(hash));
        composer.apply(Integer.valueOf(key), block);
    }
}
