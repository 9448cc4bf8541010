/*
 * Gives the settings screen typed access to the twenty-nine children of activity_setting plus the
 * top ConstraintLayout. The inflate overloads create the tree and call bind. bind checks every
 * required child by id in a fixed order and builds the binding through its constructor, which only
 * stores the views. A missing child stops bind with a NullPointerException naming the first absent
 * id, and a child of the wrong type fails with ClassCastException at its lookup. A binding
 * returned by bind therefore has all fields set to views of the declared types.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Top view of activity_setting. getRoot returns it, and bind gets it by casting the view it was
   * handed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ConstraintLayout accountLayout;

  @NonNull
  public final TextView accountTip;

  @NonNull
  public final ConstraintLayout appLanguageLayout;

  @NonNull
  public final TextView appLanguageName;

  @NonNull
  public final TextView appLanguageTip;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bottomViews;

  @NonNull
  public final ConstraintLayout changeThemeLayout;

  /**
   * Typed as ConstraintLayout, so bind requires the view with id change_theme_switch to be a
   * ConstraintLayout, not a Switch.
   */
  @NonNull
  public final ConstraintLayout changeThemeSwitch;

  @NonNull
  public final TextView changeThemeTip;

  @NonNull
  public final TextView copyright;

  /**
   * dayMode, nightMode and systemDefaultMode are three separate TextViews, each looked up under
   * its own id.
   */
  @NonNull
  public final TextView dayMode;

  @NonNull
  public final ConstraintLayout feedbackLayout;

  @NonNull
  public final ConstraintLayout logOutLayout;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nightMode;

  @NonNull
  public final ConstraintLayout notifications;

  @NonNull
  public final ConstraintLayout privacyPolicyLayout;

  @NonNull
  public final ConstraintLayout speechLanguageLayout;

  @NonNull
  public final TextView speechLanguageName;

  @NonNull
  public final TextView speechLanguageTip;

  /**
   * android.widget.Switch, the framework toggle; bind requires switch_btn to be this type or a
   * subclass.
   */
  @NonNull
  public final Switch switchBtn;

  /**
   * Plain View, so any view type under switch_btn_cover passes bind.
   */
  @NonNull
  public final View switchBtnCover;

  @NonNull
  public final TextView systemDefaultMode;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ConstraintLayout userProtocolLayout;

  @NonNull
  public final TextView version;

  /**
   * Takes the top view and the twenty-nine children in field order and stores them unchanged.
   * Building a binding this way skips bind's lookups, so the caller must pass matching views.
   */
  public ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView account,
      @NonNull ConstraintLayout accountLayout, @NonNull TextView accountTip,
      @NonNull ConstraintLayout appLanguageLayout, @NonNull TextView appLanguageName,
      @NonNull TextView appLanguageTip, @NonNull ImageView back,
      @NonNull ConstraintLayout bottomViews, @NonNull ConstraintLayout changeThemeLayout,
      @NonNull ConstraintLayout changeThemeSwitch, @NonNull TextView changeThemeTip,
      @NonNull TextView copyright, @NonNull TextView dayMode,
      @NonNull ConstraintLayout feedbackLayout, @NonNull ConstraintLayout logOutLayout,
      @NonNull ImageView more, @NonNull TextView nightMode, @NonNull ConstraintLayout notifications,
      @NonNull ConstraintLayout privacyPolicyLayout,
      @NonNull ConstraintLayout speechLanguageLayout, @NonNull TextView speechLanguageName,
      @NonNull TextView speechLanguageTip, @NonNull Switch switchBtn, @NonNull View switchBtnCover,
      @NonNull TextView systemDefaultMode, @NonNull TextView title,
      @NonNull ConstraintLayout titleBar, @NonNull ConstraintLayout userProtocolLayout,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.account = account;
    this.accountLayout = accountLayout;
    this.accountTip = accountTip;
    this.appLanguageLayout = appLanguageLayout;
    this.appLanguageName = appLanguageName;
    this.appLanguageTip = appLanguageTip;
    this.back = back;
    this.bottomViews = bottomViews;
    this.changeThemeLayout = changeThemeLayout;
    this.changeThemeSwitch = changeThemeSwitch;
    this.changeThemeTip = changeThemeTip;
    this.copyright = copyright;
    this.dayMode = dayMode;
    this.feedbackLayout = feedbackLayout;
    this.logOutLayout = logOutLayout;
    this.more = more;
    this.nightMode = nightMode;
    this.notifications = notifications;
    this.privacyPolicyLayout = privacyPolicyLayout;
    this.speechLanguageLayout = speechLanguageLayout;
    this.speechLanguageName = speechLanguageName;
    this.speechLanguageTip = speechLanguageTip;
    this.switchBtn = switchBtn;
    this.switchBtnCover = switchBtnCover;
    this.systemDefaultMode = systemDefaultMode;
    this.title = title;
    this.titleBar = titleBar;
    this.userProtocolLayout = userProtocolLayout;
    this.version = version;
  }

  /**
   * Returns the same ConstraintLayout on every call; the binding never swaps its views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root comes back detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for root from it, while the false flag
    // keeps the inflater from attaching it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Attaching is done here only on request, so root joins parent at most once. attachToParent
      // true with a null parent throws at this call.
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child fails with root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    // The twenty-nine lookups follow the listed order. If both account and version were absent,
    // the first break leaves id at R.id.account and only account is reported, so fixing one
    // missing view can reveal the next.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.account_layout;
      ConstraintLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.account_tip;
      TextView accountTip = ViewBindings.findChildViewById(rootView, id);
      if (accountTip == null) {
        break missingId;
      }

      id = R.id.app_language_layout;
      ConstraintLayout appLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageLayout == null) {
        break missingId;
      }

      id = R.id.app_language_name;
      TextView appLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageName == null) {
        break missingId;
      }

      id = R.id.app_language_tip;
      TextView appLanguageTip = ViewBindings.findChildViewById(rootView, id);
      if (appLanguageTip == null) {
        break missingId;
      }

      // R.id.back is the same id constant the other bindings use for their back view. The search
      // is limited to the rootView given here, so this binding takes the view from its own tree.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_views;
      ConstraintLayout bottomViews = ViewBindings.findChildViewById(rootView, id);
      if (bottomViews == null) {
        break missingId;
      }

      id = R.id.change_theme_layout;
      ConstraintLayout changeThemeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeThemeLayout == null) {
        break missingId;
      }

      id = R.id.change_theme_switch;
      ConstraintLayout changeThemeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (changeThemeSwitch == null) {
        break missingId;
      }

      id = R.id.change_theme_tip;
      TextView changeThemeTip = ViewBindings.findChildViewById(rootView, id);
      if (changeThemeTip == null) {
        break missingId;
      }

      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.day_mode;
      TextView dayMode = ViewBindings.findChildViewById(rootView, id);
      if (dayMode == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      ConstraintLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.log_out_layout;
      ConstraintLayout logOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logOutLayout == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.night_mode;
      TextView nightMode = ViewBindings.findChildViewById(rootView, id);
      if (nightMode == null) {
        break missingId;
      }

      id = R.id.notifications;
      ConstraintLayout notifications = ViewBindings.findChildViewById(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.privacy_policy_layout;
      ConstraintLayout privacyPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLayout == null) {
        break missingId;
      }

      id = R.id.speech_language_layout;
      ConstraintLayout speechLanguageLayout = ViewBindings.findChildViewById(rootView, id);
      if (speechLanguageLayout == null) {
        break missingId;
      }

      id = R.id.speech_language_name;
      TextView speechLanguageName = ViewBindings.findChildViewById(rootView, id);
      if (speechLanguageName == null) {
        break missingId;
      }

      id = R.id.speech_language_tip;
      TextView speechLanguageTip = ViewBindings.findChildViewById(rootView, id);
      if (speechLanguageTip == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      // The lookup's result is checked against Switch at this assignment, so a switch_btn view of
      // another type throws ClassCastException instead of reaching the break.
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn_cover;
      View switchBtnCover = ViewBindings.findChildViewById(rootView, id);
      if (switchBtnCover == null) {
        break missingId;
      }

      id = R.id.system_default_mode;
      TextView systemDefaultMode = ViewBindings.findChildViewById(rootView, id);
      if (systemDefaultMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // title_bar is bound as a ConstraintLayout here, while the search screen binds the same id
      // as a plain View. So the view carrying this id must be a ConstraintLayout in
      // activity_setting.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_protocol_layout;
      ConstraintLayout userProtocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (userProtocolLayout == null) {
        break missingId;
      }

      // Last lookup in the order: a layout missing only version gets through twenty-eight checks
      // before failing here.
      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only after all twenty-nine views were found. The rootView cast throws
      // ClassCastException if activity_setting's top view is not a ConstraintLayout.
      return new ActivitySettingBinding((ConstraintLayout) rootView, account, accountLayout,
          accountTip, appLanguageLayout, appLanguageName, appLanguageTip, back, bottomViews,
          changeThemeLayout, changeThemeSwitch, changeThemeTip, copyright, dayMode, feedbackLayout,
          logOutLayout, more, nightMode, notifications, privacyPolicyLayout, speechLanguageLayout,
          speechLanguageName, speechLanguageTip, switchBtn, switchBtnCover, systemDefaultMode,
          title, titleBar, userProtocolLayout, version);
    }
    // id holds the last id assigned, which is the first one missing. getResourceName turns it into
    // a full name, for example "com.obvelix.app:id/version".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind, so callers never receive a binding with a null field and need no null
    // checks on its views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
