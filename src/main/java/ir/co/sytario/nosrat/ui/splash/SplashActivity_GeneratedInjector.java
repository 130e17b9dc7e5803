/*
 * Declares the hook through which SplashActivity receives its injected fields.
 */
package ir.co.sytario.nosrat.ui.splash;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
