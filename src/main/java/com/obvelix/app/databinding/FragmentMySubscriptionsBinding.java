/*
 * Gives typed access to the views of the fragment_my_subscriptions layout: a set of channel
 * images, texts and constraint layouts, a divider, a subscribe_button text, a nested empty-state
 * binding and a list. The inflate overloads create the layout and pass its root to bind. bind
 * looks up all fourteen required children in a fixed order and builds the instance only when every
 * one is found. All fields are final and point into one view tree, so a binding stays tied to the
 * view it was built from.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class FragmentMySubscriptionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView channelArrow;

  @NonNull
  public final ImageView channelClose;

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

  /**
   * Typed only as View, so bind accepts any widget class carrying the divider id.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the binding returned by LayoutPersonalEmptyBinding.bind for the emptyLayout child, not
   * the child view itself.
   */
  @NonNull
  public final LayoutPersonalEmptyBinding emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subscribeButton;

  /**
   * Parameters follow the field order, and bind passes them in exactly this order. Several
   * neighbours share a type, such as channelArrow and channelClose, so a swap here or in bind
   * would still compile, and the two must be changed together.
   */
  public FragmentMySubscriptionsBinding(@NonNull FrameLayout root,
      @NonNull ImageView channelArrow, @NonNull ImageView channelClose,
      @NonNull TextView channelDescription, @NonNull TextView channelEmoji,
      @NonNull ConstraintLayout channelHeaderLayout, @NonNull ImageView channelIcon,
      @NonNull ConstraintLayout channelLayout, @NonNull ImageView channelLayoutBg,
      @NonNull TextView channelName, @NonNull ConstraintLayout channelNameLayout,
      @NonNull View divider, @NonNull LayoutPersonalEmptyBinding emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView subscribeButton) {
    this.root = root;
    this.channelArrow = channelArrow;
    this.channelClose = channelClose;
    this.channelDescription = channelDescription;
    this.channelEmoji = channelEmoji;
    this.channelHeaderLayout = channelHeaderLayout;
    this.channelIcon = channelIcon;
    this.channelLayout = channelLayout;
    this.channelLayoutBg = channelLayoutBg;
    this.channelName = channelName;
    this.channelNameLayout = channelNameLayout;
    this.divider = divider;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.subscribeButton = subscribeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from the XML get no parent to build layout
    // params from until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value, so bind receives the layout root
    // rather than parent. A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_my_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySubscriptionsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource id.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If both channel_arrow and
      // divider were absent, id would hold R.id.channel_arrow at the break, so only that one is
      // reported.
      id = R.id.channel_arrow;
      ImageView channelArrow = ViewBindings.findChildViewById(rootView, id);
      if (channelArrow == null) {
        break missingId;
      }

      id = R.id.channel_close;
      ImageView channelClose = ViewBindings.findChildViewById(rootView, id);
      if (channelClose == null) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // The nested view is bound as soon as it is found, before recyclerView and subscribe_button
      // are checked, so a later miss throws after this nested bind has already run.
      LayoutPersonalEmptyBinding binding_emptyLayout = LayoutPersonalEmptyBinding.bind(emptyLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentMySubscriptionsBinding((FrameLayout) rootView, channelArrow, channelClose,
          channelDescription, channelEmoji, channelHeaderLayout, channelIcon, channelLayout,
          channelLayoutBg, channelName, channelNameLayout, divider, binding_emptyLayout,
          recyclerView, subscribeButton);
    }
    // Reached only through a break, when id names the missing view. getResourceName gives its full
    // resource name, for example one ending in id/subscribe_button, and the thrown
    // NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
