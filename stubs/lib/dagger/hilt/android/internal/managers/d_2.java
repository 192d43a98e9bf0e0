package dagger.hilt.android.internal.managers;

/**
 * Shrunk name of one of Hilt's component entry points (ActivityRetainedComponentManager's and
 * ViewComponentManager's builder entry points). Their methods hand out Hilt-generated builders that
 * the app's own DI doesn't have, and nothing calls them, so it is kept as the marker only.
 */
public interface d_2 {
}
