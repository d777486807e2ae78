package app.settings;

/**
 * Component side of HiltBaseSettingsFragment's injection: on first attach, the generated component
 * is cast to this type and inject is called.
 */
public interface SettingsInjector {
    void inject();
}
