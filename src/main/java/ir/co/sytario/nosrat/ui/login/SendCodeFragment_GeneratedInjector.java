/*
 * Declares one method through which a SendCodeFragment receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.login;

public interface SendCodeFragment_GeneratedInjector {
  void injectSendCodeFragment(SendCodeFragment sendCodeFragment);
}
