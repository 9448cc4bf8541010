// Stand-in for XPopup's animation kinds (not served by any registry), under the package TranslatePopupAnimator imports.
package app.enums;

public enum PopupAnimation {
    TranslateFromLeft, TranslateFromRight, TranslateFromTop, TranslateFromBottom
}
