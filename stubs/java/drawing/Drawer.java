package drawing;

/** Stand-in for the UI toolkit's text-appearance drawer: keeps its kind and owner. */
public class Drawer {
    public final int kind;
    public final Object owner;

    public Drawer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
