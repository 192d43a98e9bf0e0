package components;

import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import java.util.Map;
import viewmodels.MapProvider;

/**
 * Shrunk name of Hilt's HiltViewModelFactory.ActivityCreatorEntryPoint (reached through its public
 * HiltWrapper_ interface): the keys of the activity's view models, which the activity component
 * writes as buildViewModelMap, and its view-model component builder.
 */
public interface ViewModelComponent extends HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint {
    MapProvider buildViewModelMap();

    @SuppressWarnings("unchecked")
    @Override
    default Map<Class<?>, Boolean> getViewModelKeys() {
        return (Map<Class<?>, Boolean>) buildViewModelMap();
    }
}
