package tasks;

/** Stand-in for the push-messaging service's completion listener of a token request. */
public interface TokenListener {
    void registerDevice(DeviceToken deviceToken);
}
