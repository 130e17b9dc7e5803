/*
 * Declares one method through which a CountryCodesDialog receives injected dependencies.
 */
package ir.co.sytario.nosrat.ui.login;

public interface CountryCodesDialog_GeneratedInjector {
  void injectCountryCodesDialog(CountryCodesDialog countryCodesDialog);
}
