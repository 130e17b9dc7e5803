/*
 * Declares one method through which a MainActivity receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
