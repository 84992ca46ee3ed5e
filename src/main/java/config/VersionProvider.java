/*
 * Looks up one setting by scanning the lines of a .env file read through InstallationHelper. The
 * first non-comment key=value line whose trimmed key matches wins.
 */
package config;

import app.ui.InstallationHelper;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The app's settings: key=value lines of ./.env in the working directory, else of the packaged
 * .env on the class path.
 */
public class VersionProvider {
    /** The value of the first line for key, or null when there is none. */
    public static String getValue(String key) {
        try {
            for (Object o : new InstallationHelper("./", ".env").readAllLines()) {
                String line = ((String) o).trim();
                int eq = line.indexOf('=');
                // eq > 0 skips lines without '=' and lines with an empty key; for "app_id = x" the
                // key is "app_id" and the value "x".
                if (!line.startsWith("#") && eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
            return null;
        } catch (IOException e) {
            // Read failures become unchecked, so callers such as MainActivity.onCreate need no
            // throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
