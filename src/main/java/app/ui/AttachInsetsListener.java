/*
 * Defers an insets request until a view is attached. On attach the listener removes itself, so it
 * fires once, and then asks for insets to be applied.
 */
package app.ui;

import android.view.View;

import viewcompat.ViewCompat;

public final class AttachInsetsListener implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewCompat.requestApplyInsets(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
