/*
 * Declares the entry point Hilt calls to fill an OrdersActivity's injected members.
 */
package ir.co.sytario.nosrat.ui.main.profile.orders;

public interface OrdersActivity_GeneratedInjector {
  void injectOrdersActivity(OrdersActivity ordersActivity);
}
