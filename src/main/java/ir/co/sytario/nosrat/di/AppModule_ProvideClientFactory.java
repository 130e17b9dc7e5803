/*
 * Supplies the OkHttpClient to Dagger: get takes an AppApiInterceptor from its provider and passes
 * it to provideClient, which delegates to AppModule.INSTANCE and throws if the module returns
 * null.
 */
package ir.co.sytario.nosrat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.api.AppApiInterceptor;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final Provider<AppApiInterceptor> interceptorProvider;

  public AppModule_ProvideClientFactory(Provider<AppApiInterceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is touched only here, so constructing the factory does not create
    // an interceptor.
    return provideClient(interceptorProvider.get());
  }

  public static AppModule_ProvideClientFactory create(
      Provider<AppApiInterceptor> interceptorProvider) {
    return new AppModule_ProvideClientFactory(interceptorProvider);
  }

  public static OkHttpClient provideClient(AppApiInterceptor interceptor) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClient(interceptor));
  }
}
