/*
 * Gives the main screen's layout one object whose final fields hold its required views, so each
 * view is looked up only once. A caller either inflates the layout through inflate, which passes
 * the new root to bind, or hands an already inflated root straight to bind. bind looks up each
 * required id beneath that root in a fixed order. It stops at the first absent view and throws a
 * NullPointerException that names it; otherwise it passes every view to the constructor. One
 * included sub-layout is wrapped in its own nested binding, and the root must be a
 * CoordinatorLayout.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.obvelix.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Instances cannot change once built: every field is final and set only by the constructor. A
 * binding therefore stays tied to the one view tree it came from, and a re-inflated tree needs a
 * new binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind finds every other view field by
   * searching beneath this view.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView brand1;

  @NonNull
  public final TextView channelDescription;

  @NonNull
  public final TextView channelEmoji;

  @NonNull
  public final ConstraintLayout channelHeaderLayout;

  @NonNull
  public final ImageView channelIcon;

  @NonNull
  public final ConstraintLayout channelLayout;

  @NonNull
  public final ImageView channelLayoutBg;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final ConstraintLayout channelNameLayout;

  @NonNull
  public final ConstraintLayout channelTextsLayout;

  @NonNull
  public final View channelTopBg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout collapsableLayout;

  @NonNull
  public final LottieAnimationView cursor;

  @NonNull
  public final ImageView historyEnter;

  @NonNull
  public final ImageView homeNavTop;

  @NonNull
  public final ConstraintLayout inputLayout;

  /**
   * A nested binding rather than a view, built in bind from the view with id
   * recommend_query_item2; the included layout's own views are reached through its fields.
   */
  @NonNull
  public final HomeRecommendQueryItem2Binding recommendQueryItem2;

  @NonNull
  public final ConstraintLayout recommendQueryLayout;

  @NonNull
  public final RecyclerView recommendQueryRecyclerView;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final ImageView searchIcon1;

  @NonNull
  public final ImageView speech;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView switchLanguage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ConstraintLayout tabLayoutBar;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView avatar, @NonNull ImageView brand1,
      @NonNull TextView channelDescription, @NonNull TextView channelEmoji,
      @NonNull ConstraintLayout channelHeaderLayout, @NonNull ImageView channelIcon,
      @NonNull ConstraintLayout channelLayout, @NonNull ImageView channelLayoutBg,
      @NonNull TextView channelName, @NonNull ConstraintLayout channelNameLayout,
      @NonNull ConstraintLayout channelTextsLayout, @NonNull View channelTopBg,
      @NonNull ImageView close, @NonNull ConstraintLayout collapsableLayout,
      @NonNull LottieAnimationView cursor, @NonNull ImageView historyEnter,
      @NonNull ImageView homeNavTop, @NonNull ConstraintLayout inputLayout,
      @NonNull HomeRecommendQueryItem2Binding recommendQueryItem2,
      @NonNull ConstraintLayout recommendQueryLayout,
      @NonNull RecyclerView recommendQueryRecyclerView, @NonNull TextView searchHint,
      @NonNull ImageView searchIcon1, @NonNull ImageView speech, @NonNull TextView subscribeButton,
      @NonNull TextView switchLanguage, @NonNull TabLayout tabLayout,
      @NonNull ConstraintLayout tabLayoutBar, @NonNull ConstraintLayout titleBar,
      @NonNull ImageView titleLogo, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.brand1 = brand1;
    this.channelDescription = channelDescription;
    this.channelEmoji = channelEmoji;
    this.channelHeaderLayout = channelHeaderLayout;
    this.channelIcon = channelIcon;
    this.channelLayout = channelLayout;
    this.channelLayoutBg = channelLayoutBg;
    this.channelName = channelName;
    this.channelNameLayout = channelNameLayout;
    this.channelTextsLayout = channelTextsLayout;
    this.channelTopBg = channelTopBg;
    this.close = close;
    this.collapsableLayout = collapsableLayout;
    this.cursor = cursor;
    this.historyEnter = historyEnter;
    this.homeNavTop = homeNavTop;
    this.inputLayout = inputLayout;
    this.recommendQueryItem2 = recommendQueryItem2;
    this.recommendQueryLayout = recommendQueryLayout;
    this.recommendQueryRecyclerView = recommendQueryRecyclerView;
    this.searchHint = searchHint;
    this.searchIcon1 = searchIcon1;
    this.speech = speech;
    this.subscribeButton = subscribeButton;
    this.switchLanguage = switchLanguage;
    this.tabLayout = tabLayout;
    this.tabLayoutBar = tabLayoutBar;
    this.titleBar = titleBar;
    this.titleLogo = titleLogo;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the returned
   * root carries none until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params of the parent's
    // type. The attach flag here is always false and attaching is done just below, so bind always
    // receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true, parent must be non-null or addView is called on null; when it
    // is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before bind, so if a required view is missing, the root is already inside
    // the parent when the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a CoordinatorLayout holding the required ids, however it was
   * inflated, and returns either a fully populated binding or nothing at all.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the failed
    // lookup, which the error message below needs.
    int id;
    // A null lookup breaks out of this block and skips the remaining lookups and the constructor,
    // so control falls through to the throw; only a pass in which every lookup succeeds reaches
    // the return.
    missingId: {
      // Each step writes id before its lookup, so the value left by a break is the id just
      // searched for; swapping the two lines would report the previous view's id.
      id = R.id.appBarLayout;
      // The lookup's generic result is cast to the local's type on assignment, so a view with this
      // id but of another class throws ClassCastException here instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.brand1;
      ImageView brand1 = ViewBindings.findChildViewById(rootView, id);
      if (brand1 == null) {
        break missingId;
      }

      id = R.id.channel_description;
      TextView channelDescription = ViewBindings.findChildViewById(rootView, id);
      if (channelDescription == null) {
        break missingId;
      }

      id = R.id.channel_emoji;
      TextView channelEmoji = ViewBindings.findChildViewById(rootView, id);
      if (channelEmoji == null) {
        break missingId;
      }

      id = R.id.channel_header_layout;
      ConstraintLayout channelHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelHeaderLayout == null) {
        break missingId;
      }

      id = R.id.channel_icon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.channel_layout;
      ConstraintLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channel_layout_bg;
      ImageView channelLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (channelLayoutBg == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.channel_name_layout;
      ConstraintLayout channelNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelNameLayout == null) {
        break missingId;
      }

      id = R.id.channel_texts_layout;
      ConstraintLayout channelTextsLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelTextsLayout == null) {
        break missingId;
      }

      id = R.id.channel_top_bg;
      View channelTopBg = ViewBindings.findChildViewById(rootView, id);
      if (channelTopBg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.collapsable_layout;
      ConstraintLayout collapsableLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsableLayout == null) {
        break missingId;
      }

      id = R.id.cursor;
      LottieAnimationView cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.history_enter;
      ImageView historyEnter = ViewBindings.findChildViewById(rootView, id);
      if (historyEnter == null) {
        break missingId;
      }

      id = R.id.home_nav_top;
      ImageView homeNavTop = ViewBindings.findChildViewById(rootView, id);
      if (homeNavTop == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.recommend_query_item2;
      // Held as a plain View because it is the root of an included layout and is passed on to that
      // layout's binding instead of being stored.
      View recommendQueryItem2 = ViewBindings.findChildViewById(rootView, id);
      if (recommendQueryItem2 == null) {
        break missingId;
      }
      // Runs at this point in the sequence, so anything the nested bind throws surfaces before the
      // lookups that follow are tried.
      HomeRecommendQueryItem2Binding binding_recommendQueryItem2 = HomeRecommendQueryItem2Binding.bind(recommendQueryItem2);

      id = R.id.recommend_query_layout;
      ConstraintLayout recommendQueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendQueryLayout == null) {
        break missingId;
      }

      id = R.id.recommend_query_recyclerView;
      RecyclerView recommendQueryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recommendQueryRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_hint;
      TextView searchHint = ViewBindings.findChildViewById(rootView, id);
      if (searchHint == null) {
        break missingId;
      }

      id = R.id.search_icon1;
      ImageView searchIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon1 == null) {
        break missingId;
      }

      id = R.id.speech;
      ImageView speech = ViewBindings.findChildViewById(rootView, id);
      if (speech == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.switch_language;
      TextView switchLanguage = ViewBindings.findChildViewById(rootView, id);
      if (switchLanguage == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_bar;
      ConstraintLayout tabLayoutBar = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.title_logo;
      ImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast still throws ClassCastException if the
      // root is not a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, appBarLayout, avatar, brand1,
          channelDescription, channelEmoji, channelHeaderLayout, channelIcon, channelLayout,
          channelLayoutBg, channelName, channelNameLayout, channelTextsLayout, channelTopBg, close,
          collapsableLayout, cursor, historyEnter, homeNavTop, inputLayout,
          binding_recommendQueryItem2, recommendQueryLayout, recommendQueryRecyclerView, searchHint,
          searchIcon1, speech, subscribeButton, switchLanguage, tabLayout, tabLayoutBar, titleBar,
          titleLogo, viewPager);
    }
    // getResourceName gives the full package:type/entry form, so a missing title bar is reported
    // by a name ending in id/title_bar rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never get a binding with absent views; if several are absent,
    // only the first one in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
