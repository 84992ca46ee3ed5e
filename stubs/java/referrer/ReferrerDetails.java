package referrer;

import android.os.Bundle;

/** Stand-in for the store's install-referrer details. */
public final class ReferrerDetails {
    public final Bundle bundle;

    public ReferrerDetails(Bundle bundle) {
        this.bundle = bundle;
    }
}
