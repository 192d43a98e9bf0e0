package components;

/** Shrunk name of Hilt's HiltViewModelFactory.ViewModelFactoriesEntryPoint: a view-model component's providers by class. */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint {
}
