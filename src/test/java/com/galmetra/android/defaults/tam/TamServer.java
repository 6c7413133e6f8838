package com.galmetra.android.defaults.tam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A server on this machine that AppEnvConstants.baseUrl is pointed at: each path under the API base
 * answers the app's response envelope given for it, every other path answers 404. Keeps the JSON
 * bodies it was sent, by path.
 */
final class TamServer {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    final Map<String, String> requests = new ConcurrentHashMap<>();

    TamServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(("/" + AppEnvConstants.baseDir + "/").length());
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String body = answers.get(path);
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppEnvConstants.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + AppEnvConstants.baseDir + "/";
    }

    /** Answers {@code path} with success (code 1001) and {@code resultJson} as its result. */
    TamServer answer(String path, String resultJson) {
        answers.put(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
        return this;
    }

    /** Answers {@code path} with {@code body} as it is (no envelope). */
    TamServer raw(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** The full address of {@code path} under the API base. */
    String url(String path) {
        return AppEnvConstants.baseUrl + path;
    }

    /** Answers {@code path} with the error code and message the server gives. */
    TamServer fail(String path, int code, String msg) {
        answers.put(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");
        return this;
    }

    void stop() {
        server.stop(0);
    }

    /** Runs the main looper (its clock too) until the condition holds; answers come back on it from io threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out at 480x800 until a view shows {@code text} (list rows exist only once laid out). */
    static void waitForText(View root, String text) throws InterruptedException {
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }
}
