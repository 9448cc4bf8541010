/*
 * Inflates R.layout.layout_graphic_text_image and binds its four required children, three
 * ImageViews and one AppCompatTextView, to final fields under a ConstraintLayout root. inflate
 * leads to bind, which checks the IDs in order and then either calls the constructor or throws,
 * naming the first missing ID.
 */
package com.obvelix.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obvelix.app.R;

public final class LayoutGraphicTextImageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView bigText;

    @NonNull
    public final ImageView bottomQuote;

    @NonNull
    public final AppCompatTextView normalText;

    @NonNull
    public final ImageView topQuote;

    /**
     * Stores the four views unchecked. Three share the ImageView type, so only the argument order
     * (bigText, bottomQuote, normalText, topQuote) keeps each field on the right widget.
     */
    public LayoutGraphicTextImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView bigText, @NonNull ImageView bottomQuote,
            @NonNull AppCompatTextView normalText, @NonNull ImageView topQuote) {
        this.rootView = rootView;
        this.bigText = bigText;
        this.bottomQuote = bottomQuote;
        this.normalText = normalText;
        this.topQuote = topQuote;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGraphicTextImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself; it is added to parent only when attachToParent
     * is true, which then requires a non-null parent or addView throws NullPointerException.
     */
    @NonNull
    public static LayoutGraphicTextImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_graphic_text_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id keeps the last ID tried. Example: bigText and bottomQuote are found but R.id.normalText
     * is not, so id stays at R.id.normalText and the exception names it. A view under that ID that
     * is not an AppCompatTextView fails earlier, with ClassCastException at the assignment.
     */
    @NonNull
    public static LayoutGraphicTextImageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one breaks out to report its ID.
        int id;
        missingId: {
            id = R.id.bigText;
            ImageView bigText = ViewBindings.findChildViewById(rootView, id);
            if (bigText == null) {
                break missingId;
            }

            id = R.id.bottomQuote;
            ImageView bottomQuote = ViewBindings.findChildViewById(rootView, id);
            if (bottomQuote == null) {
                break missingId;
            }

            id = R.id.normalText;
            AppCompatTextView normalText = ViewBindings.findChildViewById(rootView, id);
            if (normalText == null) {
                break missingId;
            }

            id = R.id.topQuote;
            ImageView topQuote = ViewBindings.findChildViewById(rootView, id);
            if (topQuote == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, once all four children have been
            // found.
            return new LayoutGraphicTextImageBinding((ConstraintLayout) rootView, bigText,
                    bottomQuote, normalText, topQuote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
