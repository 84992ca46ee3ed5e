package style;

/** Stand-in for the UI toolkit's text-appearance callback. */
public interface Callback {
}
