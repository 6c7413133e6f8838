package com.galmetra.biz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.lib.base.api.UrlConstant;
import com.galmetra.lib.base.utils.FastClickUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A server on this machine that the app's RetrofitManager (and the app layer's services, which the
 * providers use) is pointed at: each path answers the JSON body given for it, every other path
 * answers 404. Records the request bodies it got.
 */
public final class LocalServer {
    private final HttpServer server;
    private final Map<String, String> answers = new HashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    public LocalServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replace("/biz-oim/", "");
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
        UrlConstant.INSTANCE.setBASE_URL("http://127.0.0.1:" + server.getAddress().getPort());
        AppEnvConstants.host = "127.0.0.1:" + server.getAddress().getPort();
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/app/";
        // a click in the test before must not count as a double tap on this test's first click
        try {
            Field last = FastClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers {@code path} with the app's response envelope around {@code bizResultJson}. */
    public LocalServer answer(String path, String bizResultJson) {
        answers.put(path, "{\"code\":1001,\"msg\":\"\",\"bizResult\":" + bizResultJson + "}");
        return this;
    }

    public void stop() {
        server.stop(0);
        AppEnvConstants.host = AppEnvConstants.DEFAULT_HOST;
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/app/";
    }

    /** Runs the main looper (its clock too) until the condition holds; results come back on it from io threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
