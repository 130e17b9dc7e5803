/*
 * Supplies ProductsService to Dagger by taking a Retrofit from its provider and passing it to
 * provideProductService, which calls ApiModule.INSTANCE and rejects a null result.
 */
package ir.co.sytario.nosrat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.api.ProductsService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideProductServiceFactory implements Factory<ProductsService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideProductServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ProductsService get() {
    // The provider is queried on every get, so whether one Retrofit is reused depends on that
    // provider's scope, not on this factory.
    return provideProductService(retrofitProvider.get());
  }

  public static ApiModule_ProvideProductServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideProductServiceFactory(retrofitProvider);
  }

  public static ProductsService provideProductService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideProductService(retrofit));
  }
}
