/*
 * Wraps the quick access layout and exposes only its CardView root. inflate builds the tree from
 * R.layout.layout_quick_access and passes the root to bind. Since bind looks up no children, it
 * fails only on a null root or a root that is not a CardView.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;

public final class LayoutQuickAccessBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LayoutQuickAccessBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_quick_access, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickAccessBinding bind(@NonNull View rootView) {
    // Casting null would succeed and nothing else dereferences the root, so this check is what
    // stops a binding from being built around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutQuickAccessBinding((CardView) rootView);
  }
}
