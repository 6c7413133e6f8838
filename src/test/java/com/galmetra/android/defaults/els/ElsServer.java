package com.galmetra.android.defaults.els;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The app's server on this machine: AppEnvConstants points at it, each path under /app/ answers the
 * body given for it (in the app's envelope: code 1001 and the result), other paths answer 404. The
 * request bodies it got are kept by path.
 */
public final class ElsServer {
    private static ElsServer instance;
    private final int port;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    private ElsServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/app/", "");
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
        port = server.getAddress().getPort();
    }

    /**
     * The server, with no answers and no requests yet (one server serves the whole run); the app
     * is pointed at it again, since each start of MainApplication restores the startup setting.
     */
    public static synchronized ElsServer get() throws IOException {
        if (instance == null) {
            instance = new ElsServer();
        }
        AppEnvConstants.host = "127.0.0.1:" + instance.port;
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
        instance.answers.clear();
        instance.requests.clear();
        return instance;
    }

    /** Answers {@code path} with code 1001 and {@code resultJson}. */
    public ElsServer answer(String path, String resultJson) {
        return answerRaw(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
    }

    public ElsServer answerRaw(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** Runs the main looper (and its clock) until the condition holds; replies come back on it from io threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown views (after a layout pass of {@code root}) whose text is {@code text}. */
    public static List<View> shown(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        List<View> visible = new ArrayList<>();
        for (View view : found) {
            if (view.isShown()) {
                visible.add(view);
            }
        }
        return visible;
    }

    /** A tap as the user makes it: the app drops taps that come within 800 ms of the last one. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
