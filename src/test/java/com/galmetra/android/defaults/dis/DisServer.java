package com.galmetra.android.defaults.dis;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * A server on this machine that AppEnvConstants points the app's services at: each path (after
 * "/app/") answers the app's response envelope around the JSON given for it, every other path
 * answers 404. Keeps the request bodies of each path, one a line.
 */
public final class DisServer {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    public DisServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/app/", "");
            requests.merge(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), (a, b) -> a + "\n" + b);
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
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/app/";
    }

    /** Answers {@code path} with code 1001 and {@code resultJson} as the result. */
    public DisServer answer(String path, String resultJson) {
        answers.put(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
        return this;
    }

    /** Answers {@code path} with {@code body} as it is, without the envelope. */
    public DisServer answerRaw(String path, String body) {
        answers.put(path, body);
        return this;
    }

    /** This server's address of {@code path}. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/app/" + path;
    }

    public void stop() {
        server.stop(0);
        AppEnvConstants.host = AppEnvConstants.DEFAULT_HOST;
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/app/";
    }

    /** Runs the main looper (its clock too) until the condition holds; answers come back on it from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps a view as a user does after a pause: the app's two click guards (ButterKnife's and
     * TbcFastClickUtil's) keep static state that a quick earlier tap, in this test or one before it,
     * may have left closed.
     */
    public static void tap(View view) throws Exception {
        Field butterKnife = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        butterKnife.setAccessible(true);
        butterKnife.setBoolean(null, true);
        Field lastClick = TbcFastClickUtil.class.getDeclaredField("mLastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every shown TextView under {@code view}, one a line. */
    public static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
