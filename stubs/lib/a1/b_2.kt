// a1.b_2.h(owner, composer): hilt-navigation-compose's createHiltViewModelFactory(owner), the factory hiltViewModel()
// uses: Hilt's factory for a navigation back-stack entry, else null (the owner's default factory is then used).
package a1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

object b_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun h(owner: ViewModelStoreOwner, composer: Composer): ViewModelProvider.Factory? {
        if (owner !is NavBackStackEntry) return null
        val context: @Composable () -> android.content.Context = { androidx.compose.ui.platform.LocalContext.current }
        return HiltViewModelFactory((context as (Composer, Int) -> android.content.Context).invoke(composer, 0), owner)
    }
}
