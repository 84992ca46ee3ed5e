package tasks;

import java.util.UUID;

/** Stand-in for the push-messaging service, which is not rebuilt here: a completed token request. */
public final class DeviceToken {
    private final String token;

    public DeviceToken(String token) {
        this.token = token;
    }

    public boolean isSuccessful() {
        return token != null;
    }

    public String getResult() {
        return token;
    }

    /** Completes at once with a new random token. */
    public static void request(TokenListener listener) {
        listener.registerDevice(new DeviceToken(UUID.randomUUID().toString()));
    }
}
