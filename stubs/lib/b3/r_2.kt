// b3.r_2.E0(modelClass, owner, factory, extras, composer): lifecycle-viewmodel-compose's viewModel() creation: the
// explicit factory, else the owner's default factory, else the plain provider; keyed by class in the owner's store.
package b3

import androidx.compose.runtime.Composer
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object r_2 {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun E0(modelClass: Class<out ViewModel>, owner: ViewModelStoreOwner, factory: ViewModelProvider.Factory?, extras: CreationExtras, composer: Composer): ViewModel {
        val provider = if (factory != null) {
            ViewModelProvider.create(owner.viewModelStore, factory, extras)
        } else if (owner is HasDefaultViewModelProviderFactory) {
            ViewModelProvider.create(owner.viewModelStore, owner.defaultViewModelProviderFactory, extras)
        } else {
            ViewModelProvider.create(owner)
        }
        return provider[modelClass.kotlin]
    }
}
