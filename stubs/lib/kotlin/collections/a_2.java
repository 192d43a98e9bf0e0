// Maps R8's outlined helpers merged into kotlin.collections.a_2: x = concatenation of three strings; g/i = DrawScope's
// drawLine/drawRect (packed arguments); G = the Compose
// compiler's composite-key-hash update (remember the hash, then apply it to the node) that layouts run after their test.
// Under Robolectric a kotlin.* class is loaded once, outside the per-SDK sandboxes, so this class names no Compose
// type: it reaches Compose through the class loader of the object it is given.
package kotlin.collections;

import java.lang.reflect.Method;

public final class a_2 {
    private a_2() {
    }

    /** DrawScope.drawLine(color, start, end, strokeWidth) (packed colour and offsets; cap and mask are the defaults). */
    public static void g(Object scope, long color, long start, long end, float strokeWidth, int cap, int mask) {
        call(scope, "l0.DrawScopeNamesKt", "drawLinePacked", scope, color, start, end, strokeWidth);
    }

    /** DrawScope.drawRect(color, topLeft, size) (packed colour, offset and size; mask = the defaults). */
    public static void i(Object scope, long color, long topLeft, long size, int mask) {
        call(scope, "l0.DrawScopeNamesKt", "drawRectPacked", scope, color, topLeft, size);
    }

    public static String x(String first, String second, String third) {
        return first + second + third;
    }

    public static <T> void G(int hash, Object composer, int key,
            kotlin.jvm.functions.Function2<? super T, ? super Integer, kotlin.Unit> block) {
        call(composer, "androidx.compose.runtime.Composer", "updateRememberedValue", composer, Integer.valueOf(hash));
        call(composer, "androidx.compose.runtime.Composer", "apply", composer, Integer.valueOf(key), block);
    }

    /** Calls [owner]'s method [name] (static when args[0] is not the receiver's type) through [receiver]'s class loader. */
    private static void call(Object receiver, String owner, String name, Object... args) {
        try {
            Class<?> type = Class.forName(owner, true, receiver.getClass().getClassLoader());
            for (Method m : type.getMethods()) {
                if (!m.getName().equals(name)) continue;
                boolean isStatic = java.lang.reflect.Modifier.isStatic(m.getModifiers());
                if (isStatic && m.getParameterCount() == args.length) { m.invoke(null, args); return; }
                if (!isStatic && m.getParameterCount() == args.length - 1) {
                    m.invoke(args[0], java.util.Arrays.copyOfRange(args, 1, args.length));
                    return;
                }
            }
            throw new NoSuchMethodException(owner + "." + name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
