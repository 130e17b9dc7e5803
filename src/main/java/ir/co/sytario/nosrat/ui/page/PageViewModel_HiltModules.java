/*
 * Registers PageViewModel with Hilt through two Dagger modules. BindsModule puts it into a
 * ViewModel map keyed by class name, and KeyModule adds that name to a string set.
 */
package ir.co.sytario.nosrat.ui.page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PageViewModel_HiltModules {
  private PageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ir.co.sytario.nosrat.ui.page.PageViewModel")
    public abstract ViewModel binds(PageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must equal the StringKey above exactly so that both entries refer to PageViewModel.
      return "ir.co.sytario.nosrat.ui.page.PageViewModel";
    }
  }
}
