/*
 * Declares one method through which a MyProductsFragment receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.main.myproducts;

public interface MyProductsFragment_GeneratedInjector {
  void injectMyProductsFragment(MyProductsFragment myProductsFragment);
}
