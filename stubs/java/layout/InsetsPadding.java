package layout;

/** Stand-in for the UI toolkit's base paddings of a view. */
public final class InsetsPadding {
    public final int start;
    public final int end;
    /**
     * Lacks RelativePadding's top field.
     */
    public final int bottom;

    public InsetsPadding(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
