/*
 * Sets the productsRepository and apiLogging fields on an existing PlayerService from two Dagger
 * providers. create and the constructor only keep the providers. injectMembers pulls one value
 * from each provider and writes it through the static inject methods, which can also be called on
 * their own with values already in hand. The fields are assigned directly, so they cannot be
 * private.
 */
package ir.co.sytario.nosrat.services;

import dagger.MembersInjector;

import ir.co.sytario.nosrat.data.repository.ProductsRepository;
import ir.co.sytario.nosrat.utils.ApiLogging;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
  private final Provider<ProductsRepository> productsRepositoryProvider;

  private final Provider<ApiLogging> apiLoggingProvider;

  public PlayerService_MembersInjector(Provider<ProductsRepository> productsRepositoryProvider,
      Provider<ApiLogging> apiLoggingProvider) {
    this.productsRepositoryProvider = productsRepositoryProvider;
    this.apiLoggingProvider = apiLoggingProvider;
  }

  public static MembersInjector<PlayerService> create(
      Provider<ProductsRepository> productsRepositoryProvider,
      Provider<ApiLogging> apiLoggingProvider) {
    return new PlayerService_MembersInjector(productsRepositoryProvider, apiLoggingProvider);
  }

  @Override
  public void injectMembers(PlayerService instance) {
    // If apiLoggingProvider.get() throws, productsRepository stays set and apiLogging stays
    // unassigned.
    injectProductsRepository(instance, productsRepositoryProvider.get());
    injectApiLogging(instance, apiLoggingProvider.get());
  }

  public static void injectProductsRepository(PlayerService instance,
      ProductsRepository productsRepository) {
    instance.productsRepository = productsRepository;
  }

  public static void injectApiLogging(PlayerService instance, ApiLogging apiLogging) {
    instance.apiLogging = apiLogging;
  }
}
