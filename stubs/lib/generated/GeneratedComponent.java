package generated;

/** Shrunk name of dagger.hilt.internal.GeneratedComponent, the marker of Hilt's components. */
public interface GeneratedComponent extends dagger.hilt.internal.GeneratedComponent {
}
