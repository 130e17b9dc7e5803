/*
 * Registers AboutViewModel with Hilt through two Dagger modules. BindsModule puts the instance
 * into a ViewModel map under its class name, and KeyModule adds that same name to a string set.
 */
package ir.co.sytario.nosrat.ui.main.profile.about;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AboutViewModel_HiltModules {
  private AboutViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ir.co.sytario.nosrat.ui.main.profile.about.AboutViewModel")
    public abstract ViewModel binds(AboutViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey above exactly, so the set entry and the map entry name the same
      // view model.
      return "ir.co.sytario.nosrat.ui.main.profile.about.AboutViewModel";
    }
  }
}
