/*
 * Binds the introduction dialog layout: inflate builds the view tree and hands its root to bind.
 * bind resolves four required children by id and keeps them alongside the root ConstraintLayout,
 * throwing a NullPointerException that names the resource id of the first child it cannot find.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class DialogIntroductionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView introduction;

  /**
   * Typed as NestedScrollView, so the layout's scrollView element must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topThumb;

  public DialogIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView introduction, @NonNull NestedScrollView scrollView, @NonNull TextView title,
      @NonNull View topThumb) {
    this.rootView = rootView;
    this.introduction = introduction;
    this.scrollView = scrollView;
    this.title = title;
    this.topThumb = topThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards, so that the value passed to
    // bind is the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the view that was not found and jumps past the return to
    // the exception below.
    missingId: {
      id = R.id.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The field is topThumb but the resource id is top_thumb; the lookup must use the id exactly
      // as the layout declares it.
      id = R.id.top_thumb;
      View topThumb = ViewBindings.findChildViewById(rootView, id);
      if (topThumb == null) {
        break missingId;
      }

      return new DialogIntroductionBinding((ConstraintLayout) rootView, introduction, scrollView,
          title, topThumb);
    }
    // Reached only through one of the breaks above, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
