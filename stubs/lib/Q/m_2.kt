// Maps Q.m_2, the shrunk holder of Composer.Empty (the value rememberedValue() gives for an empty slot).
package Q

import androidx.compose.runtime.Composer

object m_2 {
    @JvmField val a: Any = Composer.Empty
}
