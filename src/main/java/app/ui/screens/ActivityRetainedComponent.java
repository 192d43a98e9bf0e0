/*
 * Activity-retained component that keeps the singleton component it was built from and one
 * provider, wrapped by DoubleCheck.provider, whose underlying HiltWrapperProvider returns a new
 * ActivityRetainedComponentBuilder on each get.
 */
package app.ui.screens;

import generated.GeneratedComponent;

import lifecycle.ActivityRetainedLifecycle;

import providers.DoubleCheck;
import providers.Provider;

public final class ActivityRetainedComponent implements ActivityRetainedLifecycle, dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.e_2, GeneratedComponent {
    public final SingletonComponent applicationModule;

    public final ActivityRetainedComponent selfRef = this;

    public final Provider hiltWrapperProvider;

    public ActivityRetainedComponent(SingletonComponent applicationModule) {
        this.applicationModule = applicationModule;
        this.hiltWrapperProvider = DoubleCheck.provider(new HiltWrapperProvider());
    }
}
