/*
 * Holds the playback control views of the audio controller layout: the position and duration text,
 * the play, pause, previous, next, rewind and fast-forward icons, and the root itself as player.
 * inflate builds the tree from R.layout.layout_audio_controller and passes the root to bind. bind
 * looks up eight children by id in a fixed order and stops at the first one that is missing. Every
 * field is final and set once in the private constructor, so the references never change for the
 * life of the binding. The root must be a LinearLayout, because bind casts it.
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
import androidx.viewbinding.ViewBinding;

import ir.co.sytario.nosrat.R;

public final class LayoutAudioControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView exoDuration;

  @NonNull
  public final AppCompatImageView exoFfwd;

  @NonNull
  public final AppCompatImageView exoNext;

  @NonNull
  public final AppCompatImageView exoPause;

  @NonNull
  public final AppCompatImageView exoPlay;

  @NonNull
  public final AppCompatTextView exoPosition;

  @NonNull
  public final AppCompatImageView exoPrev;

  @NonNull
  public final AppCompatImageView exoRew;

  @NonNull
  public final LinearLayout player;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments is null.
   */
  private LayoutAudioControllerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView exoDuration, @NonNull AppCompatImageView exoFfwd,
      @NonNull AppCompatImageView exoNext, @NonNull AppCompatImageView exoPause,
      @NonNull AppCompatImageView exoPlay, @NonNull AppCompatTextView exoPosition,
      @NonNull AppCompatImageView exoPrev, @NonNull AppCompatImageView exoRew,
      @NonNull LinearLayout player) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoRew = exoRew;
    this.player = player;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand afterwards, because inflating with true would return the
    // parent rather than the new root that bind expects.
    View root = inflater.inflate(R.layout.layout_audio_controller, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioControllerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id pointing at the view that
    // failed. For example, if the first seven views resolve but exo_rew does not, id equals
    // R.id.exo_rew when control reaches the throw.
    missingId: {
      id = R.id.exo_duration;
      // findViewById searches the root and its descendants. Because its return type is generic, a
      // view with this id but a different class fails here with ClassCastException instead of
      // coming back null.
      AppCompatTextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      AppCompatImageView exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      AppCompatImageView exoNext = rootView.findViewById(id);
      if (exoNext == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      AppCompatImageView exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      AppCompatImageView exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_position;
      AppCompatTextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      AppCompatImageView exoPrev = rootView.findViewById(id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      AppCompatImageView exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      // player is the root view itself, not a child, so it needs no lookup and can never be
      // missing. player and getRoot() return the same object.
      LinearLayout player = (LinearLayout) rootView;

      return new LayoutAudioControllerBinding((LinearLayout) rootView, exoDuration, exoFfwd,
          exoNext, exoPause, exoPlay, exoPosition, exoPrev, exoRew, player);
    }
    // Gives the package-qualified name of the missing id, e.g. "ir.co.sytario.nosrat:id/exo_play",
    // which goes into the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
