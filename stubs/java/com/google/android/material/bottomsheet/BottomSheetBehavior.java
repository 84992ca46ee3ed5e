package com.google.android.material.bottomsheet;

/** Stand-in for the UI toolkit's bottom-sheet behavior: the inset settings and the peek height. */
public class BottomSheetBehavior {
    /** o, p, q pad the bottom, left, right by the insets; s, t, u set the left, right, top margin. */
    public boolean o, p, q, s, t, u;
    /** Insets: gesture bottom, bottom, top. */
    public int m, v, w;
    public int peekHeight;
    public int peekHeightWithInsets;

    /** Updates the peek height with the larger of the bottom and gesture insets. */
    public void I() {
        peekHeightWithInsets = peekHeight + Math.max(v, m);
    }
}
