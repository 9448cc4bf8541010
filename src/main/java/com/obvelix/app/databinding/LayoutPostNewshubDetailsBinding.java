/*
 * Gives typed access to the layout_post_newshub_details layout, whose AnswerScrollView root holds
 * eleven required children, including a Banner and a RecyclerView. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks the children up in a fixed order and only then
 * constructs the binding. A missing child makes bind throw a NullPointerException naming that
 * child's resource, so a binding returned by bind has every field set. The class only finds views;
 * it sets no data or listener on them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.AnswerScrollView;
import com.syravia.base.view.RoundCornerConstraintLayout;
import com.youth.banner.Banner;

public final class LayoutPostNewshubDetailsBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to AnswerScrollView and returned by getRoot.
   */
  @NonNull
  public final AnswerScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ConstraintLayout bizHeader;

  @NonNull
  public final RoundCornerConstraintLayout bottomWhite;

  @NonNull
  public final AppCompatTextView newSourceTip;

  @NonNull
  public final AppCompatTextView overview;

  @NonNull
  public final TextView postTime;

  /**
   * Found as a plain RecyclerView; this binding sets no adapter on it.
   */
  @NonNull
  public final RecyclerView sourceList;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final ConstraintLayout userAvatarArea;

  @NonNull
  public final TextView userName;

  /**
   * Assigns the twelve references as given; only bind checks that each one exists.
   */
  public LayoutPostNewshubDetailsBinding(@NonNull AnswerScrollView rootView,
      @NonNull Banner banner, @NonNull ConstraintLayout bizHeader,
      @NonNull RoundCornerConstraintLayout bottomWhite, @NonNull AppCompatTextView newSourceTip,
      @NonNull AppCompatTextView overview, @NonNull TextView postTime,
      @NonNull RecyclerView sourceList, @NonNull AppCompatTextView title,
      @NonNull ImageView userAvatar, @NonNull ConstraintLayout userAvatarArea,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.banner = banner;
    this.bizHeader = bizHeader;
    this.bottomWhite = bottomWhite;
    this.newSourceTip = newSourceTip;
    this.overview = overview;
    this.postTime = postTime;
    this.sourceList = sourceList;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userAvatarArea = userAvatarArea;
    this.userName = userName;
  }

  /**
   * Returns the root as AnswerScrollView, narrowing the View return type of ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public AnswerScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostNewshubDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostNewshubDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is this layout's root, ready for bind. When attaching is
    // requested, the next lines add the root by hand and require a non-null parent.
    View root = inflater.inflate(R.layout.layout_post_newshub_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostNewshubDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id on the failing view. With banner and
      // overview both missing, only banner is reported, because it is checked first.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bizHeader;
      ConstraintLayout bizHeader = ViewBindings.findChildViewById(rootView, id);
      if (bizHeader == null) {
        break missingId;
      }

      id = R.id.bottomWhite;
      RoundCornerConstraintLayout bottomWhite = ViewBindings.findChildViewById(rootView, id);
      if (bottomWhite == null) {
        break missingId;
      }

      id = R.id.newSourceTip;
      AppCompatTextView newSourceTip = ViewBindings.findChildViewById(rootView, id);
      if (newSourceTip == null) {
        break missingId;
      }

      id = R.id.overview;
      AppCompatTextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.postTime;
      TextView postTime = ViewBindings.findChildViewById(rootView, id);
      if (postTime == null) {
        break missingId;
      }

      id = R.id.sourceList;
      RecyclerView sourceList = ViewBindings.findChildViewById(rootView, id);
      if (sourceList == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userAvatarArea;
      ConstraintLayout userAvatarArea = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarArea == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all eleven children are found. The root cast runs last and throws
      // ClassCastException for a root of another type.
      return new LayoutPostNewshubDetailsBinding((AnswerScrollView) rootView, banner, bizHeader,
          bottomWhite, newSourceTip, overview, postTime, sourceList, title, userAvatar,
          userAvatarArea, userName);
    }
    // Builds a readable resource name from the numeric id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
