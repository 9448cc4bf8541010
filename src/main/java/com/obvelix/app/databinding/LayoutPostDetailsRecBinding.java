/*
 * Gives typed access to the layout_post_details_rec layout: an AnswerScrollView root plus two
 * children, bottomWhite and title. Inflation goes through bind, which looks up both ids in order
 * and throws a NullPointerException naming the first one missing.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.AnswerScrollView;
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class LayoutPostDetailsRecBinding implements ViewBinding {
  @NonNull
  public final AnswerScrollView rootView;

  @NonNull
  public final RoundCornerConstraintLayout bottomWhite;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Stores the three references without checks; bind is what makes sure they exist.
   */
  public LayoutPostDetailsRecBinding(@NonNull AnswerScrollView rootView,
      @NonNull RoundCornerConstraintLayout bottomWhite, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomWhite = bottomWhite;
    this.title = title;
  }

  @Override
  @NonNull
  public AnswerScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostDetailsRecBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostDetailsRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept at attachToRoot false so this returns the layout's root, not the parent. Attaching
    // happens next when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_details_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostDetailsRecBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // If bottomWhite is missing, the title lookup never runs, so the message names bottomWhite
      // even when both views are absent.
      id = R.id.bottomWhite;
      RoundCornerConstraintLayout bottomWhite = ViewBindings.findChildViewById(rootView, id);
      if (bottomWhite == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not an AnswerScrollView
      // throws ClassCastException.
      return new LayoutPostDetailsRecBinding((AnswerScrollView) rootView, bottomWhite, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
