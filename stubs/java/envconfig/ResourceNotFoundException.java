package envconfig;

/** Stand-in for the dotenv library's error for settings found neither on disk nor on the class path. */
public class ResourceNotFoundException extends RuntimeException {
    public ResourceNotFoundException(String message) {
        super(message);
    }
}
