/*
 * Inflates dialog_delete_account or wraps an already inflated copy, and keeps direct references to
 * five named child views. Both inflate overloads end in bind. bind looks the views up in a fixed
 * order and throws at the first id it cannot find, so a binding returned by bind never holds a
 * null view.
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

/**
 * Holds the root of dialog_delete_account with its back button, avatar, name, e-mail and delete
 * button.
 */
public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView delete;

  /**
   * Public and unchecked: a binding built here skips every lookup bind makes, so the caller must
   * pass the matching views.
   */
  public DialogDeleteAccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull ImageView avatar, @NonNull TextView nickname, @NonNull TextView email, @NonNull TextView delete) {
    this.rootView = rootView;
    this.back = back;
    this.avatar = avatar;
    this.nickname = nickname;
    this.email = email;
    this.delete = delete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params that
    // suit parent without adding it. The addView below does the attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the first view that could not be found.
    int id;
    // Lookups run back, avatar, nikeName, email_tip, delete. If avatar and delete are both absent,
    // the message names avatar, because the block is left at the first miss.
    missingId: {
      id = R.id.back;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nikeName;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.email_tip;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new DialogDeleteAccountBinding((ConstraintLayout) rootView, back, avatar, nickname, email, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
