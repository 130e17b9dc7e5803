package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.co.sytario.nosrat.R;

/**
 * Binds the first login step: country code and phone fields, the send button and the laws link.
 */
public final class FragmentSendCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatEditText country;

  @NonNull
  public final AppCompatTextView laws;

  @NonNull
  public final AppCompatEditText phone;

  @NonNull
  public final MaterialButton sendCode;

  private FragmentSendCodeBinding(@NonNull ScrollView rootView, @NonNull AppCompatEditText country,
      @NonNull AppCompatTextView laws, @NonNull AppCompatEditText phone,
      @NonNull MaterialButton sendCode) {
    this.rootView = rootView;
    this.country = country;
    this.laws = laws;
    this.phone = phone;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is added to the parent at most once, below; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_send_code, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then still names that view for
    // the error message.
    missingId: {
      id = R.id.country;
      AppCompatEditText country = rootView.findViewById(id);
      if (country == null) {
        break missingId;
      }

      id = R.id.laws;
      AppCompatTextView laws = rootView.findViewById(id);
      if (laws == null) {
        break missingId;
      }

      id = R.id.phone;
      AppCompatEditText phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.send_code;
      MaterialButton sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException.
      return new FragmentSendCodeBinding((ScrollView) rootView, country, laws, phone, sendCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
