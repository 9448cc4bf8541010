/*
 * Gives typed access to the views of the dialog_share_post_screenshot layout, so callers can reach
 * them without repeated findViewById lookups. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up each of the 24 child views by id, in a fixed order, then passes
 * them with the root to the constructor. bind only returns a binding when every lookup succeeded.
 * The first absent id stops the lookups and is reported through a NullPointerException naming that
 * resource. All fields are final, so a binding keeps pointing at the same view tree for its whole
 * life.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.markdown.view.DotlineMarkdownView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The views themselves
 * are public final fields that callers read directly.
 */
public final class DialogSharePostScreenshotBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to ConstraintLayout, so the
   * layout's root element has to be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView actionRv;

  @NonNull
  public final TextView aiGenerateTip;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView beagoAi;

  /**
   * The lookup in bind infers this type from its variable. If the view with id content is some
   * other class, bind fails with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final DotlineMarkdownView content;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView downloadTip;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final FrameLayout imgArea;

  @NonNull
  public final ScrollView imgAreaScrollView;

  @NonNull
  public final TextView numTipText;

  @NonNull
  public final LinearLayout postModeArea;

  @NonNull
  public final AppCompatTextView postTitle;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView selectWordContent;

  @NonNull
  public final LinearLayout selectWordModeArea;

  @NonNull
  public final TextView selectWordTitle;

  @NonNull
  public final TextView smarterSearch;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView viewMyPost;

  /**
   * Stores the views as given, with no checks of its own. The guarantee that each argument really
   * came from the layout holds only on the bind path, so direct callers must provide it
   * themselves.
   */
  public DialogSharePostScreenshotBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView actionRv, @NonNull TextView aiGenerateTip, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull TextView beagoAi, @NonNull DotlineMarkdownView content,
      @NonNull View divider, @NonNull TextView downloadTip, @NonNull ConstraintLayout footer,
      @NonNull ConstraintLayout header, @NonNull FrameLayout imgArea,
      @NonNull ScrollView imgAreaScrollView, @NonNull TextView numTipText,
      @NonNull LinearLayout postModeArea, @NonNull AppCompatTextView postTitle,
      @NonNull ImageView qrCode, @NonNull TextView selectWordContent,
      @NonNull LinearLayout selectWordModeArea, @NonNull TextView selectWordTitle,
      @NonNull TextView smarterSearch, @NonNull TextView title, @NonNull ConstraintLayout titleBar,
      @NonNull TextView userName, @NonNull TextView viewMyPost) {
    this.rootView = rootView;
    this.actionRv = actionRv;
    this.aiGenerateTip = aiGenerateTip;
    this.avatar = avatar;
    this.back = back;
    this.beagoAi = beagoAi;
    this.content = content;
    this.divider = divider;
    this.downloadTip = downloadTip;
    this.footer = footer;
    this.header = header;
    this.imgArea = imgArea;
    this.imgAreaScrollView = imgAreaScrollView;
    this.numTipText = numTipText;
    this.postModeArea = postModeArea;
    this.postTitle = postTitle;
    this.qrCode = qrCode;
    this.selectWordContent = selectWordContent;
    this.selectWordModeArea = selectWordModeArea;
    this.selectWordTitle = selectWordTitle;
    this.smarterSearch = smarterSearch;
    this.title = title;
    this.titleBar = titleBar;
    this.userName = userName;
    this.viewMyPost = viewMyPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharePostScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The root therefore gets no layout parameters from a container and stays
    // detached, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static DialogSharePostScreenshotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params suited to that parent. If attachToRoot were true, the inflater would return the
    // parent instead of the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_share_post_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView. So a missing view throws with the root already attached to
    // parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere, for example by a dialog or adapter. It either returns a
   * binding with every field set or throws; it never returns a partial binding.
   */
  @NonNull
  public static DialogSharePostScreenshotBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labelled block. Control skips past the return to the
    // error path below, where id still holds the id that failed.
    missingId: {
      id = R.id.action_rv;
      // findChildViewById searches the views below rootView and skips rootView itself. The view it
      // returns is cast to the variable's type, so a view of another class under this id fails
      // with ClassCastException.
      RecyclerView actionRv = ViewBindings.findChildViewById(rootView, id);
      if (actionRv == null) {
        break missingId;
      }

      id = R.id.ai_generate_tip;
      TextView aiGenerateTip = ViewBindings.findChildViewById(rootView, id);
      if (aiGenerateTip == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.beago_ai;
      TextView beagoAi = ViewBindings.findChildViewById(rootView, id);
      if (beagoAi == null) {
        break missingId;
      }

      id = R.id.content;
      DotlineMarkdownView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.download_tip;
      TextView downloadTip = ViewBindings.findChildViewById(rootView, id);
      if (downloadTip == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imgArea;
      FrameLayout imgArea = ViewBindings.findChildViewById(rootView, id);
      if (imgArea == null) {
        break missingId;
      }

      id = R.id.imgAreaScrollView;
      ScrollView imgAreaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (imgAreaScrollView == null) {
        break missingId;
      }

      id = R.id.numTipText;
      TextView numTipText = ViewBindings.findChildViewById(rootView, id);
      if (numTipText == null) {
        break missingId;
      }

      id = R.id.postModeArea;
      LinearLayout postModeArea = ViewBindings.findChildViewById(rootView, id);
      if (postModeArea == null) {
        break missingId;
      }

      id = R.id.post_title;
      AppCompatTextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.selectWordContent;
      TextView selectWordContent = ViewBindings.findChildViewById(rootView, id);
      if (selectWordContent == null) {
        break missingId;
      }

      id = R.id.selectWordModeArea;
      LinearLayout selectWordModeArea = ViewBindings.findChildViewById(rootView, id);
      if (selectWordModeArea == null) {
        break missingId;
      }

      id = R.id.selectWordTitle;
      TextView selectWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectWordTitle == null) {
        break missingId;
      }

      id = R.id.smarter_search;
      TextView smarterSearch = ViewBindings.findChildViewById(rootView, id);
      if (smarterSearch == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.viewMyPost;
      TextView viewMyPost = ViewBindings.findChildViewById(rootView, id);
      if (viewMyPost == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogSharePostScreenshotBinding((ConstraintLayout) rootView, actionRv,
          aiGenerateTip, avatar, back, beagoAi, content, divider, downloadTip, footer, header,
          imgArea, imgAreaScrollView, numTipText, postModeArea, postTitle, qrCode,
          selectWordContent, selectWordModeArea, selectWordTitle, smarterSearch, title, titleBar,
          userName, viewMyPost);
    }
    // Example: if no child has id imgArea, id was last set to R.id.imgArea, so getResourceName
    // returns a name of the form package:id/imgArea. The message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Checks stop at the first absent view. If both imgArea and qrCode are missing, only imgArea
    // is named, because qrCode is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
