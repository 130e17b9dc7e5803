/*
 * Supplies AccountRemoteDataSource to Dagger: get resolves an AccountService from its provider and
 * passes it to provideAccountRemoteDataSource, which delegates to DataModule.INSTANCE.
 */
package ir.co.sytario.nosrat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.api.AccountService;
import ir.co.sytario.nosrat.data.remote.AccountRemoteDataSource;

import javax.inject.Provider;

public final class DataModule_ProvideAccountRemoteDataSourceFactory implements Factory<AccountRemoteDataSource> {
  private final Provider<AccountService> serviceProvider;

  public DataModule_ProvideAccountRemoteDataSourceFactory(Provider<AccountService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AccountRemoteDataSource get() {
    return provideAccountRemoteDataSource(serviceProvider.get());
  }

  public static DataModule_ProvideAccountRemoteDataSourceFactory create(
      Provider<AccountService> serviceProvider) {
    return new DataModule_ProvideAccountRemoteDataSourceFactory(serviceProvider);
  }

  public static AccountRemoteDataSource provideAccountRemoteDataSource(AccountService service) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException, so
    // callers of get never receive null.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAccountRemoteDataSource(service));
  }
}
