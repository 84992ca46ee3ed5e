package envloader;

import java.nio.file.FileSystem;
import java.nio.file.Path;

/** Stand-in for the dotenv library's path helper. */
public final class PathResolver {
    /** fs's path "" joined with more: the working directory when more is empty. */
    public static Path getPath(FileSystem fs, String[] more) {
        return fs.getPath("", more);
    }
}
