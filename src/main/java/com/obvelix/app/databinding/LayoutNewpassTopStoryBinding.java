/*
 * Binds layout_newpass_top_story, whose root is a ShadowLayout, to six children: bottomArea,
 * content, gradient, img, tips and title. inflate builds the tree from the resource and passes it
 * to bind, and callers holding an existing tree may call bind directly. bind searches for the
 * children in that fixed order. It builds the binding only after all six lookups succeed, so every
 * public field of a returned object refers to a live view in that tree.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.lihang.ShadowLayout;

public final class LayoutNewpassTopStoryBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final View gradient;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final AppCompatTextView tips;

  @NonNull
  public final AppCompatTextView title;

  /**
   * The fields are assigned without checks; bind is the only path shown that makes sure each
   * argument is a real view from the layout.
   */
  public LayoutNewpassTopStoryBinding(@NonNull ShadowLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull AppCompatTextView content, @NonNull View gradient,
      @NonNull AppCompatImageView img, @NonNull AppCompatTextView tips,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.content = content;
    this.gradient = gradient;
    this.img = img;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewpassTopStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewpassTopStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives the root layout params taken from parent; the view is
    // added to parent only if attachToParent is true.
    View root = inflater.inflate(R.layout.layout_newpass_top_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewpassTopStoryBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first writes its ID into id, so a break carries the first failure out of the
    // block. For example, with bottomArea, content and gradient found but img absent, id is
    // R.id.img and tips and title are skipped.
    missingId: {
      id = R.id.bottomArea;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tips;
      AppCompatTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ShadowLayout; a root of another type fails the cast with
      // ClassCastException.
      return new LayoutNewpassTopStoryBinding((ShadowLayout) rootView, bottomArea, content,
          gradient, img, tips, title);
    }
    // The resource name of the missing ID is built here for the exception text, so a failure names
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
