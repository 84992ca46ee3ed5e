package viewcompat;

import java.util.WeakHashMap;

/** Stand-in for the UI toolkit's per-view tag map. */
public final class ViewCompatTags {
    public static WeakHashMap viewMap = new WeakHashMap();
}
