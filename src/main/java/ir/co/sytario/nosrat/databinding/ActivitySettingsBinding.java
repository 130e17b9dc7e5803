package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ir.co.sytario.nosrat.R;

/**
 * Binds the settings screen: the play mode and storage radio groups, the two storage options,
 * the save button and the toolbar. The offline and online options are read by id only.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup playMode;

  @NonNull
  public final MaterialButton save;

  @NonNull
  public final RadioGroup saveGroup;

  @NonNull
  public final RadioButton saveToExternal;

  @NonNull
  public final RadioButton saveToInternal;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup playMode,
      @NonNull MaterialButton save, @NonNull RadioGroup saveGroup,
      @NonNull RadioButton saveToExternal, @NonNull RadioButton saveToInternal,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.playMode = playMode;
    this.save = save;
    this.saveGroup = saveGroup;
    this.saveToExternal = saveToExternal;
    this.saveToInternal = saveToInternal;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the root is added to the parent at most once, below; a non-null
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then still names that view for
    // the error message.
    missingId: {
      id = R.id.play_mode;
      RadioGroup playMode = rootView.findViewById(id);
      if (playMode == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = rootView.findViewById(id);
      if (save == null) {
        break missingId;
      }

      id = R.id.save_group;
      RadioGroup saveGroup = rootView.findViewById(id);
      if (saveGroup == null) {
        break missingId;
      }

      id = R.id.save_to_external;
      RadioButton saveToExternal = rootView.findViewById(id);
      if (saveToExternal == null) {
        break missingId;
      }

      id = R.id.save_to_internal;
      RadioButton saveToInternal = rootView.findViewById(id);
      if (saveToInternal == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException.
      return new ActivitySettingsBinding((LinearLayout) rootView, playMode, save, saveGroup,
          saveToExternal, saveToInternal, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
