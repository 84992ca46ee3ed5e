package app.ui;

/** What a TextStyleState is built for. */
public interface Host {
}
