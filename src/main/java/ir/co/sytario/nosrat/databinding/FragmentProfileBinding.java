/*
 * Wraps the profile page's inflated tree, whose root must be a ScrollView, in an object holding
 * eight views as final fields. The inflate overloads only produce the root view and hand it to
 * bind. bind looks up each child by id in field order and stops at the first one missing, throwing
 * an exception that names it. No instance is built unless every lookup succeeds, so callers can
 * use the fields without null checks.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;

/**
 * Binds the profile page: avatar, name and phone, the four menu rows and the version line.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * A ScrollView root; getRoot returns it with that type, so no cast is needed to scroll it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView about;

  /**
   * This is the only image view; the other seven bound children are text views.
   */
  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final AppCompatTextView logout;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView phone;

  @NonNull
  public final AppCompatTextView purchases;

  @NonNull
  public final AppCompatTextView settings;

  @NonNull
  public final AppCompatTextView version;

  /**
   * Private, so bind is the only way in, and bind calls it only once all eight views are found.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView about,
      @NonNull AppCompatImageView avatar, @NonNull AppCompatTextView logout,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView phone,
      @NonNull AppCompatTextView purchases, @NonNull AppCompatTextView settings,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.about = about;
    this.avatar = avatar;
    this.logout = logout;
    this.name = name;
    this.phone = phone;
    this.purchases = purchases;
    this.settings = settings;
    this.version = version;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the caller must add getRoot()
    // to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is added to the parent at most once, below; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // When this is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so it still holds the failing id after any break.
    int id;
    // Lookups run in field order and stop at the first null; id then still names that view for
    // the error message.
    missingId: {
      // The checks follow field order, so a layout missing both about and version reports about.
      id = R.id.about;
      AppCompatTextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      id = R.id.avatar;
      AppCompatImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.logout;
      AppCompatTextView logout = rootView.findViewById(id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatTextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.purchases;
      AppCompatTextView purchases = rootView.findViewById(id);
      if (purchases == null) {
        break missingId;
      }

      id = R.id.settings;
      AppCompatTextView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      // This is the last check; reaching the return below means all eight views were found.
      id = R.id.version;
      AppCompatTextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException.
      return new FragmentProfileBinding((ScrollView) rootView, about, avatar, logout, name, phone,
          purchases, settings, version);
    }
    // Turns the failing int id into its readable name, such as "ir.co.sytario.nosrat:id/version".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout missing a view fails at bind time and not
    // later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
