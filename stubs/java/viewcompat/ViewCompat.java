package viewcompat;

import android.view.View;

/** Stand-in for the UI toolkit's view helpers, handing on to the framework's View. */
public final class ViewCompat {
    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }

    public static void setOnApplyWindowInsetsListener(View view, WindowInsetsListener listener) {
        // Unlike ViewCompat, null gets wrapped, not cleared.
        view.setOnApplyWindowInsetsListener((v, insets) -> listener.applyWindowInsets(v, new WindowInsetsCompat(insets)).insets);
    }
}
