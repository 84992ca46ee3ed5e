/*
 * Runs a full start of MainActivity under Robolectric, echoing log output to standard out so that
 * a run shows the registration outcome.
 */
package com.p240299.win;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The app's start under Robolectric (see the README); prints its log, then the uid. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws InterruptedException {
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // A -Dreferrer system property becomes the launch intent's referrer extra, which the
        // referrer client then serves.
        if (System.getProperty("referrer") != null) {
            intent.putExtra("referrer", System.getProperty("referrer"));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Registration runs on a background thread, so this waits up to 10 seconds for its first
        // log entry before printing.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("RegistrationTask").isEmpty(); i++) {
            Thread.sleep(50);
        }
        System.out.println("uid: " + activity.uid);
    }
}
