/*
 * Declares the hook through which VoucherActivity receives its injected dependencies.
 */
package ir.co.sytario.nosrat.ui.voucher;

public interface VoucherActivity_GeneratedInjector {
  void injectVoucherActivity(VoucherActivity voucherActivity);
}
