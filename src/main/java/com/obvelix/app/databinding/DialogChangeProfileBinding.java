/*
 * Binds the six required views of dialog_change_profile to public fields named by single letters.
 * inflate builds the tree and hands the root to bind, which looks each child up in the order
 * avatar, close, change_button, nickName_length, nikeName_input, save. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

/**
 * Holds the root of dialog_change_profile: b avatar, c close, e change button, g name length,
 * i name input, j save.
 */
public final class DialogChangeProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView b;

  @NonNull
  public final ImageView c;

  @NonNull
  public final TextView e;

  @NonNull
  public final TextView g;

  /**
   * i is the only EditText here, found under R.id.nikeName_input, so the id's spelling differs
   * from R.id.nickName_length used for g.
   */
  @NonNull
  public final EditText i;

  @NonNull
  public final TextView j;

  public DialogChangeProfileBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView b, @NonNull ImageView c, @NonNull TextView e, @NonNull TextView g, @NonNull EditText i, @NonNull TextView j) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.g = g;
    this.i = i;
    this.j = j;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent, when given, only supplies layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_change_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeProfileBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names the first view that could not be found.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.change_button;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.nickName_length;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.nikeName_input;
      EditText i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.save;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogChangeProfileBinding((ConstraintLayout) rootView, b, c, e, g, i, j);
    }
    // getResourceName gives the readable name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
