package installations;

/** Stand-in for the installations library's installation record. */
public class InstallationData {
    public String fid;
    public InstallationStatus registrationStatus;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public String fisError;

    /** Stand-in for the installations library's record builder. */
    public static class Builder {
        public String fid;
        public InstallationStatus registrationStatus;
        public String authToken;
        public String refreshToken;
        public long expiresInSecs;
        public long tokenCreationEpochInSecs;
        public String fisError;

        public Builder setRegistrationStatus(InstallationStatus status) {
            if (status == null) {
                throw new NullPointerException("Null registrationStatus");
            }
            this.registrationStatus = status;
            return this;
        }

        /**
         * Builds even when registrationStatus was never set, leaving it null; the library's
         * generated builder throws IllegalStateException for missing required properties instead.
         */
        public InstallationData build() {
            InstallationData data = new InstallationData();
            data.fid = fid;
            data.registrationStatus = registrationStatus;
            data.authToken = authToken;
            data.refreshToken = refreshToken;
            data.expiresInSecs = expiresInSecs;
            data.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
            data.fisError = fisError;
            return data;
        }
    }
}
