package pelvador.com.vss;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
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
 * The live service on this machine: the app's server setting (AppEnvConstants.host) points at it
 * before the room module's API is first built (the API keeps its base URL, so one server serves a
 * whole test run). Each path under /vss/ answers the body given for it, other paths answer 404;
 * the form bodies it got are kept by path.
 */
public final class VssServer {
    private static VssServer instance;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    private VssServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replace("/vss/", "");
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
        AppEnvConstants.host_header = "http://";
        AppEnvConstants.host = "127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized VssServer get() throws IOException {
        if (instance == null) {
            instance = new VssServer();
        }
        instance.answers.clear();
        instance.requests.clear();
        return instance;
    }

    /** Answers {@code path} with the service's envelope: code, msg and data (JSON). */
    public VssServer answer(String path, int code, String msg, String dataJson) {
        answers.put(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + dataJson + "}");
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
}
