/*
 * Sets the SharedPreferences field of a ProductDetailsActivity. injectMembers draws an instance
 * from the held provider and passes it to the static injectSharedPreferences, which assigns it to
 * the activity.
 */
package ir.co.sytario.nosrat.ui.productdetails;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailsActivity_MembersInjector implements MembersInjector<ProductDetailsActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ProductDetailsActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<ProductDetailsActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ProductDetailsActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ProductDetailsActivity instance) {
    // The provider is asked again on each injection, so the binding's scope decides whether
    // activities share one SharedPreferences.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(ProductDetailsActivity instance,
      SharedPreferences sharedPreferences) {
    // Writing the field directly requires sharedPreferences to be non-private and reachable from
    // this package.
    instance.sharedPreferences = sharedPreferences;
  }
}
