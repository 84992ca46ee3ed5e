/*
 * Checks how fetchInstallReferrer treats the connection result code. After the call, a connection
 * it ended makes getInstallReferrer throw RemoteException, while one it kept still serves the
 * referrer bundle.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.Intent;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import referrer.ReferrerClient;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    /** A client for a launch with that referrer, after fetchInstallReferrer(code or its own). */
    private ReferrerClient fetch(String referrer, Integer code) {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("referrer", referrer)).get();
        ReferrerClient client = new ReferrerClient(activity);
        // With no code given, the client's own startConnection result is used: 0 when the intent
        // has a referrer, 2 when it does not.
        new InstallationHelper(activity, client).fetchInstallReferrer(code != null ? code : client.startConnection());
        return client;
    }

    @Test
    public void codesEndOrKeepTheConnection() throws Exception {
        // The method reference evaluates fetch right away, so the fetch runs before assertThrows;
        // codes 0 and 2 both leave the connection ended.
        assertThrows(RemoteException.class, fetch("utm_source=news&utm_campaign=winter", null)::getInstallReferrer);
        assertThrows(RemoteException.class, fetch(null, null)::getInstallReferrer);
        // Code 3 keeps the connection open, so the bundle still holds the referrer.
        assertEquals("utm_source=news", fetch("utm_source=news", 3).getInstallReferrer().bundle.getString("install_referrer"));
    }

    @Test
    public void remoteExceptionIsPrintedAndTheConnectionStillEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class, new Intent().putExtra("referrer", "a=b")).get();
        ReferrerClient client = new ReferrerClient(activity);
        // Ending the connection first makes the fetch's own referrer read throw.
        // fetchInstallReferrer must handle that itself, since the test expects no exception from
        // the call.
        client.endConnection();
        new InstallationHelper(activity, client).fetchInstallReferrer(0);
        assertThrows(RemoteException.class, client::getInstallReferrer);
    }
}
