/*
 * Supplies AccountRepository to Dagger from three dependencies: an AccountRemoteDataSource,
 * SharedPreferences and the AppDatabase. get resolves them through their providers and passes them
 * to provideAccountRepository, which delegates to DataModule.INSTANCE and throws on a null result.
 * create mirrors the constructor, and the static provide method lets a component call the module
 * directly with instances it already holds.
 */
package ir.co.sytario.nosrat.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.data.local.AppDatabase;
import ir.co.sytario.nosrat.data.remote.AccountRemoteDataSource;
import ir.co.sytario.nosrat.data.repository.AccountRepository;

import javax.inject.Provider;

public final class DataModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final Provider<AccountRemoteDataSource> remoteDataSourceProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<AppDatabase> databaseProvider;

  public DataModule_ProvideAccountRepositoryFactory(
      Provider<AccountRemoteDataSource> remoteDataSourceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppDatabase> databaseProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public AccountRepository get() {
    // Each get queries all three providers in argument order, remote source first, so nothing is
    // resolved when the factory itself is built.
    return provideAccountRepository(remoteDataSourceProvider.get(), sharedPreferencesProvider.get(), databaseProvider.get());
  }

  public static DataModule_ProvideAccountRepositoryFactory create(
      Provider<AccountRemoteDataSource> remoteDataSourceProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<AppDatabase> databaseProvider) {
    return new DataModule_ProvideAccountRepositoryFactory(remoteDataSourceProvider, sharedPreferencesProvider, databaseProvider);
  }

  public static AccountRepository provideAccountRepository(
      AccountRemoteDataSource remoteDataSource, SharedPreferences sharedPreferences,
      AppDatabase database) {
    // A null repository from the module is reported here as NullPointerException rather than
    // injected.
    return Preconditions.checkNotNullFromProvides(DataModule.INSTANCE.provideAccountRepository(remoteDataSource, sharedPreferences, database));
  }
}
