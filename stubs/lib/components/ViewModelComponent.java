package components;

import viewmodels.MapProvider;

/**
 * Shrunk name of Hilt's HiltViewModelFactory.ActivityCreatorEntryPoint (package-private in
 * hilt-android, so it can't be extended): the keys of the activity's view models.
 */
public interface ViewModelComponent {
    MapProvider buildViewModelMap();
}
