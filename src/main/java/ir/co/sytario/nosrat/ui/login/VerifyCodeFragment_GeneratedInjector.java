/*
 * Declares one method through which a VerifyCodeFragment receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.login;

public interface VerifyCodeFragment_GeneratedInjector {
  void injectVerifyCodeFragment(VerifyCodeFragment verifyCodeFragment);
}
