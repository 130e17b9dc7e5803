/*
 * Inflates the crash layout and keeps its three child views in final fields. bind looks each one
 * up by id and stops at the first missing one, throwing a NullPointerException that names it.
 * inflate always inflates detached, adds the root to the parent only when asked, and then hands
 * the root to bind. So the views are checked the same way whichever entry point is used.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.co.sytario.nosrat.R;

/**
 * Binds the crash screen: restart button, send status and stack trace under a LinearLayout root.
 */
public final class ActivityCrashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton restart;

  @NonNull
  public final AppCompatTextView status;

  @NonNull
  public final AppCompatTextView text;

  private ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton restart,
      @NonNull AppCompatTextView status, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.restart = restart;
    this.status = status;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCrashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so addView below is the only attach. A
    // non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_crash, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCrashBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.restart;
      MaterialButton restart = rootView.findViewById(id);
      if (restart == null) {
        break missingId;
      }

      id = R.id.status;
      AppCompatTextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException when the layout's root is not a LinearLayout.
      return new ActivityCrashBinding((LinearLayout) rootView, restart, status, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
