/*
 * Binds a lesson item card: number, title and subtitle text, action, completed and lock icons, and
 * a download ProgressBar with a percentage text, under a CardView root. inflate builds the tree
 * from R.layout.layout_lesson_item and passes the root to bind. bind looks up the eight children
 * by id in a fixed order and throws on the first one absent. Fields are final and assigned once in
 * the private constructor, so a binding keeps pointing at the same views of its tree. bind casts
 * the root to CardView.
 */
package ir.co.sytario.nosrat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;

public final class LayoutLessonItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView action;

  @NonNull
  public final AppCompatImageView completed;

  @NonNull
  public final AppCompatTextView downloadPercent;

  /**
   * Typed as the framework ProgressBar. bind assigns whatever view carries the download_progress
   * id to this type, so a view of an unrelated class there fails with ClassCastException.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final AppCompatTextView number;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Only bind calls this, after all eight lookups have returned non-null views.
   */
  private LayoutLessonItemBinding(@NonNull CardView rootView, @NonNull AppCompatImageView action,
      @NonNull AppCompatImageView completed, @NonNull AppCompatTextView downloadPercent,
      @NonNull ProgressBar downloadProgress, @NonNull AppCompatImageView lock,
      @NonNull AppCompatTextView number, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.action = action;
    this.completed = completed;
    this.downloadPercent = downloadPercent;
    this.downloadProgress = downloadProgress;
    this.lock = lock;
    this.number = number;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the card's root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, because inflating with true would return the parent instead of
    // the card. Attaching is then done manually below.
    View root = inflater.inflate(R.layout.layout_lesson_item, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it naming the failed view. For
    // example, if action, completed and download_percent resolve but download_progress does not,
    // id is R.id.download_progress, and lock through title are never searched for.
    missingId: {
      id = R.id.action;
      AppCompatImageView action = rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = R.id.completed;
      AppCompatImageView completed = rootView.findViewById(id);
      if (completed == null) {
        break missingId;
      }

      id = R.id.download_percent;
      AppCompatTextView downloadPercent = rootView.findViewById(id);
      if (downloadPercent == null) {
        break missingId;
      }

      id = R.id.download_progress;
      ProgressBar downloadProgress = rootView.findViewById(id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageView lock = rootView.findViewById(id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.number;
      AppCompatTextView number = rootView.findViewById(id);
      if (number == null) {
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

      // The cast requires the layout's root to be a CardView; otherwise it throws
      // ClassCastException.
      return new LayoutLessonItemBinding((CardView) rootView, action, completed, downloadPercent,
          downloadProgress, lock, number, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
