/*
 * Declares the entry point Hilt calls to fill a ProfileFragment's injected members.
 */
package ir.co.sytario.nosrat.ui.main.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
