package lifecycle;

/** Shrunk name of Hilt's dagger.hilt.android.components.ActivityRetainedComponent (a marker). */
public interface ActivityRetainedLifecycle extends dagger.hilt.android.components.ActivityRetainedComponent {
}
