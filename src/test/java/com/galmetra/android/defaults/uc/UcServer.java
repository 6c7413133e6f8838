package com.galmetra.android.defaults.uc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A server on this machine that the app reaches through a corp code given as an address (the
 * login's "configured address" form): each path under /app/ answers the app's response envelope
 * set for it (an empty success otherwise) and the paths asked for are recorded.
 */
public final class UcServer {
    public final List<String> paths = new CopyOnWriteArrayList<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public UcServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/app/", "");
            paths.add(path);
            byte[] bytes = replies.getOrDefault(path, "{\"code\":1001,\"msg\":\"\",\"result\":null}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String address() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    public UcServer answer(String path, String resultJson) {
        replies.put(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
        return this;
    }

    public UcServer fail(String path, int code, String msg) {
        replies.put(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"result\":null}");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** An address on this machine where nothing listens: no server. */
    public static String closedAddress() throws IOException {
        UcServer gone = new UcServer();
        gone.stop();
        return gone.address();
    }

    /** Runs the main looper until the condition holds; answers come back on it from io threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        boolean held = condition.getAsBoolean();
        for (int i = 0; i < 300 && !held; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            held = condition.getAsBoolean();
        }
        assertTrue(what, held);
    }
}
