/*
 * Checks how the sheet's insets handling pads and places a bottom sheet. Each run attaches a
 * padded View in a Robolectric activity and dispatches status, navigation and gesture insets. It
 * then checks the margins, the paddings and the insets stored on the behavior, in both layout
 * directions.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Insets;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sheet.BottomSheetInsets;

import widgets.ViewHelpers;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetInsetsTest {
    /**
     * Shared by both dispatch calls of a test, so the second run overwrites what the first stored.
     */
    private final BottomSheetBehavior behavior = new BottomSheetBehavior();

    /** Registers on a sheet padded start 5, end 6, bottom 7, attaches it and dispatches twice. */
    private View dispatch(int direction) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View sheet = new View(activity);
        sheet.setLayoutDirection(direction);
        sheet.setPaddingRelative(5, 0, 6, 7);
        behavior.paddingBottomSystemWindowInsets = behavior.paddingLeftSystemWindowInsets = true;
        behavior.paddingRightSystemWindowInsets = behavior.marginLeftSystemWindowInsets = true;
        behavior.marginRightSystemWindowInsets = behavior.marginTopSystemWindowInsets = true;
        behavior.peekHeight = 100;
        // Registered before setContentView, so the view is not yet attached and the insets arrive
        // through the attach path.
        ViewHelpers.doOnApplyWindowInsets(sheet, new BottomSheetInsets(behavior, true));
        activity.setContentView(sheet, new ViewGroup.MarginLayoutParams(100, 100));
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 50, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(10, 0, 20, 30))
                .setInsets(WindowInsets.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 40))
                .build();
        // Dispatching twice checks that paddings stay based on the original 5, 6 and 7 instead of
        // piling up: the bottom stays 7 + 30 = 37, not 67.
        sheet.dispatchApplyWindowInsets(insets);
        sheet.dispatchApplyWindowInsets(insets);
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) sheet.getLayoutParams();
        // The margins come straight from the bars: navigation left 10 and right 20, status top 50.
        assertEquals("10 20 50", margins.leftMargin + " " + margins.rightMargin + " " + margins.topMargin);
        assertEquals(37, sheet.getPaddingBottom());
        assertEquals(50, behavior.insetTop);
        // 100 plus the larger of the bar bottom 30 and the gesture bottom 40 gives 140.
        assertEquals(140, behavior.peekHeightWithInsets);
        return sheet;
    }

    @Test
    public void padsTheSheetByTheBarsOverItsBasePadding() {
        View ltr = dispatch(View.LAYOUT_DIRECTION_LTR);
        // In LTR, left is 5 + 10 = 15 and right is 6 + 20 = 26.
        assertEquals("15 26", ltr.getPaddingLeft() + " " + ltr.getPaddingRight());
        // In RTL the base start padding lies on the right.
        View rtl = dispatch(View.LAYOUT_DIRECTION_RTL);
        // Right is 5 + 20 = 25 and left is 6 + 10 = 16.
        assertEquals("16 25", rtl.getPaddingLeft() + " " + rtl.getPaddingRight());
    }
}
