/*
 * Gives typed access to the sixteen child views and the AnswerScrollView root of the
 * layout_post_details layout. Both inflate overloads inflate the layout and hand its root to bind.
 * bind looks up each child id in declaration order and builds the binding only after all of them
 * are found. A missing child stops bind with a NullPointerException that names its resource, so
 * callers of bind get either every field filled or no binding at all.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.AnswerScrollView;
import com.lihang.ShadowLayout;
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class LayoutPostDetailsBinding implements ViewBinding {
  /**
   * The view given to bind, kept under its AnswerScrollView type and returned by getRoot.
   */
  @NonNull
  public final AnswerScrollView rootView;

  @NonNull
  public final ConstraintLayout bizHeader;

  @NonNull
  public final ShadowLayout btnPost;

  @NonNull
  public final AppCompatImageView endArrow;

  @NonNull
  public final TextView originQuery;

  @NonNull
  public final LinearLayout postArea;

  @NonNull
  public final LinearLayout queryExpandArea;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView topAvatar;

  @NonNull
  public final AppCompatTextView topQuery;

  @NonNull
  public final ConstraintLayout topQueryArea;

  @NonNull
  public final AppCompatImageView topShare;

  @NonNull
  public final RoundCornerConstraintLayout topWhite;

  @NonNull
  public final ConstraintLayout topWhiteArea;

  @NonNull
  public final ImageView userAvatar;

  /**
   * In this layout userAvatarArea is a RoundCornerConstraintLayout, while the daily-news and
   * newshub bindings declare a field of the same name as ConstraintLayout.
   */
  @NonNull
  public final RoundCornerConstraintLayout userAvatarArea;

  @NonNull
  public final TextView userName;

  /**
   * Assigns the seventeen references unchecked; only bind makes sure that none is null.
   */
  public LayoutPostDetailsBinding(@NonNull AnswerScrollView rootView,
      @NonNull ConstraintLayout bizHeader, @NonNull ShadowLayout btnPost,
      @NonNull AppCompatImageView endArrow, @NonNull TextView originQuery,
      @NonNull LinearLayout postArea, @NonNull LinearLayout queryExpandArea,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView topAvatar,
      @NonNull AppCompatTextView topQuery, @NonNull ConstraintLayout topQueryArea,
      @NonNull AppCompatImageView topShare, @NonNull RoundCornerConstraintLayout topWhite,
      @NonNull ConstraintLayout topWhiteArea, @NonNull ImageView userAvatar,
      @NonNull RoundCornerConstraintLayout userAvatarArea, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bizHeader = bizHeader;
    this.btnPost = btnPost;
    this.endArrow = endArrow;
    this.originQuery = originQuery;
    this.postArea = postArea;
    this.queryExpandArea = queryExpandArea;
    this.title = title;
    this.topAvatar = topAvatar;
    this.topQuery = topQuery;
    this.topQueryArea = topQueryArea;
    this.topShare = topShare;
    this.topWhite = topWhite;
    this.topWhiteArea = topWhiteArea;
    this.userAvatar = userAvatar;
    this.userAvatarArea = userAvatarArea;
    this.userName = userName;
  }

  /**
   * Narrows ViewBinding.getRoot to AnswerScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public AnswerScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, which bind needs; the
    // parent, if any, only supplies layout params here.
    View root = inflater.inflate(R.layout.layout_post_details, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; passing null with attachToParent true throws
      // NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it pointing at the first absent view.
      // For example, with both topShare and userName missing, the error reports topShare.
      id = R.id.bizHeader;
      ConstraintLayout bizHeader = ViewBindings.findChildViewById(rootView, id);
      if (bizHeader == null) {
        break missingId;
      }

      id = R.id.btnPost;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view of another class under this id throws ClassCastException rather than breaking out of
      // the block.
      ShadowLayout btnPost = ViewBindings.findChildViewById(rootView, id);
      if (btnPost == null) {
        break missingId;
      }

      id = R.id.endArrow;
      AppCompatImageView endArrow = ViewBindings.findChildViewById(rootView, id);
      if (endArrow == null) {
        break missingId;
      }

      id = R.id.originQuery;
      TextView originQuery = ViewBindings.findChildViewById(rootView, id);
      if (originQuery == null) {
        break missingId;
      }

      id = R.id.postArea;
      LinearLayout postArea = ViewBindings.findChildViewById(rootView, id);
      if (postArea == null) {
        break missingId;
      }

      id = R.id.queryExpandArea;
      LinearLayout queryExpandArea = ViewBindings.findChildViewById(rootView, id);
      if (queryExpandArea == null) {
        break missingId;
      }

      // Several layouts here use the id title without clashing, because each lookup searches only
      // under the rootView passed in.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topAvatar;
      AppCompatImageView topAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topAvatar == null) {
        break missingId;
      }

      id = R.id.topQuery;
      AppCompatTextView topQuery = ViewBindings.findChildViewById(rootView, id);
      if (topQuery == null) {
        break missingId;
      }

      id = R.id.topQueryArea;
      ConstraintLayout topQueryArea = ViewBindings.findChildViewById(rootView, id);
      if (topQueryArea == null) {
        break missingId;
      }

      id = R.id.topShare;
      AppCompatImageView topShare = ViewBindings.findChildViewById(rootView, id);
      if (topShare == null) {
        break missingId;
      }

      id = R.id.topWhite;
      RoundCornerConstraintLayout topWhite = ViewBindings.findChildViewById(rootView, id);
      if (topWhite == null) {
        break missingId;
      }

      id = R.id.topWhiteArea;
      ConstraintLayout topWhiteArea = ViewBindings.findChildViewById(rootView, id);
      if (topWhiteArea == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userAvatarArea;
      RoundCornerConstraintLayout userAvatarArea = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarArea == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed. The root cast happens last, so a wrong root
      // type surfaces as ClassCastException.
      return new LayoutPostDetailsBinding((AnswerScrollView) rootView, bizHeader, btnPost, endArrow,
          originQuery, postArea, queryExpandArea, title, topAvatar, topQuery, topQueryArea,
          topShare, topWhite, topWhiteArea, userAvatar, userAvatarArea, userName);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
