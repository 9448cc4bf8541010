/*
 * Binds layout_movie_related_item, whose root is a RoundCornerConstraintLayout, to four children:
 * bottomArea, cover, gradient and title. inflate creates the view tree from the resource and hands
 * it to bind. bind searches below the root for each child in that order. It builds the binding
 * only when all four are found, and otherwise throws an exception that names the first missing ID.
 * getRoot returns the root so callers can add it to a parent or a list row.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class LayoutMovieRelatedItemBinding implements ViewBinding {
  @NonNull
  public final RoundCornerConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View gradient;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The constructor assigns the fields without checks, so the non-null promise on each field holds
   * only when the views come from bind.
   */
  public LayoutMovieRelatedItemBinding(@NonNull RoundCornerConstraintLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull ImageView cover, @NonNull View gradient,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.cover = cover;
    this.gradient = gradient;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundCornerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMovieRelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMovieRelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params here; the view is attached just below, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_movie_related_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMovieRelatedItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each one records its ID first. If bottomArea and cover
    // resolve but gradient does not, the break leaves id equal to R.id.gradient and title is never
    // searched.
    missingId: {
      id = R.id.bottomArea;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to RoundCornerConstraintLayout; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutMovieRelatedItemBinding((RoundCornerConstraintLayout) rootView, bottomArea,
          cover, gradient, title);
    }
    // getResourceName converts the stored integer into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
