/*
 * Declares the entry point Hilt calls to fill a PageActivity's injected members.
 */
package ir.co.sytario.nosrat.ui.page;

public interface PageActivity_GeneratedInjector {
  void injectPageActivity(PageActivity pageActivity);
}
