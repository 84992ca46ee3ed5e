package viewcompat;

import android.view.View;

/** Stand-in for the UI toolkit's window-insets listener. */
public interface WindowInsetsListener {
    WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat);
}
