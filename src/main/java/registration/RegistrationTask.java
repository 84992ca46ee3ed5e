/*
 * Sends one registration as a JSON POST on AsyncTask's background thread and only logs the
 * outcome; nothing is returned to the caller.
 */
package registration;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** execute(url, json) posts json to url in the background and logs the answer or the failure. */
public class RegistrationTask extends AsyncTask<String, Void, Void> {
    @Override
    protected Void doInBackground(String... params) {
        try {
            // params[0] is the URL and params[1] the body; with fewer than two arguments an
            // ArrayIndexOutOfBoundsException is thrown, which the IOException catch does not
            // handle.
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Closing the body stream before getResponseCode ends the request body.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params[1].getBytes(StandardCharsets.UTF_8));
            }
            // getResponseCode waits for the server's answer; a refused connection shows up as an
            // IOException, here or at getOutputStream.
            Log.i("RegistrationTask", "registration sent to " + params[0] + ": response code " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException e) {
            // The failure is logged at error level under the RegistrationTask tag, which
            // RegistrationTest polls for.
            Log.e("RegistrationTask", "registration to " + params[0] + " failed", e);
        }
        return null;
    }
}
