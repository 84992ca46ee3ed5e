package androidx.appcompat.widget;

import installations.InstallationData;
import installations.InstallationStatus;

/** Stand-in for the installations library's record builder, under the name the app uses. */
public class j4_2 {
    public String a;
    public InstallationStatus b;
    public String c;
    public String d;
    public long e;
    public long f;
    public String g;

    public j4_2 h(InstallationStatus status) {
        if (status == null) {
            throw new NullPointerException("Null registrationStatus");
        }
        this.b = status;
        return this;
    }

    public InstallationData f() {
        InstallationData data = new InstallationData();
        data.fid = a;
        data.registrationStatus = b;
        data.authToken = c;
        data.refreshToken = d;
        data.expiresInSecs = e;
        data.tokenCreationEpochInSecs = f;
        data.fisError = g;
        return data;
    }
}
