package com.galmetra.android.defaults;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.init.InitCenter;
import com.galmetra.android.mc.comp.listview.TbcFastClickUtil;
import com.galmetra.lib.base.api.UrlConstant;
import com.galmetra.lib.base.utils.FastClickUtil;
import com.galmetra.lib.base.utils.TbcSPUtils;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app's server on this machine, one for the whole test run (some modules keep the Retrofit base
 * URL they were first built with). {@link #start()} empties it and points the app at it: the app API
 * (AppEnvConstants.baseUrl, .../app/), the biz API (UrlConstant.BASE_URL, .../biz-oim/) and the live
 * service (.../vss/). A path, after one of those prefixes, answers the body given for it; other
 * paths answer 404. It keeps the last request body of each path, and every path and call in order.
 * Also holds the static helpers the screen tests share: waiting on the main looper, taps, and
 * reading what a screen shows.
 */
public final class AppTestServer {
    /**
     * Created lazily by start(), which is synchronized, and then reused with its state cleared.
     */
    private static AppTestServer instance;
    private final int port;
    /**
     * Reply body for each path after the prefix is stripped, filled by raw() and read on the
     * server thread.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Body for paths that have no entry in answers; null makes those paths answer 404.
     */
    private volatile String otherwise;
    /** The last request body each path got. */
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    /** The paths asked for, in order. */
    public final List<String> paths = new CopyOnWriteArrayList<>();
    /** Every call in order, as its path, a space and its request body. */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    private AppTestServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Strips the leading slash and at most one app/, biz-oim/ or vss/ segment, so
            // "/biz-oim/user/get" and "/user/get" both become "user/get" and share one answer.
            String path = exchange.getRequestURI().getPath().replaceFirst("^/((app|biz-oim|vss)/)?", "");
            // Reads the whole body before replying; a GET records "".
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Recording happens before the reply is chosen, so a request that gets a 404 still
            // shows up in requests, paths and calls.
            requests.put(path, request);
            paths.add(path);
            calls.add(path + " " + request);
            String body = answers.getOrDefault(path, otherwise);
            byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // HttpServer treats -1 as "no body" and 0 as chunked, so an empty answer such as
            // raw(p, "") is sent as 200 with no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            // Closing the response stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Read after start() because the system chose the port.
        port = server.getAddress().getPort();
    }

    /**
     * The server, with no answers and no requests yet, and the app pointed at it again (each start
     * of MainApplication restores the startup setting). A click in the test before must not count
     * as a double tap on this test's first click, so FastClickUtil's guard is reset too.
     */
    public static synchronized AppTestServer start() throws IOException {
        if (instance == null) {
            instance = new AppTestServer();
        }
        instance.answers.clear();
        instance.otherwise = null;
        instance.requests.clear();
        instance.paths.clear();
        instance.calls.clear();
        AppEnvConstants.host_header = "http://";
        AppEnvConstants.host = "127.0.0.1:" + instance.port;
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
        UrlConstant.INSTANCE.setBASE_URL(instance.address());
        // FastClickUtil.lastClickTime is reset to 0 so that no earlier click is in range.
        setStatic(FastClickUtil.class, "lastClickTime", 0L);
        return instance;
    }

    /** Answers {@code path} with the app API's envelope: code 1001 and {@code resultJson} as the result. */
    public AppTestServer answer(String path, String resultJson) {
        // resultJson is spliced in unquoted and must itself be JSON: answer("a", "[]") gives
        // {"code":1001,"msg":"","result":[]}.
        return raw(path, "{\"code\":1001,\"msg\":\"\",\"result\":" + resultJson + "}");
    }

    /** Answers {@code path} with the biz API's envelope: code 1001 and {@code bizResultJson} as the bizResult. */
    public AppTestServer biz(String path, String bizResultJson) {
        return raw(path, "{\"code\":1001,\"msg\":\"\",\"bizResult\":" + bizResultJson + "}");
    }

    /** Answers {@code path} with the live service's envelope: code, msg and data (JSON). */
    public AppTestServer vss(String path, int code, String msg, String dataJson) {
        // msg is placed between quotes as it is, so it must hold no quote or backslash for the
        // body to stay JSON.
        return raw(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + dataJson + "}");
    }

    /** Answers {@code path} with the error code and message the server gives. */
    public AppTestServer fail(String path, int code, String msg) {
        // The result is always null, so only code and msg carry the failure.
        return raw(path, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"result\":null}");
    }

    /** Answers {@code path} with {@code body} as it is (a file to download, an error reply), without an envelope. */
    public AppTestServer raw(String path, String body) {
        // A later call for the same path replaces the earlier body.
        answers.put(path, body);
        return this;
    }

    /** Answers every path given no answer with an empty success (code 1001, no result) instead of 404. */
    public AppTestServer answerOthersEmpty() {
        otherwise = "{\"code\":1001,\"msg\":\"\",\"result\":null}";
        return this;
    }

    /** This server's address, "http://127.0.0.1:port" (the login's corp code may be one). */
    public String address() {
        return "http://127.0.0.1:" + port;
    }

    /** This server's address of {@code path}, which it answers as it answers {@code path} under app/. */
    public String url(String path) {
        // Only the leading slash is stripped from such a path, so url("f.zip") is answered by
        // raw("f.zip", ...).
        return address() + "/" + path;
    }

    /** Every request body {@code path} got, in order, one a line ("" if none). */
    public String sent(String path) {
        StringBuilder bodies = new StringBuilder();
        for (String call : calls) {
            // The trailing space in the match keeps "login" from matching calls to "loginx".
            if (call.startsWith(path + " ")) {
                // Strips the path and its space, and puts a newline between bodies only, so two
                // calls give "b1\nb2".
                bodies.append(bodies.length() == 0 ? "" : "\n").append(call.substring(path.length() + 1));
            }
        }
        return bodies.toString();
    }

    /**
     * The test is done with the server: the app's server setting goes back to the startup one, and
     * the app's settings store, which outlives the test application, back to a fresh install's.
     */
    public void stop() {
        // Clears the settings store first, then initEnvConfig restores the startup server setting.
        TbcSPUtils.getSP().clear();
        InitCenter.initEnvConfig();
    }

    /** An address on this machine where nothing listens: no server. */
    public static String closedAddress() throws IOException {
        // Port 0 gets a free port, and the socket is closed when the try block ends, so nothing
        // listens there once the address is returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /**
     * Runs the main looper (its clock too) until no request has come in for a while, so the
     * answers are in: about 3 s while none has come yet, about 0.7 s after the last one.
     */
    public void settle() throws InterruptedException {
        // Counts only requests that arrive after this call.
        int start = paths.size();
        int seen = start;
        // Each round moves the looper clock 50 ms and sleeps 20 ms. The loop stops after 40 quiet
        // rounds while no request has arrived, after 10 once one has, or after 250 rounds in any
        // case.
        for (int i = 0, quiet = 0; i < 250 && quiet < (seen == start ? 40 : 10); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            // A new request resets quiet, so a request in round 5 followed by silence ends the
            // loop at round 15.
            quiet = paths.size() == seen ? quiet + 1 : 0;
            seen = paths.size();
        }
    }

    /** Starts {@code screen} with {@code intent} set to open it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at screen, and setup() runs the activity through create,
        // start and resume.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Starts {@code screen} with {@code intent} as it is, then runs the main looper about 5 s so its first answers are in. */
    public static <T extends Activity> T openAndWait(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The condition never holds, so this always runs all 250 rounds: about 5 s of real sleep
        // and 12.5 s on the looper clock.
        waitFor(() -> false);
        return activity;
    }

    /** Starts {@code screen} with {@code intent} as it is, then {@link #settle()}s. */
    public <T extends Activity> T openAndSettle(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper (its clock too) until the condition holds; answers come back on it from io threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop stops at the first round where the condition holds, or after 250 rounds without
        // failing.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // Runs whatever the last round left due at the current clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * As {@link #waitFor(BooleanSupplier)}, then fails the test with {@code what} if the condition
     * did not hold (it is not asked again: it may take what it checks, as getNextStartedActivity does).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        // A one-element array lets the lambda store its result; only the value from the last round
        // is asserted.
        boolean[] held = {false};
        try {
            waitFor(() -> held[0] = condition.getAsBoolean());
        } catch (InterruptedException e) {
            // Turns the checked interrupt into a test failure so that callers need no throws
            // clause.
            throw new AssertionError(e);
        }
        assertTrue(what, held[0]);
    }

    /**
     * Taps a view as a user does after a pause: the app's two click guards (ButterKnife's and
     * TbcFastClickUtil's) keep static state that a quick earlier tap, in this test or one before it,
     * may have left closed.
     */
    public static void tap(View view) throws Exception {
        // ButterKnife's class is looked up by name, and a missing class surfaces as
        // ClassNotFoundException from tap.
        setStatic(Class.forName("butterknife.internal.DebouncingOnClickListener"), "enabled", true);
        // Half of Long.MIN_VALUE makes the elapsed time huge without the subtraction "now minus
        // this" overflowing, as it would with Long.MIN_VALUE itself.
        setStatic(TbcFastClickUtil.class, "mLastClickTime", Long.MIN_VALUE / 2);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as the user makes it, 850 ms after the last: the app drops taps that come within 800 ms of the last one. */
    public static void tapAfterPause(View view) throws InterruptedException {
        // Real time is used because the guard it waits out is measured in real time here.
        Thread.sleep(850);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app last started and no test has taken yet. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The TextView under {@code root} (shown or not) whose text is exactly {@code text}, or null. */
    public static TextView findText(View root, String text) {
        // The root is checked before its children, depth first, so the first match in child order
        // wins; contentEquals compares the text's characters whatever CharSequence type holds
        // them.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of every shown TextView under {@code view}, one a line. */
    public static String shownText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Both INVISIBLE and GONE skip the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Every text, the last one included, ends with '\n'.
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The shown views (after a layout pass of {@code root} at 480x2400) whose text is {@code text}. */
    public static List<View> shown(View root, String text) {
        List<View> visible = new ArrayList<>();
        // The tall height lets lists create rows further down before isShown() checks that the
        // view and its parents are visible.
        for (View view : withText(root, 2400, text)) {
            if (view.isShown()) {
                visible.add(view);
            }
        }
        return visible;
    }

    /** Lays the screen out at 480x800 until a view shows {@code text} (list rows exist only once laid out). */
    public static void waitForText(View root, String text) throws InterruptedException {
        // Gives up silently after 250 rounds; callers assert on the result afterwards.
        waitFor(() -> !withText(root, 800, text).isEmpty());
    }

    /** The views under {@code root}, laid out 480 wide and {@code height} high, whose text is {@code text}. */
    private static ArrayList<View> withText(View root, int height, String text) {
        // A measure and layout at a fixed size makes adapter views create their rows even though
        // no window draws them.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, height);
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case,
        // and not only exact text.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** Sets the static field {@code name} of {@code type}, private or not, to {@code value}. */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField searches only type itself, not its superclasses; a missing field
            // becomes an IllegalStateException.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
