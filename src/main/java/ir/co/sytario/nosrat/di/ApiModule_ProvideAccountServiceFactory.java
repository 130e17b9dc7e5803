/*
 * Supplies AccountService to Dagger: get takes a Retrofit from the injected provider and hands it
 * to provideAccountService, which calls ApiModule.INSTANCE. The static create and provide methods
 * let a component build the factory or skip it.
 */
package ir.co.sytario.nosrat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.api.AccountService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideAccountServiceFactory implements Factory<AccountService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAccountServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountService get() {
    return provideAccountService(retrofitProvider.get());
  }

  public static ApiModule_ProvideAccountServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAccountServiceFactory(retrofitProvider);
  }

  public static AccountService provideAccountService(Retrofit retrofit) {
    // A null from the module throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideAccountService(retrofit));
  }
}
