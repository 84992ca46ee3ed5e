package widgets;

import android.view.View;

import app.ui.AttachInsetsListener;
import app.ui.InstallationHelper;

import layout.InsetsPadding;

import sheet.BottomSheetInsets;

import viewcompat.ViewCompat;

/** Stand-in for the UI toolkit's view helpers. */
public final class ViewHelpers {
    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Pads the sheet by the window insets over its current paddings, now or once it is attached. */
    public static void doOnApplyWindowInsets(View view, BottomSheetInsets sheetInsets) {
        InsetsPadding padding = new InsetsPadding(view.getPaddingStart(), view.getPaddingEnd(), view.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(view, new InstallationHelper(sheetInsets, padding));
        if (view.isAttachedToWindow()) {
            ViewCompat.requestApplyInsets(view);
        } else {
            view.addOnAttachStateChangeListener(new AttachInsetsListener());
        }
    }
}
