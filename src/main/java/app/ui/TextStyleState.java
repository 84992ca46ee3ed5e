/*
 * Holds text-drawing state for a host: an antialiased TextPaint, a Drawer bound back to this
 * state, a visibility flag, a callback and a text size, with the host referenced weakly.
 */
package app.ui;

import android.graphics.Paint;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

/**
 * Host is held weakly so this state never keeps it alive.
 */
public final class TextStyleState {
    public final TextPaint paint;
    public final drawing.Drawer drawer;
    public boolean visible;
    public WeakReference host;
    public style.Callback callback;
    public float textSize;

    public TextStyleState(Host host) {
        this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.drawer = new drawing.Drawer(1, this);
        this.visible = true;
        this.host = new WeakReference(host);
    }
}
