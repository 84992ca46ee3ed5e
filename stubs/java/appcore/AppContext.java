package appcore;

import android.content.Context;

/** Stand-in for the installations library's app handle. */
public class AppContext {
    public final Context applicationContext;

    public AppContext(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public void ensureActive() {
        if (applicationContext == null) {
            throw new IllegalStateException("AppContext has no application context");
        }
    }

    /** A key unique to the app: its package name. */
    public String getPersistenceKey() {
        return applicationContext.getPackageName();
    }
}
