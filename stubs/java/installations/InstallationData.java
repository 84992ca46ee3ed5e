package installations;

/** Stand-in for the installations library's installation record. */
public class InstallationData {
    public static final int INIT_FLAG = 0;

    public String fid;
    public InstallationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public String fisError;
}
