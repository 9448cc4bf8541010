/*
 * Binds the activity_login_by_email layout and exposes nine required child views of its
 * ConstraintLayout root in final fields. inflate creates the view tree and passes its root to
 * bind. bind looks each child up by ID in a fixed order and throws a NullPointerException naming
 * the first one it cannot find. A binding is therefore only built from bind when all nine views
 * are present.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class ActivityLoginByEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final AppCompatTextView emailLogin;

  @NonNull
  public final AppCompatTextView emailTip;

  @NonNull
  public final AppCompatTextView terms;

  /**
   * A nested ConstraintLayout that bind finds by ID under the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final AppCompatTextView tvTimer;

  /**
   * Stores the views exactly as given, without checking them; only the path through bind
   * guarantees that none of them is null.
   */
  public ActivityLoginByEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull AppCompatEditText codeInput, @NonNull TextView confirm,
      @NonNull AppCompatEditText emailInput, @NonNull AppCompatTextView emailLogin,
      @NonNull AppCompatTextView emailTip, @NonNull AppCompatTextView terms,
      @NonNull ConstraintLayout titleBar, @NonNull AppCompatTextView tvTimer) {
    this.rootView = rootView;
    this.back = back;
    this.codeInput = codeInput;
    this.confirm = confirm;
    this.emailInput = emailInput;
    this.emailLogin = emailLogin;
    this.emailTip = emailTip;
    this.terms = terms;
    this.titleBar = titleBar;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout parameters; addView attaches
    // the view when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_login_by_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByEmailBinding bind(@NonNull View rootView) {
    // Before each lookup the expected ID goes into id. A null result breaks out of the labeled
    // block with id still naming the view that was not found.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.code_input;
      // Each cast assumes the view found under this ID has the declared widget type; a view of
      // another type throws a ClassCastException instead of the missing-view exception.
      AppCompatEditText codeInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.email_input;
      AppCompatEditText emailInput = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_login;
      AppCompatTextView emailLogin = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailLogin == null) {
        break missingId;
      }

      id = R.id.email_tip;
      AppCompatTextView emailTip = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.terms;
      AppCompatTextView terms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found by searching the root's descendants, so this nested layout may sit at any depth
      // below the root.
      ConstraintLayout titleBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      AppCompatTextView tvTimer = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so every field of the new binding refers to a
      // view.
      return new ActivityLoginByEmailBinding((ConstraintLayout) rootView, back, codeInput, confirm,
          emailInput, emailLogin, emailTip, terms, titleBar, tvTimer);
    }
    // Reached only through a break. The ID left in id is turned into its resource name, so the
    // message points at the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
