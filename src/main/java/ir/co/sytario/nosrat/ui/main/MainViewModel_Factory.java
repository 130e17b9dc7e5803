/*
 * Creates a new MainViewModel each time get() is called, wiring in the account, settings and
 * products repositories. Providers for the three repositories are stored at construction. get()
 * resolves them and forwards the values to newInstance, which invokes the constructor. The static
 * create wraps providers into a factory, while newInstance lets callers that already hold the
 * repositories build a view model directly.
 */
package ir.co.sytario.nosrat.ui.main;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.AccountRepository;
import ir.co.sytario.nosrat.data.repository.ProductsRepository;
import ir.co.sytario.nosrat.data.repository.SettingsRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<ProductsRepository> productsRepositoryProvider;

  public MainViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.productsRepositoryProvider = productsRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are resolved in the order account, settings, products. A provider that throws
    // stops the call before the constructor runs, so no partial view model is created.
    return newInstance(accountRepositoryProvider.get(), settingsRepositoryProvider.get(), productsRepositoryProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<ProductsRepository> productsRepositoryProvider) {
    return new MainViewModel_Factory(accountRepositoryProvider, settingsRepositoryProvider, productsRepositoryProvider);
  }

  public static MainViewModel newInstance(AccountRepository accountRepository,
      SettingsRepository settingsRepository, ProductsRepository productsRepository) {
    return new MainViewModel(accountRepository, settingsRepository, productsRepository);
  }
}
