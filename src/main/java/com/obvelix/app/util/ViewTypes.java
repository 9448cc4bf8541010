/*
 * Holds six distinct view type numbers, 1 through 6, as compile-time constants with getters on the
 * shared INSTANCE.
 */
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

    public static final int viewTypeOne = 1;
    public static final int viewTypeTwo = 2;
    /**
     * These are declared out of numeric order, and that order carries no meaning; only each value
     * does. The compiler copies these values into callers, so changing one means rebuilding them.
     */
    public static final int viewTypeFive = 5;
    public static final int viewTypeThree = 3;
    public static final int viewTypeFour = 4;
    public static final int VIEW_TYPE_SIX = 6;

    public final int getViewTypeOne() {
        return viewTypeOne;
    }

    public final int getViewTypeTwo() {
        return viewTypeTwo;
    }

    public final int getViewTypeFive() {
        return viewTypeFive;
    }

    public final int getViewTypeThree() {
        return viewTypeThree;
    }

    public final int getViewTypeFour() {
        return viewTypeFour;
    }

    /**
     * Static, unlike the other five getters.
     */
    public static int getViewTypeSix() {
        return VIEW_TYPE_SIX;
    }
}
