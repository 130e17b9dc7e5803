/*
 * Builds VoucherViewModel instances from a SettingsRepository provider. get obtains a repository
 * from the provider on every call and hands it to newInstance; create only wraps the provider, so
 * nothing is resolved until get runs.
 */
package ir.co.sytario.nosrat.ui.voucher;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.SettingsRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VoucherViewModel_Factory implements Factory<VoucherViewModel> {
  private final Provider<SettingsRepository> repositoryProvider;

  public VoucherViewModel_Factory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VoucherViewModel get() {
    // A new view model is built per call.
    return newInstance(repositoryProvider.get());
  }

  public static VoucherViewModel_Factory create(Provider<SettingsRepository> repositoryProvider) {
    return new VoucherViewModel_Factory(repositoryProvider);
  }

  public static VoucherViewModel newInstance(SettingsRepository repository) {
    return new VoucherViewModel(repository);
  }
}
