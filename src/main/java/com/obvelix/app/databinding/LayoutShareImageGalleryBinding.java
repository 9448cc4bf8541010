/*
 * Wraps the layout_share_image_gallery views in a typed holder whose root is the caller's parent
 * rather than a view of its own. inflate puts the layout's views straight into parent and hands
 * parent to bind. bind looks up three image and area pairs by ID in a fixed order and throws on
 * the first one missing, so a returned binding has all six non-null.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.view.AntiAliasImageView;
import com.lihang.ShadowLayout;

public final class LayoutShareImageGalleryBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever container bind was given; bind performs no cast on it, so
   * any view type is accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AntiAliasImageView firstImage;

  @NonNull
  public final ShadowLayout firstImgArea;

  @NonNull
  public final AntiAliasImageView secondImage;

  @NonNull
  public final ShadowLayout secondImgArea;

  @NonNull
  public final AntiAliasImageView thirdImage;

  @NonNull
  public final ShadowLayout thirdImgArea;

  public LayoutShareImageGalleryBinding(@NonNull View rootView,
      @NonNull AntiAliasImageView firstImage, @NonNull ShadowLayout firstImgArea,
      @NonNull AntiAliasImageView secondImage, @NonNull ShadowLayout secondImgArea,
      @NonNull AntiAliasImageView thirdImage, @NonNull ShadowLayout thirdImgArea) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.firstImgArea = firstImgArea;
    this.secondImage = secondImage;
    this.secondImgArea = secondImgArea;
    this.thirdImage = thirdImage;
    this.thirdImgArea = thirdImgArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes the binding's root and receives the views, so it cannot be absent; failing
    // here names the argument instead of failing later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the views are always added;
    // calling this twice on one parent adds a second set.
    inflater.inflate(R.layout.layout_share_image_gallery, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutShareImageGalleryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is written before each search so a break leaves it on the failing view. For example,
      // with firstImage and firstImgArea found but secondImage missing, the message names
      // R.id.secondImage.
      id = R.id.firstImage;
      AntiAliasImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.firstImgArea;
      ShadowLayout firstImgArea = ViewBindings.findChildViewById(rootView, id);
      if (firstImgArea == null) {
        break missingId;
      }

      id = R.id.secondImage;
      AntiAliasImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.secondImgArea;
      ShadowLayout secondImgArea = ViewBindings.findChildViewById(rootView, id);
      if (secondImgArea == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      AntiAliasImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.thirdImgArea;
      ShadowLayout thirdImgArea = ViewBindings.findChildViewById(rootView, id);
      if (thirdImgArea == null) {
        break missingId;
      }

      return new LayoutShareImageGalleryBinding(rootView, firstImage, firstImgArea, secondImage,
          secondImgArea, thirdImage, thirdImgArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
