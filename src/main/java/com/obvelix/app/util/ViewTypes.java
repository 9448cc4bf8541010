package com.obvelix.app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * Numeric view type identifiers.
 */
@StabilityInferred(parameters = 0)
public final class ViewTypes {
    @NotNull
    public static final ViewTypes INSTANCE = new ViewTypes();
    public static final int STABILITY_VERSION = 0;

    /**
     * Each value is distinct, from 1 to 6. Declaration order differs from numeric order, with FIVE
     * before THREE.
     */
    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;
    public static final int VIEW_TYPE_FIVE = 5;
    public static final int VIEW_TYPE_THREE = 3;
    public static final int VIEW_TYPE_FOUR = 4;
    public static final int VIEW_TYPE_SIX = 6;

    public final int getViewTypeOne() {
        return VIEW_TYPE_ONE;
    }

    public final int getViewTypeTwo() {
        return VIEW_TYPE_TWO;
    }

    public final int getViewTypeFive() {
        return VIEW_TYPE_FIVE;
    }

    public final int getViewTypeThree() {
        return VIEW_TYPE_THREE;
    }

    public final int getViewTypeFour() {
        return VIEW_TYPE_FOUR;
    }

    public final int getViewTypeSix() {
        return VIEW_TYPE_SIX;
    }
}
