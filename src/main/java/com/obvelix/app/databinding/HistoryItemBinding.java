/*
 * Binds one history_item layout: a ConstraintLayout root holding cover, delete and turn_bg images
 * and time, title and turn texts. The inflate overloads create the layout and hand the root to
 * bind. bind resolves the six children in order and throws, naming the first one absent. A built
 * instance only holds references into that one view tree.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class HistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView turn;

  @NonNull
  public final ImageView turnBg;

  /**
   * Parameter order matches field order. cover and delete are both ImageView, and time, title and
   * turn are all TextView, so a swapped argument compiles without error and binds the wrong view.
   */
  public HistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull ImageView delete, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView turn, @NonNull ImageView turnBg) {
    this.rootView = rootView;
    this.cover = cover;
    this.delete = delete;
    this.time = time;
    this.title = title;
    this.turn = turn;
    this.turnBg = turnBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, comes back for bind. Attaching happens
    // by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so when a lookup returns null the labelled
      // break leaves id on that view. For example, with cover present but delete missing, id is
      // R.id.delete.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turn;
      TextView turn = ViewBindings.findChildViewById(rootView, id);
      if (turn == null) {
        break missingId;
      }

      id = R.id.turn_bg;
      ImageView turnBg = ViewBindings.findChildViewById(rootView, id);
      if (turnBg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all six lookups succeed.
      return new HistoryItemBinding((ConstraintLayout) rootView, cover, delete, time, title, turn,
          turnBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
