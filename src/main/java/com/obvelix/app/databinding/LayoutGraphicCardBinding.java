/*
 * Inflates R.layout.layout_graphic_card and resolves its 17 required child views by ID into final
 * fields. The inflate overloads inflate the layout, optionally add it to a parent, then pass the
 * view to bind. bind checks each ID in a fixed order and calls the constructor only when all are
 * present; otherwise it throws, naming the first ID it could not find. The object keeps only these
 * references, and getRoot returns the LinearLayout they all sit under.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;
import com.obvelix.app.markdown.view.DotlineMarkdownView;
import com.obvelix.app.view.graphiccard.bean.GraphicTextImageView;

public final class LayoutGraphicCardBinding implements ViewBinding {
    /**
     * bind casts the incoming view to LinearLayout, so this binding fits only a layout whose
     * top-level element is a LinearLayout; any other root type fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as plain View, so the lookup for R.id.arrow accepts any widget class and no cast can
     * fail on it.
     */
    @NonNull
    public final View arrow;

    @NonNull
    public final AppCompatTextView collapseLongContent;

    @NonNull
    public final ImageView collapseLongPic;

    @NonNull
    public final ConstraintLayout collapseLongTypeArea;

    @NonNull
    public final AppCompatTextView collapseShortContent;

    @NonNull
    public final ImageView collapseShortPic;

    @NonNull
    public final GraphicTextImageView collapseShortTextPic;

    @NonNull
    public final ConstraintLayout collapseShortTypeArea;

    @NonNull
    public final DotlineMarkdownView content;

    @NonNull
    public final LinearLayout expandArea;

    @NonNull
    public final TextView expandTitle;

    @NonNull
    public final FrameLayout expendArrow;

    @NonNull
    public final ImageView iconArrow;

    @NonNull
    public final RecyclerView imgRecList;

    @NonNull
    public final AppCompatTextView longTypeTitle;

    @NonNull
    public final FrameLayout shortImageArea;

    @NonNull
    public final TextView shortTypeTitle;

    /**
     * Takes the root plus 17 views and stores them unchecked. Several parameters share a type,
     * such as collapseLongTypeArea and collapseShortTypeArea (ConstraintLayout) or
     * collapseLongPic, collapseShortPic and iconArrow (ImageView). A positional mix-up therefore
     * still compiles, and bind is the path that pairs each field with its ID.
     */
    public LayoutGraphicCardBinding(@NonNull LinearLayout rootView, @NonNull View arrow,
            @NonNull AppCompatTextView collapseLongContent, @NonNull ImageView collapseLongPic,
            @NonNull ConstraintLayout collapseLongTypeArea,
            @NonNull AppCompatTextView collapseShortContent, @NonNull ImageView collapseShortPic,
            @NonNull GraphicTextImageView collapseShortTextPic,
            @NonNull ConstraintLayout collapseShortTypeArea, @NonNull DotlineMarkdownView content,
            @NonNull LinearLayout expandArea, @NonNull TextView expandTitle,
            @NonNull FrameLayout expendArrow, @NonNull ImageView iconArrow,
            @NonNull RecyclerView imgRecList, @NonNull AppCompatTextView longTypeTitle,
            @NonNull FrameLayout shortImageArea, @NonNull TextView shortTypeTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.collapseLongContent = collapseLongContent;
        this.collapseLongPic = collapseLongPic;
        this.collapseLongTypeArea = collapseLongTypeArea;
        this.collapseShortContent = collapseShortContent;
        this.collapseShortPic = collapseShortPic;
        this.collapseShortTextPic = collapseShortTextPic;
        this.collapseShortTypeArea = collapseShortTypeArea;
        this.content = content;
        this.expandArea = expandArea;
        this.expandTitle = expandTitle;
        this.expendArrow = expendArrow;
        this.iconArrow = iconArrow;
        this.imgRecList = imgRecList;
        this.longTypeTitle = longTypeTitle;
        this.shortImageArea = shortImageArea;
        this.shortTypeTitle = shortTypeTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root element's layout_ attributes do not become LayoutParams and
     * the view stays unattached.
     */
    @NonNull
    public static LayoutGraphicCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout root rather than parent,
     * while parent still shapes the LayoutParams. A true attachToParent with a null parent throws
     * NullPointerException at addView. Because attaching happens before bind, a bind failure
     * leaves the view inside parent.
     */
    @NonNull
    public static LayoutGraphicCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_graphic_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any inflated view. id records the most recently attempted ID so the code after the
     * labeled block can report it. Each typed local casts the generic findChildViewById result, so
     * a view of the wrong class under a listed ID fails with ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public static LayoutGraphicCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to report its ID.
        int id;
        missingId: {
            id = R.id.arrow;
            View arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.collapseLongContent;
            AppCompatTextView collapseLongContent = ViewBindings.findChildViewById(rootView, id);
            if (collapseLongContent == null) {
                break missingId;
            }

            id = R.id.collapseLongPic;
            ImageView collapseLongPic = ViewBindings.findChildViewById(rootView, id);
            if (collapseLongPic == null) {
                break missingId;
            }

            id = R.id.collapseLongTypeArea;
            ConstraintLayout collapseLongTypeArea = ViewBindings.findChildViewById(rootView, id);
            if (collapseLongTypeArea == null) {
                break missingId;
            }

            id = R.id.collapseShortContent;
            AppCompatTextView collapseShortContent = ViewBindings.findChildViewById(rootView, id);
            if (collapseShortContent == null) {
                break missingId;
            }

            id = R.id.collapseShortPic;
            ImageView collapseShortPic = ViewBindings.findChildViewById(rootView, id);
            if (collapseShortPic == null) {
                break missingId;
            }

            id = R.id.collapseShortTextPic;
            GraphicTextImageView collapseShortTextPic = ViewBindings.findChildViewById(rootView, id);
            if (collapseShortTextPic == null) {
                break missingId;
            }

            id = R.id.collapseShortTypeArea;
            ConstraintLayout collapseShortTypeArea = ViewBindings.findChildViewById(rootView, id);
            if (collapseShortTypeArea == null) {
                break missingId;
            }

            // Lookups stay below rootView, so only a matching view inside this inflated layout can
            // satisfy R.id.content.
            id = R.id.content;
            DotlineMarkdownView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.expandArea;
            LinearLayout expandArea = ViewBindings.findChildViewById(rootView, id);
            if (expandArea == null) {
                break missingId;
            }

            id = R.id.expandTitle;
            TextView expandTitle = ViewBindings.findChildViewById(rootView, id);
            if (expandTitle == null) {
                break missingId;
            }

            id = R.id.expendArrow;
            FrameLayout expendArrow = ViewBindings.findChildViewById(rootView, id);
            if (expendArrow == null) {
                break missingId;
            }

            id = R.id.iconArrow;
            ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
            if (iconArrow == null) {
                break missingId;
            }

            id = R.id.imgRecList;
            RecyclerView imgRecList = ViewBindings.findChildViewById(rootView, id);
            if (imgRecList == null) {
                break missingId;
            }

            id = R.id.longTypeTitle;
            AppCompatTextView longTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (longTypeTitle == null) {
                break missingId;
            }

            id = R.id.shortImageArea;
            FrameLayout shortImageArea = ViewBindings.findChildViewById(rootView, id);
            if (shortImageArea == null) {
                break missingId;
            }

            id = R.id.shortTypeTitle;
            TextView shortTypeTitle = ViewBindings.findChildViewById(rootView, id);
            if (shortTypeTitle == null) {
                break missingId;
            }

            // Runs only after all 17 checks pass. The cast of rootView happens here, after the
            // children, so a wrong root type is reported only once every child was found.
            return new LayoutGraphicCardBinding((LinearLayout) rootView, arrow, collapseLongContent,
                    collapseLongPic, collapseLongTypeArea, collapseShortContent, collapseShortPic,
                    collapseShortTextPic, collapseShortTypeArea, content, expandArea, expandTitle,
                    expendArrow, iconArrow, imgRecList, longTypeTitle, shortImageArea,
                    shortTypeTitle);
        }
        // Example: arrow through expandTitle, the first 11 lookups, succeed and R.id.expendArrow
        // is absent. id then holds R.id.expendArrow, and the message ends with its resource name
        // in the form package:id/expendArrow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
