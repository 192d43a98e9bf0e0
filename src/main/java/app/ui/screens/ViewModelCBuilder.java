/*
 * Collects the SavedStateHandle for one view model and builds a ViewModelComponentImpl from it.
 * The two parent components given at construction go straight into the built component. The handle
 * is wrapped in a new VideoSource only when build runs.
 */
package app.ui.screens;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import video.VideoSource;

/**
 * Builds a ViewModelComponentImpl for one view model, with the SavedStateHandle Hilt's view-model
 * factory hands in as its navigation arguments.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonComponent singletonComponent;

    private final ActivityRetainedComponent activityRetainedComponent;

    /**
     * Held until build() reads it; if savedStateHandle was never called, build passes null to the
     * VideoSource constructor, so set the handle first.
     */
    private SavedStateHandle savedStateHandle;

    public ViewModelCBuilder(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        return this;
    }

    @Override
    public ViewModelComponentImpl build() {
        return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent, new VideoSource(savedStateHandle));
    }
}
