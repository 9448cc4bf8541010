/*
 * Gives the activity_search_result screen typed access to sixteen child views plus its top
 * ConstraintLayout. Both inflate methods build the tree from R.layout.activity_search_result and
 * pass it to bind, which looks each child up by id in a fixed order. bind either returns a binding
 * with every field filled or throws a NullPointerException naming the first absent id, so code
 * using the fields needs no null checks. The constructor stores what it is given and does no
 * lookups.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.obvelix.app.R;
import com.obvelix.app.view.SubscribeButton;
import com.lihang.ShadowLayout;
import com.syravia.base.view.easypull.EasyPullLayout;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This field and btnStopGenerate are both ShadowLayout, so their ids must resolve to that type
   * in the layout, or the lookup throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout bottomActionArea;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView btnGotoBottom;

  @NonNull
  public final ShadowLayout btnStopGenerate;

  /**
   * AppCompatTextView, like stopTip; bind requires the channelName id to resolve to that type.
   */
  @NonNull
  public final AppCompatTextView channelName;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout closeArea;

  /**
   * Typed as a plain View, so any view under the closeMask id satisfies bind.
   */
  @NonNull
  public final View closeMask;

  /**
   * Only the presence and type of the pullLayout view are checked; bind configures nothing on it.
   */
  @NonNull
  public final EasyPullLayout pullLayout;

  @NonNull
  public final ImageView pullUpArrow;

  @NonNull
  public final RecyclerView recycleList;

  /**
   * Lottie's animation view. stopGenerateAction must be one, or its lookup throws
   * ClassCastException.
   */
  @NonNull
  public final LottieAnimationView stopGenerateAction;

  @NonNull
  public final AppCompatTextView stopTip;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * SubscribeButton is the app's own view class from com.obvelix.app.view. A view of another type
   * under titleSubscribeBtn fails its lookup with ClassCastException.
   */
  @NonNull
  public final SubscribeButton titleSubscribeBtn;

  @NonNull
  public final ImageView voice;

  /**
   * Takes the top view and then the sixteen children in field order, storing them unchanged. A
   * caller using it directly supplies the views without bind's checks.
   */
  public ActivitySearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout bottomActionArea, @NonNull ConstraintLayout bottomLayout,
      @NonNull ImageView btnGotoBottom, @NonNull ShadowLayout btnStopGenerate,
      @NonNull AppCompatTextView channelName, @NonNull ImageView close, @NonNull FrameLayout closeArea,
      @NonNull View closeMask, @NonNull EasyPullLayout pullLayout, @NonNull ImageView pullUpArrow,
      @NonNull RecyclerView recycleList, @NonNull LottieAnimationView stopGenerateAction,
      @NonNull AppCompatTextView stopTip, @NonNull ConstraintLayout titleBar,
      @NonNull SubscribeButton titleSubscribeBtn, @NonNull ImageView voice) {
    this.rootView = rootView;
    this.bottomActionArea = bottomActionArea;
    this.bottomLayout = bottomLayout;
    this.btnGotoBottom = btnGotoBottom;
    this.btnStopGenerate = btnStopGenerate;
    this.channelName = channelName;
    this.close = close;
    this.closeArea = closeArea;
    this.closeMask = closeMask;
    this.pullLayout = pullLayout;
    this.pullUpArrow = pullUpArrow;
    this.recycleList = recycleList;
    this.stopGenerateAction = stopGenerateAction;
    this.stopTip = stopTip;
    this.titleBar = titleBar;
    this.titleSubscribeBtn = titleSubscribeBtn;
    this.voice = voice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for root. Attaching is done by addView below, once, when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    // Sixteen checks run top to bottom and stop at the first gap. If both close and voice are
    // absent, the break comes at close and only close is reported.
    missingId: {
      id = R.id.bottomActionArea;
      ShadowLayout bottomActionArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomActionArea == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnGotoBottom;
      ImageView btnGotoBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnGotoBottom == null) {
        break missingId;
      }

      id = R.id.btnStopGenerate;
      ShadowLayout btnStopGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnStopGenerate == null) {
        break missingId;
      }

      id = R.id.channelName;
      AppCompatTextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.closeArea;
      FrameLayout closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.closeMask;
      View closeMask = ViewBindings.findChildViewById(rootView, id);
      if (closeMask == null) {
        break missingId;
      }

      id = R.id.pullLayout;
      EasyPullLayout pullLayout = ViewBindings.findChildViewById(rootView, id);
      if (pullLayout == null) {
        break missingId;
      }

      id = R.id.pullUpArrow;
      ImageView pullUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (pullUpArrow == null) {
        break missingId;
      }

      id = R.id.recycleList;
      RecyclerView recycleList = ViewBindings.findChildViewById(rootView, id);
      if (recycleList == null) {
        break missingId;
      }

      id = R.id.stopGenerateAction;
      LottieAnimationView stopGenerateAction = ViewBindings.findChildViewById(rootView, id);
      if (stopGenerateAction == null) {
        break missingId;
      }

      id = R.id.stopTip;
      AppCompatTextView stopTip = ViewBindings.findChildViewById(rootView, id);
      if (stopTip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.titleSubscribeBtn;
      SubscribeButton titleSubscribeBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleSubscribeBtn == null) {
        break missingId;
      }

      id = R.id.voice;
      ImageView voice = ViewBindings.findChildViewById(rootView, id);
      if (voice == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The rootView cast still throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivitySearchResultBinding((ConstraintLayout) rootView, bottomActionArea,
          bottomLayout, btnGotoBottom, btnStopGenerate, channelName, close, closeArea, closeMask,
          pullLayout, pullUpArrow, recycleList, stopGenerateAction, stopTip, titleBar,
          titleSubscribeBtn, voice);
    }
    // getResourceName gives the full name, such as "com.obvelix.app:id/voice", so the
    // message shows the package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as this exception at bind time, never as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
