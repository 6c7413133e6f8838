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
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The live service and the app's server on this machine: the app's server setting
 * (AppEnvConstants.host, baseUrl) points at it before the room module's API is first built (the API
 * keeps its base URL, so one server serves a whole test run). Each path under /vss/ (room module)
 * or /app/ (the app's services, keyed "app/...") answers the body given for it, other paths answer
 * 404; the last body each path got is kept, and every call in order in {@code calls}.
 */
public final class VssServer {
    private static VssServer instance;
    private final int port;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private VssServer() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring(1).replaceFirst("^vss/", "");
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.put(path, request);
            calls.add(path + " " + request);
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

    public static synchronized VssServer get() throws IOException {
        if (instance == null) {
            instance = new VssServer();
        }
        // the app's start (InitCenter.initEnvConfig) sets the setting back for every test
        AppEnvConstants.host_header = "http://";
        AppEnvConstants.host = "127.0.0.1:" + instance.port;
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
        instance.answers.clear();
        instance.requests.clear();
        instance.calls.clear();
        return instance;
    }

    /** Answers {@code path} with the service's envelope: code, msg and data (JSON). */
    public VssServer answer(String path, int code, String msg, String dataJson) {
        answers.put(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + dataJson + "}");
        return this;
    }

    /** Answers the app's service {@code path} (e.g. "live/canCreateActivity.do") with code 1001 and its result (JSON). */
    public VssServer answerApp(String path, String resultJson) {
        answers.put("app/" + path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
        return this;
    }

    /** Answers {@code path} (e.g. the live SDK's "sdk/v1/room/get-watch-info") with the body as it is. */
    public VssServer answerRaw(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** This server's address, "http://127.0.0.1:port/". */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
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
