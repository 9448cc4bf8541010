/*
 * Inflates R.layout.layout_common_post and resolves its 26 required child views by ID into final
 * fields, so callers reach each widget without their own lookups. Both inflate overloads end in
 * bind, which checks every ID in a fixed order and calls the constructor only when all were found;
 * one missing child stops the process with an exception that names it. One child, errorArea, is
 * wrapped in LayoutResultErrorBinding rather than stored as a plain view. The object keeps no
 * state beyond these references, and getRoot returns the LinearLayout that every bound view sits
 * under.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.markdown.view.DotlineMarkdownView;
import com.obvelix.app.view.BottomActionView;
import com.obvelix.app.view.ShareImageGalleryView;
import com.syravia.base.view.RoundCornerConstraintLayout;

public final class LayoutCommonPostBinding implements ViewBinding {
    /**
     * bind casts the view it receives to LinearLayout, so a layout whose top-level element is any
     * other type fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView aiGenerateTip;

    @NonNull
    public final ConstraintLayout bottomActionArea;

    @NonNull
    public final FrameLayout btnRedo;

    @NonNull
    public final AppCompatTextView btnRegenerate;

    @NonNull
    public final LinearLayout collectCon;

    @NonNull
    public final DotlineMarkdownView content;

    @NonNull
    public final FrameLayout copyAction;

    @NonNull
    public final ImageView deniedContent;

    @NonNull
    public final TextView deniedTip;

    /**
     * Holds a nested binding rather than a View: bind passes the child found under R.id.errorArea
     * to LayoutResultErrorBinding.bind and stores what that returns here.
     */
    @NonNull
    public final LayoutResultErrorBinding errorArea;

    @NonNull
    public final BottomActionView favoriteAction;

    @NonNull
    public final LinearLayout likeDisLikeArea;

    @NonNull
    public final FrameLayout moreAction;

    @NonNull
    public final FrameLayout postBottomRounder;

    @NonNull
    public final LinearLayout relatedArea;

    @NonNull
    public final LinearLayout relatedContainer;

    @NonNull
    public final TextView relatedTip;

    @NonNull
    public final RoundCornerConstraintLayout shareArea;

    @NonNull
    public final ShareImageGalleryView shareGallery;

    @NonNull
    public final RecyclerView shareList;

    @NonNull
    public final AppCompatTextView shareTip;

    @NonNull
    public final AppCompatImageView thumbDown;

    @NonNull
    public final AppCompatImageView thumbUp;

    @NonNull
    public final LinearLayout thumbUpArea;

    @NonNull
    public final AppCompatTextView thumbUpCount;

    @NonNull
    public final AppCompatTextView tipStopGenerate;

    /**
     * Stores each reference as given, with no lookups or checks. bind is the path that ensures
     * every argument was actually found in the layout, so a caller building one directly must
     * supply all 27 views in this exact order.
     */
    public LayoutCommonPostBinding(@NonNull LinearLayout rootView, @NonNull TextView aiGenerateTip,
            @NonNull ConstraintLayout bottomActionArea, @NonNull FrameLayout btnRedo,
            @NonNull AppCompatTextView btnRegenerate, @NonNull LinearLayout collectCon,
            @NonNull DotlineMarkdownView content, @NonNull FrameLayout copyAction,
            @NonNull ImageView deniedContent, @NonNull TextView deniedTip,
            @NonNull LayoutResultErrorBinding errorArea, @NonNull BottomActionView favoriteAction,
            @NonNull LinearLayout likeDisLikeArea, @NonNull FrameLayout moreAction,
            @NonNull FrameLayout postBottomRounder, @NonNull LinearLayout relatedArea,
            @NonNull LinearLayout relatedContainer, @NonNull TextView relatedTip,
            @NonNull RoundCornerConstraintLayout shareArea, @NonNull ShareImageGalleryView shareGallery,
            @NonNull RecyclerView shareList, @NonNull AppCompatTextView shareTip,
            @NonNull AppCompatImageView thumbDown, @NonNull AppCompatImageView thumbUp,
            @NonNull LinearLayout thumbUpArea, @NonNull AppCompatTextView thumbUpCount,
            @NonNull AppCompatTextView tipStopGenerate) {
        this.rootView = rootView;
        this.aiGenerateTip = aiGenerateTip;
        this.bottomActionArea = bottomActionArea;
        this.btnRedo = btnRedo;
        this.btnRegenerate = btnRegenerate;
        this.collectCon = collectCon;
        this.content = content;
        this.copyAction = copyAction;
        this.deniedContent = deniedContent;
        this.deniedTip = deniedTip;
        this.errorArea = errorArea;
        this.favoriteAction = favoriteAction;
        this.likeDisLikeArea = likeDisLikeArea;
        this.moreAction = moreAction;
        this.postBottomRounder = postBottomRounder;
        this.relatedArea = relatedArea;
        this.relatedContainer = relatedContainer;
        this.relatedTip = relatedTip;
        this.shareArea = shareArea;
        this.shareGallery = shareGallery;
        this.shareList = shareList;
        this.shareTip = shareTip;
        this.thumbDown = thumbDown;
        this.thumbUp = thumbUp;
        this.thumbUpArea = thumbUpArea;
        this.thumbUpCount = thumbUpCount;
        this.tipStopGenerate = tipStopGenerate;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use the root's own
     * methods without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root element's layout_ attributes are not turned into
     * LayoutParams. The view stays unattached until a caller adds it somewhere.
     */
    @NonNull
    public static LayoutCommonPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so it can build matching LayoutParams. attachToRoot is
     * always false, which makes the inflater return the layout's own root rather than parent. A
     * true attachToParent with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static LayoutCommonPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_common_post, parent, false);
        if (attachToParent) {
            // addView without explicit params keeps the LayoutParams the inflater generated from
            // parent, so the XML sizes and margins carry over.
            parent.addView(root);
        }
        // bind runs after the view has been attached, so if a child is missing the view is already
        // inside parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any already-inflated view. id always holds the ID most recently tried, which lets
     * the code after the labeled block name the view that was not found. Each typed local casts
     * the generic result of findChildViewById, so an ID that matches a view of another class fails
     * with ClassCastException instead of the missing-view message.
     */
    @NonNull
    public static LayoutCommonPostBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to report its ID.
        int id;
        missingId: {
            id = R.id.ai_generate_tip;
            // findChildViewById searches below rootView, not rootView itself, and returns null
            // when nothing matches; each null check turns that into a break.
            TextView aiGenerateTip = ViewBindings.findChildViewById(rootView, id);
            if (aiGenerateTip == null) {
                break missingId;
            }

            id = R.id.bottomActionArea;
            ConstraintLayout bottomActionArea = ViewBindings.findChildViewById(rootView, id);
            if (bottomActionArea == null) {
                break missingId;
            }

            id = R.id.btnRedo;
            FrameLayout btnRedo = ViewBindings.findChildViewById(rootView, id);
            if (btnRedo == null) {
                break missingId;
            }

            id = R.id.btnRegenerate;
            AppCompatTextView btnRegenerate = ViewBindings.findChildViewById(rootView, id);
            if (btnRegenerate == null) {
                break missingId;
            }

            id = R.id.collectCon;
            LinearLayout collectCon = ViewBindings.findChildViewById(rootView, id);
            if (collectCon == null) {
                break missingId;
            }

            id = R.id.content;
            DotlineMarkdownView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.copyAction;
            FrameLayout copyAction = ViewBindings.findChildViewById(rootView, id);
            if (copyAction == null) {
                break missingId;
            }

            id = R.id.deniedContent;
            ImageView deniedContent = ViewBindings.findChildViewById(rootView, id);
            if (deniedContent == null) {
                break missingId;
            }

            id = R.id.denied_tip;
            TextView deniedTip = ViewBindings.findChildViewById(rootView, id);
            if (deniedTip == null) {
                break missingId;
            }

            id = R.id.errorArea;
            // Typed as a plain View because only its presence is checked here, so any widget class
            // is accepted under this ID.
            View errorArea = ViewBindings.findChildViewById(rootView, id);
            if (errorArea == null) {
                break missingId;
            }
            // The nested layout is resolved right away, before favoriteAction and the later IDs
            // are checked.
            LayoutResultErrorBinding binding_errorArea = LayoutResultErrorBinding.bind(errorArea);

            id = R.id.favoriteAction;
            BottomActionView favoriteAction = ViewBindings.findChildViewById(rootView, id);
            if (favoriteAction == null) {
                break missingId;
            }

            id = R.id.likeDisLikeArea;
            LinearLayout likeDisLikeArea = ViewBindings.findChildViewById(rootView, id);
            if (likeDisLikeArea == null) {
                break missingId;
            }

            id = R.id.moreAction;
            FrameLayout moreAction = ViewBindings.findChildViewById(rootView, id);
            if (moreAction == null) {
                break missingId;
            }

            id = R.id.postBottomRounder;
            FrameLayout postBottomRounder = ViewBindings.findChildViewById(rootView, id);
            if (postBottomRounder == null) {
                break missingId;
            }

            id = R.id.relatedArea;
            LinearLayout relatedArea = ViewBindings.findChildViewById(rootView, id);
            if (relatedArea == null) {
                break missingId;
            }

            id = R.id.related_container;
            LinearLayout relatedContainer = ViewBindings.findChildViewById(rootView, id);
            if (relatedContainer == null) {
                break missingId;
            }

            id = R.id.related_tip;
            TextView relatedTip = ViewBindings.findChildViewById(rootView, id);
            if (relatedTip == null) {
                break missingId;
            }

            id = R.id.shareArea;
            RoundCornerConstraintLayout shareArea = ViewBindings.findChildViewById(rootView, id);
            if (shareArea == null) {
                break missingId;
            }

            id = R.id.shareGallery;
            ShareImageGalleryView shareGallery = ViewBindings.findChildViewById(rootView, id);
            if (shareGallery == null) {
                break missingId;
            }

            id = R.id.shareList;
            RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
            if (shareList == null) {
                break missingId;
            }

            id = R.id.shareTip;
            AppCompatTextView shareTip = ViewBindings.findChildViewById(rootView, id);
            if (shareTip == null) {
                break missingId;
            }

            id = R.id.thumbDown;
            AppCompatImageView thumbDown = ViewBindings.findChildViewById(rootView, id);
            if (thumbDown == null) {
                break missingId;
            }

            id = R.id.thumbUp;
            AppCompatImageView thumbUp = ViewBindings.findChildViewById(rootView, id);
            if (thumbUp == null) {
                break missingId;
            }

            id = R.id.thumbUpArea;
            LinearLayout thumbUpArea = ViewBindings.findChildViewById(rootView, id);
            if (thumbUpArea == null) {
                break missingId;
            }

            id = R.id.thumbUpCount;
            AppCompatTextView thumbUpCount = ViewBindings.findChildViewById(rootView, id);
            if (thumbUpCount == null) {
                break missingId;
            }

            id = R.id.tipStopGenerate;
            AppCompatTextView tipStopGenerate = ViewBindings.findChildViewById(rootView, id);
            if (tipStopGenerate == null) {
                break missingId;
            }

            // Reached only after all 26 lookups succeeded, and this is the only check made on
            // rootView's own type. Several neighbouring arguments share a type, for example
            // shareTip, thumbUpCount and tipStopGenerate. Swapping them would still compile, so
            // the order here must match the constructor's parameters.
            return new LayoutCommonPostBinding((LinearLayout) rootView, aiGenerateTip,
                    bottomActionArea, btnRedo, btnRegenerate, collectCon, content, copyAction,
                    deniedContent, deniedTip, binding_errorArea, favoriteAction, likeDisLikeArea,
                    moreAction, postBottomRounder, relatedArea, relatedContainer, relatedTip,
                    shareArea, shareGallery, shareList, shareTip, thumbDown, thumbUp, thumbUpArea,
                    thumbUpCount, tipStopGenerate);
        }
        // Reached only through a break. Example: aiGenerateTip, bottomActionArea and btnRedo are
        // found but R.id.btnRegenerate is absent. id still equals R.id.btnRegenerate, and
        // getResourceName turns it into a name of the form package:id/btnRegenerate. If the ID has
        // no resource entry, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing child produces this same exception type, and the resolved name is appended
        // so the crash message shows which ID failed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
