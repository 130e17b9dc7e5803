/*
 * Supplies SettingsService to Dagger: get resolves a Retrofit and passes it to
 * provideSettingService, which delegates to ApiModule.INSTANCE. create and the static provide
 * method offer the same result with or without a factory instance.
 */
package ir.co.sytario.nosrat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.api.SettingsService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideSettingServiceFactory implements Factory<SettingsService> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSettingServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SettingsService get() {
    return provideSettingService(retrofitProvider.get());
  }

  public static ApiModule_ProvideSettingServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSettingServiceFactory(retrofitProvider);
  }

  public static SettingsService provideSettingService(Retrofit retrofit) {
    // checkNotNullFromProvides makes a null module result fail here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(ApiModule.INSTANCE.provideSettingService(retrofit));
  }
}
