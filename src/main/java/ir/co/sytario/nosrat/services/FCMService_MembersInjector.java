/*
 * Fills the accountRepository and sharedPreferences fields of an already created FCMService from
 * two Dagger providers. The constructor and create only store the providers. Each injectMembers
 * call asks each provider for one value and writes it through the static inject methods, which
 * callers holding ready values can also use directly. Assignment is direct field access, so both
 * fields must be visible to this package.
 */
package ir.co.sytario.nosrat.services;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import ir.co.sytario.nosrat.data.repository.AccountRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FCMService_MembersInjector implements MembersInjector<FCMService> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public FCMService_MembersInjector(Provider<AccountRepository> accountRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<FCMService> create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new FCMService_MembersInjector(accountRepositoryProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(FCMService instance) {
    // The repository is set before the preferences. Each get() may return a fresh or a shared
    // object, depending on the binding's scope.
    injectAccountRepository(instance, accountRepositoryProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAccountRepository(FCMService instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectSharedPreferences(FCMService instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
