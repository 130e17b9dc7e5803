/*
 * Declares the entry point Hilt calls to fill a SettingsActivity's injected members.
 */
package ir.co.sytario.nosrat.ui.main.profile.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
