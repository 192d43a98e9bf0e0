package components;

/**
 * Shrunk name of Hilt's HiltViewModelFactory.ViewModelFactoriesEntryPoint: a view-model component's
 * providers by class; the component it stands on is Hilt's ViewModelComponent.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.components.ViewModelComponent {
}
