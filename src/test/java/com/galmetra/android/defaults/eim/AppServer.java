package com.galmetra.android.defaults.eim;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A server on this machine that the app's services are pointed at (AppEnvConstants): each path
 * under the API base answers the app's response envelope around the JSON given for it, every
 * other path answers 404. Records the paths and request bodies it got.
 */
public final class AppServer {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/" + AppEnvConstants.baseDir + "/", "");
            bodies.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            paths.add(path);
            String body = answers.get(path);
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        AppEnvConstants.host = "127.0.0.1:" + server.getAddress().getPort();
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
    }

    /** Answers {@code path} (e.g. "ryhttp/listGroup.do") with a success around {@code resultJson}. */
    public AppServer answer(String path, String resultJson) {
        answers.put(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Runs the main looper (its clock too) until no request has come in for a while, so the
     * answers are in: about 3 s while none has come yet, about 0.7 s after the last one.
     */
    public void settle() throws InterruptedException {
        int start = paths.size();
        int seen = start;
        for (int i = 0, quiet = 0; i < 250 && quiet < (seen == start ? 40 : 10); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            quiet = paths.size() == seen ? quiet + 1 : 0;
            seen = paths.size();
        }
    }

    /** Runs the main looper (its clock too) until the condition holds; answers come back on it from io threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
