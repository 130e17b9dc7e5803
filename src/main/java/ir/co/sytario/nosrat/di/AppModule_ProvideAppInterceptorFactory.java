/*
 * Supplies AppApiInterceptor to Dagger from four dependencies: a Context, the AppDatabase,
 * SharedPreferences and a Gson instance. get resolves each through its provider and passes them to
 * provideAppInterceptor, which delegates to AppModule.INSTANCE and rejects a null result. Nothing
 * is cached here, so each get calls the module again unless the component wraps this factory in a
 * scoped provider.
 */
package ir.co.sytario.nosrat.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.co.sytario.nosrat.api.AppApiInterceptor;
import ir.co.sytario.nosrat.data.local.AppDatabase;

import javax.inject.Provider;

public final class AppModule_ProvideAppInterceptorFactory implements Factory<AppApiInterceptor> {
  /**
   * Providers are held rather than instances, so each dependency is resolved only when get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppDatabase> databaseProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public AppModule_ProvideAppInterceptorFactory(Provider<Context> contextProvider,
      Provider<AppDatabase> databaseProvider, Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppApiInterceptor get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: context,
    // database, preferences, then Gson. A failure in one stops the later ones.
    return provideAppInterceptor(contextProvider.get(), databaseProvider.get(), sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static AppModule_ProvideAppInterceptorFactory create(
      Provider<Context> contextProvider, Provider<AppDatabase> databaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new AppModule_ProvideAppInterceptorFactory(contextProvider, databaseProvider, sharedPreferencesProvider, gsonProvider);
  }

  public static AppApiInterceptor provideAppInterceptor(Context context, AppDatabase database,
      SharedPreferences sharedPreferences, Gson gson) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInterceptor(context, database, sharedPreferences, gson));
  }
}
