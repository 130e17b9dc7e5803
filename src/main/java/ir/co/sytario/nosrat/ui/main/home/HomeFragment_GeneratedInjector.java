/*
 * Declares one method through which a HomeFragment receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.main.home;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
