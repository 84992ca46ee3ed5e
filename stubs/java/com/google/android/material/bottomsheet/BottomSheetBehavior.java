package com.google.android.material.bottomsheet;

/** Stand-in for the UI toolkit's bottom-sheet behavior: the inset settings and the peek height. */
public class BottomSheetBehavior {
    public boolean paddingBottomSystemWindowInsets, paddingLeftSystemWindowInsets, paddingRightSystemWindowInsets;
    public boolean marginLeftSystemWindowInsets, marginRightSystemWindowInsets, marginTopSystemWindowInsets;
    public int gestureInsetBottom, insetBottom, insetTop;
    public int peekHeight;
    public int peekHeightWithInsets;

    /** Updates the peek height with the larger of the bottom and gesture insets. */
    public void updatePeekHeight() {
        peekHeightWithInsets = peekHeight + Math.max(insetBottom, gestureInsetBottom);
    }
}
