package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Stand-in for the UI toolkit's bottom-sheet insets settings. */
public final class BottomSheetInsets {
    public final BottomSheetBehavior behavior;
    public final boolean applyGestureInsets;

    public BottomSheetInsets(BottomSheetBehavior behavior, boolean applyGestureInsets) {
        this.behavior = behavior;
        this.applyGestureInsets = applyGestureInsets;
    }
}
