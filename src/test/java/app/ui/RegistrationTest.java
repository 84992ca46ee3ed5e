/*
 * Checks the registration requests end to end. Each test starts MainActivity or calls
 * registerDevice, then takes the next queued request and checks its JSON. Every body must carry
 * the packaged app_id and version 1.0, and the path shows which URL was chosen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.p240299.win.MainActivity;
import com.sun.net.httpserver.HttpServer;

import config.VersionProvider;

import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import tasks.DeviceToken;

/** Against a server on the packaged URLs' port that queues "path body" for each request. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    /**
     * Filled on the server's threads and read on the test thread, so a blocking queue hands the
     * requests across.
     */
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        // Binds the fixed port 8080; a port already in use makes the setup fail.
        server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().getPath() + " " + new String(exchange.getRequestBody().readAllBytes()));
            // Status 200 with length -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Stopping at once frees the port for the next test's setup.
        server.stop(0);
    }

    private JSONObject next(String path) throws Exception {
        // Registration runs in the background, so this waits up to 10 seconds. A timeout gives
        // null, and the startsWith call then fails with NullPointerException.
        String request = received.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith(path + " "));
        // Strips the path and its space, leaving only the JSON body.
        JSONObject json = new JSONObject(request.substring(path.length() + 1));
        assertEquals("com.p240299.win", json.getString("app_id"));
        assertEquals("1.0", json.getString("version"));
        return json;
    }

    @Test
    public void startRegistersItsInstallationAndKeepsItsUid() throws Exception {
        // setup() runs onCreate, which registers with a fresh token.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSONObject json = next("/register");
        assertEquals(first.uid, json.getString("uid"));
        assertFalse(json.getString("token").isEmpty());
        // A second start reads the stored record, so its uid is the same; its own registration is
        // drained next.
        assertEquals(first.uid, Robolectric.buildActivity(MainActivity.class).setup().get().uid);
        next("/register");
    }

    private void register(String baseUrl, int serverMode, String token) {
        // get() without setup() skips onCreate, so the settings are set by hand.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.appId = "com.p240299.win";
        activity.baseUrl = baseUrl;
        activity.fallbackUrl = "http://localhost:8080/fallback";
        activity.serverMode = serverMode;
        // Calls registerDevice directly with a chosen token, bypassing the token request.
        new InstallationHelper(activity, new VersionProvider()).registerDevice(new DeviceToken(token));
    }

    @Test
    public void tokenAndServerModeChooseTheUrl() throws Exception {
        register("http://localhost:8080/register", 0, "tok");
        assertEquals("tok", next("/register").getString("token"));
        // Server mode 1 with a token sends to fallback_url.
        register("http://localhost:8080/register", 1, "tok");
        assertEquals("tok", next("/fallback").getString("token"));
        // Without a token: no token field, and base_url even in server mode 1.
        register("http://localhost:8080/register", 1, null);
        assertFalse(next("/register").has("token"));
    }

    @Test
    public void serverDownLeavesALoggedFailure() throws Exception {
        // Port 1 refuses the connection, so the task logs an error instead of a server receiving
        // anything.
        register("http://localhost:1/register", 0, null);
        // Polls up to 200 × 50 ms = 10 seconds for the background task's log.
        for (int i = 0; i < 200 && !failureLogged(); i++) {
            Thread.sleep(50);
        }
        assertTrue(failureLogged());
    }

    private static boolean failureLogged() {
        // Only an ERROR-level entry under the task's tag counts as the failure.
        return ShadowLog.getLogsForTag("RegistrationTask").stream().anyMatch(log -> log.type == Log.ERROR);
    }
}
