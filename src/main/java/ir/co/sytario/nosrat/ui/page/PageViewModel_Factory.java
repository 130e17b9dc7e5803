/*
 * Creates PageViewModel instances for Dagger. get fetches a ProductsRepository from the held
 * provider and passes it to newInstance, so each call returns a new view model.
 */
package ir.co.sytario.nosrat.ui.page;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.ProductsRepository;

import javax.inject.Provider;

public final class PageViewModel_Factory implements Factory<PageViewModel> {
  private final Provider<ProductsRepository> productsRepositoryProvider;

  public PageViewModel_Factory(Provider<ProductsRepository> productsRepositoryProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
  }

  @Override
  public PageViewModel get() {
    // The repository is resolved per call, so reuse across view models follows the provider's
    // binding rather than this factory.
    return newInstance(productsRepositoryProvider.get());
  }

  public static PageViewModel_Factory create(
      Provider<ProductsRepository> productsRepositoryProvider) {
    return new PageViewModel_Factory(productsRepositoryProvider);
  }

  /**
   * newInstance lets other code build the view model from a repository it already holds, without
   * going through a provider.
   */
  public static PageViewModel newInstance(ProductsRepository productsRepository) {
    return new PageViewModel(productsRepository);
  }
}
