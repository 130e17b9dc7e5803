/*
 * Wraps the loading dialog layout, whose FrameLayout root is the only view it exposes. inflate
 * builds the tree from R.layout.layout_loading_dialog and passes the root to bind. bind looks up
 * no children, so it fails only on a null root or a root that is not a FrameLayout.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;

public final class LayoutLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutLoadingDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, and no findViewById call dereferences the root here. Without
    // this check, a null root would produce a binding whose getRoot() returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutLoadingDialogBinding((FrameLayout) rootView);
  }
}
