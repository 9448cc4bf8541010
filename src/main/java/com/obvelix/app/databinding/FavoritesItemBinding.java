/*
 * Binds one favorites_item row: a ConstraintLayout root with two images, three text views and a
 * divider. The inflate overloads let an adapter inflate the row against its parent. bind looks up
 * the six child ids in a fixed order and returns a binding only when all six are found. The first
 * absent id is reported by name through a NullPointerException.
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

public final class FavoritesItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView collected;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View divider;

  /**
   * Holds the view found under item_deleted_tip. bind requires it to be present in every inflated
   * row.
   */
  @NonNull
  public final TextView itemDeletedTip;

  @NonNull
  public final TextView title;

  public FavoritesItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView collected,
      @NonNull TextView content, @NonNull ImageView cover, @NonNull View divider,
      @NonNull TextView itemDeletedTip, @NonNull TextView title) {
    this.rootView = rootView;
    this.collected = collected;
    this.content = content;
    this.cover = cover;
    this.divider = divider;
    this.itemDeletedTip = itemDeletedTip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For list rows, callers typically pass the RecyclerView as parent with attachToParent false.
   * The root then gets parent-sized layout params but is left for the adapter to attach.
   */
  @NonNull
  public static FavoritesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root itself, which bind needs to cast
    // and search.
    View root = inflater.inflate(R.layout.favorites_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can rebind an already inflated row. Each call repeats all six lookups, so cost grows with the
   * number of calls, not just with inflation.
   */
  @NonNull
  public static FavoritesItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.collected;
      ImageView collected = ViewBindings.findChildViewById(rootView, id);
      if (collected == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is typed as View, so any view class under this id passes. The other lookups
      // require ImageView or TextView.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_deleted_tip;
      TextView itemDeletedTip = ViewBindings.findChildViewById(rootView, id);
      if (itemDeletedTip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FavoritesItemBinding((ConstraintLayout) rootView, collected, content, cover,
          divider, itemDeletedTip, title);
    }
    // Example: a row layout without item_deleted_tip stops after divider. The message names
    // item_deleted_tip, and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
