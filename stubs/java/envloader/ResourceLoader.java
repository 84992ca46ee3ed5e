package envloader;

import io.github.cdimascio.dotenv.DotenvException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

/** Stand-in for the dotenv library's class-path reader. */
public final class ResourceLoader {
    /** The class-path resource name, a leading '/' or not, as UTF-8 lines. */
    public static Stream<String> loadLines(String name) {
        InputStream in = ResourceLoader.class.getClassLoader().getResourceAsStream(name.replaceFirst("^/+", ""));
        if (in == null) {
            throw new DotenvException("Could not find " + name + " on the classpath");
        }
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines();
    }
}
