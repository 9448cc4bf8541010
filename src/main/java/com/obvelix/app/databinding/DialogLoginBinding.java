/*
 * Binds the login dialog layout, keeping six required child views next to its root
 * ConstraintLayout. inflate creates the view tree and passes its root to bind, which looks each
 * child up by resource id in a fixed order. The first lookup that returns null stops binding with
 * a NullPointerException that carries that id's full resource name. The two icon fields,
 * loginFromIcon and loginFromIconDefault, are separate views, and both must be present for binding
 * to succeed.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView emailLogin;

  /**
   * A ConstraintLayout rather than a single widget, so callers get a whole container here, not a
   * text or image view.
   */
  @NonNull
  public final ConstraintLayout googleLogin;

  @NonNull
  public final ImageView loginFromIcon;

  @NonNull
  public final ImageView loginFromIconDefault;

  /**
   * Declared as AppCompatTextView, so the layout's terms element must be of that type or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatTextView terms;

  @NonNull
  public final View topThumb;

  public DialogLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emailLogin,
      @NonNull ConstraintLayout googleLogin, @NonNull ImageView loginFromIcon,
      @NonNull ImageView loginFromIconDefault, @NonNull AppCompatTextView terms,
      @NonNull View topThumb) {
    this.rootView = rootView;
    this.emailLogin = emailLogin;
    this.googleLogin = googleLogin;
    this.loginFromIcon = loginFromIcon;
    this.loginFromIconDefault = loginFromIconDefault;
    this.terms = terms;
    this.topThumb = topThumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate from returning the parent; any attaching happens on the next
    // lines with the root in hand.
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block lets every failed lookup share one error path; order matters, because with
    // email_login and terms both absent only email_login is reported.
    missingId: {
      id = R.id.email_login;
      TextView emailLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.google_login;
      ConstraintLayout googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.login_from_icon;
      ImageView loginFromIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginFromIcon == null) {
        break missingId;
      }

      id = R.id.login_from_icon_default;
      ImageView loginFromIconDefault = ViewBindings.findChildViewById(rootView, id);
      if (loginFromIconDefault == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatTextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.top_thumb;
      View topThumb = ViewBindings.findChildViewById(rootView, id);
      if (topThumb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogLoginBinding((ConstraintLayout) rootView, emailLogin, googleLogin,
          loginFromIcon, loginFromIconDefault, terms, topThumb);
    }
    // id still holds the failed lookup's resource id, which getResourceName turns into a name like
    // com.obvelix.app:id/terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
