/*
 * Sets the apiLogging field of an existing CrashActivity from a single Dagger provider, which is
 * stored at construction and read once per injectMembers call. The static injectApiLogging assigns
 * the field directly, so a caller that already holds an ApiLogging can skip the provider.
 */
package ir.co.sytario.nosrat.ui;

import dagger.MembersInjector;

import ir.co.sytario.nosrat.utils.ApiLogging;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CrashActivity_MembersInjector implements MembersInjector<CrashActivity> {
  private final Provider<ApiLogging> apiLoggingProvider;

  public CrashActivity_MembersInjector(Provider<ApiLogging> apiLoggingProvider) {
    this.apiLoggingProvider = apiLoggingProvider;
  }

  public static MembersInjector<CrashActivity> create(Provider<ApiLogging> apiLoggingProvider) {
    return new CrashActivity_MembersInjector(apiLoggingProvider);
  }

  @Override
  public void injectMembers(CrashActivity instance) {
    injectApiLogging(instance, apiLoggingProvider.get());
  }

  public static void injectApiLogging(CrashActivity instance, ApiLogging apiLogging) {
    instance.apiLogging = apiLogging;
  }
}
