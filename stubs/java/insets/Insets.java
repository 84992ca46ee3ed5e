package insets;

/** Stand-in for the UI toolkit's insets: a, b, c, d are left, top, right, bottom. */
public final class Insets {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public Insets(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d = bottom;
    }
}
