/*
 * Sets the SharedPreferences field of a SettingsActivity. injectMembers takes an instance from the
 * held provider and passes it to the static injectSharedPreferences, which assigns the field.
 */
package ir.co.sytario.nosrat.ui.main.profile.settings;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingsActivity_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingsActivity_MembersInjector(sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The provider is queried on every injection, so each activity instance gets whatever the
    // binding supplies at that moment.
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectSharedPreferences(SettingsActivity instance,
      SharedPreferences sharedPreferences) {
    // Assigning the field directly requires sharedPreferences to be non-private and visible from
    // this package.
    instance.sharedPreferences = sharedPreferences;
  }
}
