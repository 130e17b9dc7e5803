/*
 * Builds SplashViewModel instances from an AccountRepository provider. get pulls a repository from
 * the provider on every call and passes it to newInstance, while create only wraps a provider in a
 * new factory without resolving it.
 */
package ir.co.sytario.nosrat.ui.splash;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.AccountRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public SplashViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Each call constructs a new SplashViewModel.
    return newInstance(accountRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AccountRepository> accountRepositoryProvider) {
    return new SplashViewModel_Factory(accountRepositoryProvider);
  }

  public static SplashViewModel newInstance(AccountRepository accountRepository) {
    return new SplashViewModel(accountRepository);
  }
}
