/*
 * Creates ProductDetailsViewModel instances for Dagger from two repositories. Each get call pulls
 * a ProductsRepository and a SettingsRepository from their providers and hands both to
 * newInstance, so every call returns a new view model.
 */
package ir.co.sytario.nosrat.ui.productdetails;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.ProductsRepository;
import ir.co.sytario.nosrat.data.repository.SettingsRepository;

import javax.inject.Provider;

public final class ProductDetailsViewModel_Factory implements Factory<ProductDetailsViewModel> {
  /**
   * Both providers are stored, and neither is resolved until get runs, so building this factory
   * does not build either repository.
   */
  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  public ProductDetailsViewModel_Factory(Provider<ProductsRepository> productsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ProductDetailsViewModel get() {
    // The argument order must match the view model constructor: products first, then settings.
    // Swapping the order would not compile, because the two types differ.
    return newInstance(productsRepositoryProvider.get(), settingsRepositoryProvider.get());
  }

  public static ProductDetailsViewModel_Factory create(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider) {
    return new ProductDetailsViewModel_Factory(productsRepositoryProvider, settingsRepositoryProvider);
  }

  public static ProductDetailsViewModel newInstance(ProductsRepository productsRepository,
      SettingsRepository settingsRepository) {
    // Callers that already hold both repositories can use this method to build the view model
    // without any providers.
    return new ProductDetailsViewModel(productsRepository, settingsRepository);
  }
}
