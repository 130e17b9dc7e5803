/*
 * Declares the entry point Hilt calls to fill an AboutActivity's injected members.
 */
package ir.co.sytario.nosrat.ui.main.profile.about;

public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
