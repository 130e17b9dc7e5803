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
 * Binds the second login step: the sent-to line, the code and name fields and the confirm
 * button.
 */
public final class FragmentVerifyCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatEditText code;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final MaterialButton sendCode;

  @NonNull
  public final AppCompatTextView sentTo;

  private FragmentVerifyCodeBinding(@NonNull ScrollView rootView, @NonNull AppCompatEditText code,
      @NonNull AppCompatEditText name, @NonNull MaterialButton sendCode,
      @NonNull AppCompatTextView sentTo) {
    this.rootView = rootView;
    this.code = code;
    this.name = name;
    this.sendCode = sendCode;
    this.sentTo = sentTo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is added to the parent at most once, below; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_verify_code, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then still names that view for
    // the error message.
    missingId: {
      id = R.id.code;
      AppCompatEditText code = rootView.findViewById(id);
      if (code == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.send_code;
      MaterialButton sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      id = R.id.sent_to;
      AppCompatTextView sentTo = rootView.findViewById(id);
      if (sentTo == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException.
      return new FragmentVerifyCodeBinding((ScrollView) rootView, code, name, sendCode, sentTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
