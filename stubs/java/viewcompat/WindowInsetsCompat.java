package viewcompat;

import android.view.WindowInsets;

import insets.Insets;

/** Stand-in for the UI toolkit's window insets, handing on to the framework's WindowInsets. */
public final class WindowInsetsCompat {
    public final WindowInsets insets;

    public WindowInsetsCompat(WindowInsets insets) {
        this.insets = insets;
    }

    /** The insets of the types in typeMask (the framework's WindowInsets.Type masks). */
    public Insets getInsets(int typeMask) {
        android.graphics.Insets i = insets.getInsets(typeMask);
        return new Insets(i.left, i.top, i.right, i.bottom);
    }

    public int getSystemWindowInsetBottom() {
        return insets.getSystemWindowInsetBottom();
    }
}
