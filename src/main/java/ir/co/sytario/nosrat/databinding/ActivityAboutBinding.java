/*
 * Inflates the about layout, or wraps one already inflated, and hands back its views as final
 * fields so callers need no lookups of their own. Both inflate overloads end in bind, the one
 * place where views are looked up and checked. A binding object exists only once every required
 * view has been found. Its fields are set once and never change, so each instance stays tied to
 * one view tree.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.co.sytario.nosrat.R;

/**
 * Binds the about screen: its toolbar, the about text and the five contact buttons.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the narrower LinearLayout type rather
   * than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView body;

  @NonNull
  public final MaterialButton instagram;

  @NonNull
  public final MaterialButton phoneCall;

  @NonNull
  public final MaterialButton telegram;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialButton web;

  @NonNull
  public final MaterialButton whatsapp;

  /**
   * Only bind calls this, after all seven lookups have succeeded, so no field of a built binding
   * is null.
   */
  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView body,
      @NonNull MaterialButton instagram, @NonNull MaterialButton phoneCall,
      @NonNull MaterialButton telegram, @NonNull Toolbar toolbar, @NonNull MaterialButton web,
      @NonNull MaterialButton whatsapp) {
    this.rootView = rootView;
    this.body = body;
    this.instagram = instagram;
    this.phoneCall = phoneCall;
    this.telegram = telegram;
    this.toolbar = toolbar;
    this.web = web;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller must put getRoot() into a view
    // tree itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is added to the parent at most once, below; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // If attachToParent is true but parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it is still in scope after a break.
    int id;
    // Lookups run in field order and stop at the first null; id then still names that view for
    // the error message.
    missingId: {
      id = R.id.body;
      AppCompatTextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.instagram;
      MaterialButton instagram = rootView.findViewById(id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.phone_call;
      MaterialButton phoneCall = rootView.findViewById(id);
      if (phoneCall == null) {
        break missingId;
      }

      id = R.id.telegram;
      MaterialButton telegram = rootView.findViewById(id);
      if (telegram == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.web;
      MaterialButton web = rootView.findViewById(id);
      if (web == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      MaterialButton whatsapp = rootView.findViewById(id);
      if (whatsapp == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, body, instagram, phoneCall, telegram,
          toolbar, web, whatsapp);
    }
    // getResourceName gives the full name, such as "ir.co.sytario.nosrat:id/whatsapp" when the
    // whatsapp button is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, stops a half-filled binding from reaching callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
