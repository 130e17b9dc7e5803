/*
 * Wraps the tile item layout, whose root is a TileView holding one AppCompatImageView, so callers
 * reach that image through a field instead of repeated lookups. Both inflate overloads inflate the
 * layout and pass its root to bind, which finds the image by ID and either builds the binding or
 * throws naming the missing ID.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;
import ir.co.sytario.nosrat.ui.custom.TileView;

public final class LayoutTileItemBinding implements ViewBinding {
  @NonNull
  private final TileView rootView;

  @NonNull
  public final AppCompatImageView image;

  private LayoutTileItemBinding(@NonNull TileView rootView,
      @NonNull AppCompatImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public TileView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the view is added by hand afterwards, so
    // the result is always the inflated root. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_tile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTileItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block to report the missing view's ID.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // The unchecked cast requires rootView to be this layout's TileView root; any other view
      // type throws ClassCastException.
      return new LayoutTileItemBinding((TileView) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
