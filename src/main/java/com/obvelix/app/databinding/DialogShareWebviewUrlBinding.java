/*
 * Gives typed access to the dialog_share_webview_url layout: a root ConstraintLayout holding a
 * RecyclerView, a title TextView and a plain View under top_thumb. inflate hands the new root to
 * bind. bind checks the three ids in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class DialogShareWebviewUrlBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actionRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final View topThumb;

  public DialogShareWebviewUrlBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionRv, @NonNull TextView title, @NonNull View topThumb) {
    this.rootView = rootView;
    this.actionRv = actionRv;
    this.title = title;
    this.topThumb = topThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareWebviewUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareWebviewUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. Attaching, when
    // asked, is done by the explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share_webview_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must come from this layout. bind never matches the root's own id and casts the root
   * to ConstraintLayout.
   */
  @NonNull
  public static DialogShareWebviewUrlBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_rv;
      RecyclerView actionRv = ViewBindings.findChildViewById(rootView, id);
      if (actionRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // topThumb is kept as a plain View, so any view class under top_thumb satisfies this lookup.
      id = R.id.top_thumb;
      View topThumb = ViewBindings.findChildViewById(rootView, id);
      if (topThumb == null) {
        break missingId;
      }

      return new DialogShareWebviewUrlBinding((ConstraintLayout) rootView, actionRv, title,
          topThumb);
    }
    // Example: if action_rv is present but title is absent, id holds R.id.title here. The message
    // names title, and top_thumb is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
