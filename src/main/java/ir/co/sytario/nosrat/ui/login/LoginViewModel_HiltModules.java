/*
 * Registers LoginViewModel with Dagger multibindings under its fully qualified class name.
 * KeyModule adds that name to a set of strings, and BindsModule maps the same name to the
 * LoginViewModel binding in a ViewModel map, so the two strings must stay identical.
 */
package ir.co.sytario.nosrat.ui.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "ir.co.sytario.nosrat.ui.login.LoginViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("ir.co.sytario.nosrat.ui.login.LoginViewModel")
    public abstract ViewModel binds(LoginViewModel vm);
  }
}
