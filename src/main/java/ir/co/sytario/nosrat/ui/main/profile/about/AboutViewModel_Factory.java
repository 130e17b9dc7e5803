/*
 * Creates AboutViewModel instances for Dagger. Each get call pulls a SettingsRepository from the
 * held provider and passes it to newInstance, so every call returns a new view model.
 */
package ir.co.sytario.nosrat.ui.main.profile.about;

import dagger.internal.Factory;

import ir.co.sytario.nosrat.data.repository.SettingsRepository;

import javax.inject.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  private final Provider<SettingsRepository> repositoryProvider;

  public AboutViewModel_Factory(Provider<SettingsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AboutViewModel get() {
    // The repository is requested at call time rather than at construction, so whether instances
    // share one repository depends on how that provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static AboutViewModel_Factory create(Provider<SettingsRepository> repositoryProvider) {
    return new AboutViewModel_Factory(repositoryProvider);
  }

  public static AboutViewModel newInstance(SettingsRepository repository) {
    return new AboutViewModel(repository);
  }
}
