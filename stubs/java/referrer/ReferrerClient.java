package referrer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for the store's install-referrer service, which this device lacks: it serves the
 * launching activity's "referrer" intent extra, as the store's old install broadcast carried it.
 */
public final class ReferrerClient {
    private final String referrer;
    private boolean ended;

    public ReferrerClient(Context context) {
        this.referrer = context instanceof Activity ? ((Activity) context).getIntent().getStringExtra("referrer") : null;
    }

    /** 0 when there is a referrer, else 2 (feature not supported). */
    public int startConnection() {
        // Returns the code directly, whereas the install-referrer library's startConnection
        // returns nothing and reports the code to a state listener.
        return referrer != null ? 0 : 2;
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (ended) {
            throw new RemoteException("install referrer connection ended");
        }
        Bundle bundle = new Bundle();
        bundle.putString("install_referrer", referrer);
        bundle.putLong("referrer_click_timestamp_seconds", 0L);
        bundle.putLong("install_begin_timestamp_seconds", 0L);
        bundle.putBoolean("google_play_instant", false);
        return new ReferrerDetails(bundle);
    }

    public void endConnection() {
        ended = true;
    }
}
