/*
 * Declares one method through which a CrashActivity receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui;

public interface CrashActivity_GeneratedInjector {
  void injectCrashActivity(CrashActivity crashActivity);
}
