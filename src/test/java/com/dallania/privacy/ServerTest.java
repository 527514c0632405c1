/*
 * Base class for the Robolectric tests. Before each test it resets PrivacySDK, makes AsyncTasks
 * run inline, copies the shipped 1001.json into a temp folder and serves it with ConfigServer on a
 * free loopback port, recording each request. launch() then creates GameLauncher and drains the
 * main looper. After that, the helpers read and click the latest PrivacyDialog and read the stored
 * agreement.
 */
package com.dallania.privacy;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dallania.example.GameLauncher;
import com.dallania.util.SPUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.ConfigServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the stub config server on a copy of the shipped config, and launches the example game. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * The path is read relative to the working directory, so the tests must run from the project
     * root. Tests compare answers with this text and edit it for serve().
     */
    protected static final String CONFIG = read("stubs/configs/1001.json");
    protected File config;
    protected HttpServer server;
    /** Each request's Host header and query. */
    protected final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        // Clears the singleton so that no state carries from one test to the next.
        PrivacySDK.instance = null;
        // Requests run at once on the calling thread; their answers still wait on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The file is named 1001.json because ConfigServer picks the file by the gameId query, and
        // GameLauncher sends 1001.
        config = new File(Files.createTempDirectory("configs").toFile(), "1001.json");
        serve(CONFIG);
        ConfigServer configServer = new ConfigServer(config.getParentFile());
        // Port 0 takes any free port, and the actual port is read back from getAddress().
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The request is recorded before the handler answers, so requests that get a 404 also
            // count.
            requests.add(exchange.getRequestHeaders().getFirst("Host") + " " + exchange.getRequestURI().getRawQuery());
            configServer.handle(exchange);
        });
        server.start();
        System.setProperty("privacy.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
        // Cleared because some tests set it, and system properties outlive a single test.
        System.clearProperty("privacy.pdns");
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    protected void serve(String json) throws IOException {
        // Overwrites the file that ConfigServer reads at each request, so the next request gets
        // the new text.
        Files.write(config.toPath(), json.getBytes("UTF-8"));
    }

    private static String read(String file) {
        try {
            return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    protected static Activity launch() {
        // setupActivity runs onCreate through onResume. The request inside runs inline, and
        // await() delivers its answer.
        Activity launcher = Robolectric.setupActivity(GameLauncher.class);
        await();
        return launcher;
    }

    /** Runs the request's answer, which the main looper holds. */
    protected static void await() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static PrivacyDialog dialog() {
        // The cast fails if the latest dialog is the LoadingDialog.
        return (PrivacyDialog) ShadowDialog.getLatestDialog();
    }

    protected static String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    protected static void tap(int id) {
        dialog().findViewById(id).performClick();
    }

    /** Whether the launcher went into the game: enterActivity() alone finishes it. */
    protected static boolean entered(Activity launcher) {
        return launcher.isFinishing();
    }

    protected static boolean agreed() {
        // The default false means that a missing key reads as not agreed.
        return (boolean) SPUtil.get(RuntimeEnvironment.getApplication(), "sp_privacy", false);
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
