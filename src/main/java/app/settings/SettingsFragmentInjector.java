package app.settings;

// Fragment injection hook of the app's fragment component.
public interface SettingsFragmentInjector {
  /**
   * Implemented by the fragment component; the fragment has no members to inject.
   */
  void injectFragmentNu();
}
