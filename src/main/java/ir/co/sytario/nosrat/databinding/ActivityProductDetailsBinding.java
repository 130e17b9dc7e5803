/*
 * Holds direct references to the product details layout's root and its twelve child views, so an
 * activity can use them without repeated lookups. An instance comes from inflate, which inflates
 * activity_product_details and passes the root on, or from bind on an already inflated root. bind
 * checks the ids in field order and throws NullPointerException naming the first missing one. The
 * root must be a CoordinatorLayout.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ir.co.sytario.nosrat.R;

/**
 * Binds the product details screen: the collapsing app bar with cover, texts and buy actions, the
 * lesson list and the inline audio player under a CoordinatorLayout root.
 */
public final class ActivityProductDetailsBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, typed as CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  /**
   * Assigned from a generic findViewById, so a view of another type under this id throws
   * ClassCastException in bind instead of yielding null.
   */
  @NonNull
  public final LinearLayout buyContainer;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final MaterialButton downloadAll;

  @NonNull
  public final MaterialButton enterSerial;

  @NonNull
  public final MaterialButton onlinePay;

  /**
   * The inline audio controller; its controller layout is layout_audio_controller.
   */
  @NonNull
  public final PlayerControlView player;

  @NonNull
  public final AppCompatTextView price;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind, which has already rejected null views.
   */
  private ActivityProductDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull LinearLayout buyContainer,
      @NonNull AppCompatImageView cover, @NonNull MaterialButton downloadAll,
      @NonNull MaterialButton enterSerial, @NonNull MaterialButton onlinePay,
      @NonNull PlayerControlView player, @NonNull AppCompatTextView price,
      @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buyContainer = buyContainer;
    this.cover = cover;
    this.downloadAll = downloadAll;
    this.enterSerial = enterSerial;
    this.onlinePay = onlinePay;
    this.player = player;
    this.price = price;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view bind received.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and is never attached.
   */
  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is added to the parent at most once, below; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_product_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    // All id checks live in bind, so inflate and bind fail the same way on a layout that lacks a
    // view.
    return bind(root);
  }

  @NonNull
  public static ActivityProductDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block can still read its last
    // value.
    int id;
    // Lookups run in field order and stop at the first null; id then still names that view for
    // the error message.
    missingId: {
      // findViewById searches the whole subtree, so these views may sit at any depth, for example
      // inside appbar.
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buy_container;
      LinearLayout buyContainer = rootView.findViewById(id);
      if (buyContainer == null) {
        break missingId;
      }

      id = R.id.cover;
      AppCompatImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.download_all;
      MaterialButton downloadAll = rootView.findViewById(id);
      if (downloadAll == null) {
        break missingId;
      }

      id = R.id.enter_serial;
      MaterialButton enterSerial = rootView.findViewById(id);
      if (enterSerial == null) {
        break missingId;
      }

      id = R.id.online_pay;
      MaterialButton onlinePay = rootView.findViewById(id);
      if (onlinePay == null) {
        break missingId;
      }

      // A view of another type at this id throws ClassCastException on assignment, before the null
      // check runs.
      id = R.id.player;
      PlayerControlView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.price;
      AppCompatTextView price = rootView.findViewById(id);
      if (price == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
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

      // If only the toolbar is missing, the eleven lookups above all succeed first and the error
      // names R.id.toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException.
      return new ActivityProductDetailsBinding((CoordinatorLayout) rootView, appbar, buyContainer,
          cover, downloadAll, enterSerial, onlinePay, player, price, recyclerView, subtitle, title,
          toolbar);
    }
    // getResourceName turns the int id into its full package:type/entry name. For a missing
    // toolbar, that name ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so no partly bound instance is ever created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
