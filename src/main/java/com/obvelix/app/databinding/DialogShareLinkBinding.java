/*
 * Binds the share-link dialog layout, keeping two RecyclerView lists, a title and a top thumb view
 * with the root ConstraintLayout. inflate builds the tree and passes its root to bind. bind
 * resolves the four children by id and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class DialogShareLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as RecyclerView, so the layout's action_rv element must be a RecyclerView or a
   * subclass for binding to succeed; otherAppRv below follows the same rule.
   */
  @NonNull
  public final RecyclerView actionRv;

  @NonNull
  public final RecyclerView otherAppRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topThumb;

  public DialogShareLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionRv, @NonNull RecyclerView otherAppRv, @NonNull TextView title,
      @NonNull View topThumb) {
    this.rootView = rootView;
    this.actionRv = actionRv;
    this.otherAppRv = otherAppRv;
    this.title = title;
    this.topThumb = topThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because attachToRoot is false; adding it to parent is done in
    // the branch below, so bind still gets the layout root.
    View root = inflater.inflate(R.layout.dialog_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLinkBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order action_rv, other_app_rv, title, top_thumb, and the first null
    // result breaks to the error path with id set to that view.
    missingId: {
      id = R.id.action_rv;
      RecyclerView actionRv = ViewBindings.findChildViewById(rootView, id);
      if (actionRv == null) {
        break missingId;
      }

      id = R.id.other_app_rv;
      RecyclerView otherAppRv = ViewBindings.findChildViewById(rootView, id);
      if (otherAppRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_thumb;
      View topThumb = ViewBindings.findChildViewById(rootView, id);
      if (topThumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogShareLinkBinding((ConstraintLayout) rootView, actionRv, otherAppRv, title,
          topThumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
