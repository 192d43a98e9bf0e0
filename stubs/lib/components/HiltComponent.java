package components;

/** Shrunk name of Hilt's dagger.hilt.android.components.ActivityComponent (a marker). */
public interface HiltComponent extends dagger.hilt.android.components.ActivityComponent {
}
