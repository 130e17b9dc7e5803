/*
 * Builds LoginViewModel instances on demand for Dagger. The factory keeps providers for the
 * Application and the AccountRepository. Each get() resolves both and passes them to newInstance,
 * which calls the constructor, so every call yields a new view model. create and newInstance are
 * static entry points: the first wraps providers, the second takes already resolved values.
 */
package ir.co.sytario.nosrat.ui.login;

import android.app.Application;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.AccountRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    // The argument order must match the constructor, with the application first.
    return newInstance(applicationProvider.get(), accountRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new LoginViewModel_Factory(applicationProvider, accountRepositoryProvider);
  }

  public static LoginViewModel newInstance(Application application,
      AccountRepository accountRepository) {
    return new LoginViewModel(application, accountRepository);
  }
}
