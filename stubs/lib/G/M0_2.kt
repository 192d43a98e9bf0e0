// G.M0_2(5, tabPosition): material3's TabRowDefaults.tabIndicatorOffset(tabPosition) factory under its shrunk name (a
// shrinker-merged lambda class; kind 5 is the only one app code makes): the compiled-form (Modifier, Composer, changed)
// -> Modifier factory that c0.k_2 (Modifier.composed) takes.
package G

import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class M0_2(private val kind: Int, private val arg: Any?) : Function3<Modifier, Composer, Int, Modifier> {
    @Suppress("DEPRECATION")
    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier =
        modifier.then(with(TabRowDefaults) { Modifier.tabIndicatorOffset(arg as TabPosition) })
}
