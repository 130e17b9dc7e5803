/*
 * Declares the entry point Hilt calls to fill a ProductDetailsActivity's injected members.
 */
package ir.co.sytario.nosrat.ui.productdetails;

public interface ProductDetailsActivity_GeneratedInjector {
  void injectProductDetailsActivity(ProductDetailsActivity productDetailsActivity);
}
