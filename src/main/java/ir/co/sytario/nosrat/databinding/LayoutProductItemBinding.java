/*
 * Binds a product card showing a flag image and price, subtitle, title and type text, under a
 * CardView root. inflate builds the tree from R.layout.layout_product_item and passes the root to
 * bind. bind resolves the five children in the order flag, price, subtitle, title, type. It either
 * returns the binding or throws naming the first id that has no view. The fields are final, so a
 * binding always refers to the views of the tree it was built from.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;

public final class LayoutProductItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView flag;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView type;

  private LayoutProductItemBinding(@NonNull CardView rootView, @NonNull AppCompatImageView flag,
      @NonNull AppCompatTextView price, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull AppCompatTextView type) {
    this.rootView = rootView;
    this.flag = flag;
    this.price = price;
    this.subtitle = subtitle;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card gets no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false returns the card rather than the parent; attaching is then done manually with
    // addView.
    View root = inflater.inflate(R.layout.layout_product_item, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so a break leaves id on the view that failed.
    // If flag through title resolve but type does not, id is R.id.type when the block ends.
    missingId: {
      id = R.id.flag;
      AppCompatImageView flag = rootView.findViewById(id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.type;
      AppCompatTextView type = rootView.findViewById(id);
      if (type == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new LayoutProductItemBinding((CardView) rootView, flag, price, subtitle, title, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
