/*
 * Provider whose get returns a new ActivityRetainedComponentBuilder on every call and which holds
 * no state of its own.
 */
package app.ui.screens;

import components.ActivityRetainedComponentBuilder;

import providers.Provider;

public final class HiltWrapperProvider implements Provider {
    @Override
    public final Object get() {
        return new ActivityRetainedComponentBuilder();
    }
}
