/*
 * Declares one method through which a LoginActivity receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
