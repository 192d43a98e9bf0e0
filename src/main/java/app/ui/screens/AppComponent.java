package app.ui.screens;

/**
 * MainActivity's injector (Hilt's MainActivity_GeneratedInjector), which the activity component
 * stands as; MainActivity has no injected members.
 */
public interface AppComponent {
}
