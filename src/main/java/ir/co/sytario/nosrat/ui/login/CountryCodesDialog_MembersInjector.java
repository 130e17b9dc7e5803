/*
 * Supplies a CountryCodesDialog with its Gson instance. The provider given at construction is read
 * on each injectMembers call, and the result is written straight into the dialog's gson field
 * through injectGson, which also works without a provider.
 */
package ir.co.sytario.nosrat.ui.login;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CountryCodesDialog_MembersInjector implements MembersInjector<CountryCodesDialog> {
  private final Provider<Gson> gsonProvider;

  public CountryCodesDialog_MembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<CountryCodesDialog> create(Provider<Gson> gsonProvider) {
    return new CountryCodesDialog_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(CountryCodesDialog instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(CountryCodesDialog instance, Gson gson) {
    instance.gson = gson;
  }
}
