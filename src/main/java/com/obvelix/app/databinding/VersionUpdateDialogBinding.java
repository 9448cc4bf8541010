/*
 * Binds version_update_dialog: the title, content, not_now and upgrade text views under a
 * ConstraintLayout root, exposed as public final fields along with the root. inflate funnels into
 * bind, which looks the four ids up in a fixed order and throws NullPointerException naming the
 * first one missing. The public constructor builds a binding from views the caller already has,
 * without those checks.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class VersionUpdateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView notNow;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upgrade;

  public VersionUpdateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content,
      @NonNull TextView notNow, @NonNull TextView title, @NonNull TextView upgrade) {
    this.rootView = rootView;
    this.content = content;
    this.notNow = notNow;
    this.title = title;
    this.upgrade = upgrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added below only for attachToParent true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.version_update_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogBinding bind(@NonNull View rootView) {
    int id;
    // The order is content, not_now, title, upgrade. With title and upgrade both missing, the
    // message names title, since id still holds it when the block is left.
    missingId: {
      id = R.id.content;
      // Only descendants are searched, so the root carrying one of these ids does not count.
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.not_now;
      TextView notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upgrade;
      TextView upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed; the cast needs a ConstraintLayout root.
      return new VersionUpdateDialogBinding((ConstraintLayout) rootView, content, notNow, title,
          upgrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
