/*
 * Binds the layout_sub_list_item layout. inflate builds the tree from a LinearLayout root and
 * passes it to bind. bind finds four children by ID in the order line, rightArrow, source,
 * sourceIcon and wraps them with the root. If any is absent, bind throws instead of returning, so
 * every field of a returned binding is non-null.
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

public final class LayoutSubListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final AppCompatTextView source;

  @NonNull
  public final AppCompatImageView sourceIcon;

  public LayoutSubListItemBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull AppCompatImageView rightArrow, @NonNull AppCompatTextView source,
      @NonNull AppCompatImageView sourceIcon) {
    this.rootView = rootView;
    this.line = line;
    this.rightArrow = rightArrow;
    this.source = source;
    this.sourceIcon = sourceIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-generated layout parameters are set on the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sub_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubListItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that after a break it names the view that was not found. For
    // example, with line and rightArrow present but source missing, getResourceName(R.id.source)
    // goes into the message.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.source;
      AppCompatTextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.sourceIcon;
      AppCompatImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another type throws
      // ClassCastException.
      return new LayoutSubListItemBinding((LinearLayout) rootView, line, rightArrow, source,
          sourceIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
