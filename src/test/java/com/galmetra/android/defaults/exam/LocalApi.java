package com.galmetra.android.defaults.exam;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.lib.base.api.UrlConstant;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The app's server on this machine for the exam, map, download, knowledge and VIP screens: both the
 * app API (AppEnvConstants.baseUrl, .../app/) and the biz API (UrlConstant.BASE_URL, .../biz-oim/)
 * point at it. A path (after app/ or biz-oim/) answers the body given for it, other paths 404; the
 * request bodies are kept by path.
 */
public final class LocalApi {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    public LocalApi() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/((app|biz-oim)/)?", "");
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
        AppEnvConstants.host = "127.0.0.1:" + server.getAddress().getPort();
        AppEnvConstants.baseUrl = "http://" + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
        UrlConstant.INSTANCE.setBASE_URL("http://" + AppEnvConstants.host);
    }

    /** Answers {@code path} with {@code body} as it is (a file to download, an error reply), and returns its address. */
    public String raw(String path, String body) {
        answers.put(path, body);
        return "http://" + AppEnvConstants.host + "/" + path;
    }

    /** Answers {@code path} with the app API's envelope (code 1001, result). */
    public LocalApi app(String path, String resultJson) {
        answers.put(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
        return this;
    }

    /** Answers {@code path} with the biz API's envelope (code 1001, bizResult). */
    public LocalApi biz(String path, String bizResultJson) {
        answers.put(path, "{\"code\":1001,\"msg\":\"\",\"bizResult\":" + bizResultJson + "}");
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper (its clock too) until the condition holds; answers come back on it from io threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
