// material3's LocalColorScheme (internal in Kotlin, public in the class file), read for O.L.
package O;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

final class ColorSchemeLocal {
    static final ProvidableCompositionLocal<ColorScheme> LOCAL = ColorSchemeKt.getLocalColorScheme();

    private ColorSchemeLocal() {}
}
