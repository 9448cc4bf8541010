/*
 * Gives typed access to the views of the layout_post_daily_news layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind looks up ten child ids in a fixed order and
 * constructs the binding only when every lookup succeeds. The root is kept as an AnswerScrollView
 * and returned by getRoot. If any child is absent, bind throws a NullPointerException naming that
 * child's resource, so bind never returns a partly filled binding.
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
import com.obvelix.app.view.AnswerScrollView;
import com.obvelix.app.view.SubscribeButton;
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class LayoutPostDailyNewsBinding implements ViewBinding {
  /**
   * Holds the very view passed to bind, cast to AnswerScrollView; getRoot returns this field.
   */
  @NonNull
  public final AnswerScrollView rootView;

  @NonNull
  public final ConstraintLayout bizHeader;

  @NonNull
  public final RoundCornerConstraintLayout bottomWhite;

  /**
   * Filled from the id channelBannerSubscribeBtn, whose name differs from this field's name.
   */
  @NonNull
  public final SubscribeButton channelBannerSubscribeButton;

  @NonNull
  public final ImageView channelBg;

  @NonNull
  public final TextView channelDescription;

  @NonNull
  public final TextView postTime;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final ConstraintLayout userAvatarArea;

  @NonNull
  public final TextView userName;

  public LayoutPostDailyNewsBinding(@NonNull AnswerScrollView rootView,
      @NonNull ConstraintLayout bizHeader, @NonNull RoundCornerConstraintLayout bottomWhite,
      @NonNull SubscribeButton channelBannerSubscribeButton, @NonNull ImageView channelBg,
      @NonNull TextView channelDescription, @NonNull TextView postTime,
      @NonNull AppCompatTextView title, @NonNull ImageView userAvatar,
      @NonNull ConstraintLayout userAvatarArea, @NonNull TextView userName) {
    this.rootView = rootView;
    this.bizHeader = bizHeader;
    this.bottomWhite = bottomWhite;
    this.channelBannerSubscribeButton = channelBannerSubscribeButton;
    this.channelBg = channelBg;
    this.channelDescription = channelDescription;
    this.postTime = postTime;
    this.title = title;
    this.userAvatar = userAvatar;
    this.userAvatarArea = userAvatarArea;
    this.userName = userName;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower AnswerScrollView return type, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public AnswerScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostDailyNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostDailyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. A non-null parent still supplies layout params for the root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.layout_post_daily_news, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, so a parent is
      // required whenever attaching is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostDailyNewsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its id can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the id that failed. Lookups
      // run top to bottom, so if both postTime and userName are missing, the message names
      // postTime.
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

      id = R.id.channelBannerSubscribeBtn;
      SubscribeButton channelBannerSubscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (channelBannerSubscribeButton == null) {
        break missingId;
      }

      id = R.id.channel_bg;
      ImageView channelBg = ViewBindings.findChildViewById(rootView, id);
      if (channelBg == null) {
        break missingId;
      }

      id = R.id.channelDescription;
      TextView channelDescription = ViewBindings.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      id = R.id.postTime;
      TextView postTime = ViewBindings.findChildViewById(rootView, id);
      if (postTime == null) {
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

      // Reached only when all ten lookups succeed. The root cast comes last, so a root of another
      // type fails with ClassCastException instead of the missing-view message.
      return new LayoutPostDailyNewsBinding((AnswerScrollView) rootView, bizHeader, bottomWhite,
          channelBannerSubscribeButton, channelBg, channelDescription, postTime, title, userAvatar,
          userAvatarArea, userName);
    }
    // Turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
