/*
 * Binds layout_newpass_top_story_item, whose root is a LinearLayout, to a RecyclerViewInVP2 list
 * and two AppCompatTextView children, recent and topStory. inflate builds the tree and forwards it
 * to bind. bind finds each child by ID in that order. It builds the binding only if all three are
 * present, and otherwise throws an exception that names the first ID it could not find.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.RecyclerViewInVP2;

public final class LayoutNewpassTopStoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerViewInVP2 list;

  @NonNull
  public final AppCompatTextView recent;

  @NonNull
  public final AppCompatTextView topStory;

  /**
   * The constructor keeps the given references as they are and checks none of them; bind supplies
   * views it has already found.
   */
  public LayoutNewpassTopStoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewInVP2 list, @NonNull AppCompatTextView recent,
      @NonNull AppCompatTextView topStory) {
    this.rootView = rootView;
    this.list = list;
    this.recent = recent;
    this.topStory = topStory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewpassTopStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewpassTopStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root during inflation; adding the root to parent
    // is a separate step taken only when requested.
    View root = inflater.inflate(R.layout.layout_newpass_top_story_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewpassTopStoryItemBinding bind(@NonNull View rootView) {
    int id;
    // If list resolves but recent does not, the break leaves id equal to R.id.recent, and topStory
    // is never searched.
    missingId: {
      id = R.id.list;
      RecyclerViewInVP2 list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.recent;
      AppCompatTextView recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.topStory;
      AppCompatTextView topStory = ViewBindings.findChildViewById(rootView, id);
      if (topStory == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException.
      return new LayoutNewpassTopStoryItemBinding((LinearLayout) rootView, list, recent, topStory);
    }
    // getResourceName maps the failing ID to its name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
