package app.ui.screens;

import com.example.qiantu.HqeApplication;

/**
 * The application's injector (Hilt's HqeApplication_GeneratedInjector): sets HqeApplication's
 * injected members from the singleton component.
 */
public interface GroupEntry {
    void injectHqeApplication(HqeApplication application);
}
