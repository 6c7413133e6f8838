/*
 * Runs the app's Retrofit stack against a JDK HttpServer on a loopback port that the system
 * chooses. startServer points the shared AppEnvConstants at the server. Each test sets the reply
 * body, then call builds a client that rewrites requests with TransRequestParamIntercepter and
 * parses replies with CustomGsonConverterFactory. call subscribes through RxJavaUtil's transformer
 * and pumps the main looper until the subscriber ends. The handler records the request body, so
 * the tests can compare the JSON that went out.
 */
package com.galmetra.android.defaults.app.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.core.net.ctrl.TransRequestParamIntercepter;
import com.galmetra.android.defaults.app.core.net.domain.AppOpenException;
import com.galmetra.android.defaults.app.core.net.domain.ResponseModel;
import com.galmetra.android.defaults.app.core.net.gsonConverter.CustomGsonConverterFactory;
import com.galmetra.android.defaults.app.core.net.util.RxJavaUtil;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * A service call as every screen makes it: @Query parameters go out as a JSON body, the reply's
 * ResponseModel is unwrapped by RxJavaUtil, and a non-success code ends the call with the server's
 * code and message.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlingTest {

    interface CourseService {
        @GET("course/loadCourseTitle.do")
        Observable<ResponseModel<String>> loadCourseTitle(@Query("courseId") String courseId);
    }

    private HttpServer server;
    /**
     * Each test sets reply before calling. receivedBody is written by the server's handler thread
     * and read by the test once the call has ended.
     */
    private String reply;
    private String receivedBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reports afterwards. A backlog
        // of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            receivedBody = read(exchange.getRequestBody());
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // The declared length must equal the bytes written, because a positive length fixes
            // the size of the response body.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Overwrites the shared static host and baseUrl so every request built from them reaches
        // this server. baseUrl ends in a slash, which Retrofit requires for relative paths.
        AppEnvConstants.host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
        AppEnvConstants.baseUrl = AppEnvConstants.host_header + AppEnvConstants.host + "/" + AppEnvConstants.baseDir + "/";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once and frees its port before the next test.
        server.stop(0);
    }

    @Test
    public void successCodeEmitsTheResultAndSendsQueryAsJsonBody() {
        // With code 1001 the transformer is expected to emit result as the only value and raise no
        // error.
        reply = "{\"code\":1001,\"msg\":\"\",\"result\":\"Safety basics\"}";

        TestSubscriber<String> subscriber = call("c-1");

        subscriber.assertNoErrors();
        subscriber.assertValue("Safety basics");
        // The query parameter must arrive as exactly one JSON object, e.g. courseId=c-1 becomes
        // {"courseId":"c-1"}.
        assertEquals("{\"courseId\":\"c-1\"}", receivedBody);
    }

    @Test
    public void otherCodeEndsWithServerCodeAndMessage() {
        reply = "{\"code\":2000,\"msg\":\"user has no privilege with this course\"}";

        TestSubscriber<String> subscriber = call("c-2");

        subscriber.assertNoValues();
        // The first error must be an AppOpenException. The numeric code comes back as the string
        // "2000", and msg becomes the error cause.
        AppOpenException error = (AppOpenException) subscriber.getOnErrorEvents().get(0);
        assertEquals("2000", error.getErrorCode());
        assertEquals("user has no privilege with this course", error.getErrorCause());
    }

    private TestSubscriber<String> call(String courseId) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(new TransRequestParamIntercepter().intercept(chain.request())))
                .build();
        CourseService service = new Retrofit.Builder().baseUrl(AppEnvConstants.baseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client).build().create(CourseService.class);

        TestSubscriber<String> subscriber = new TestSubscriber<>();
        service.loadCourseTitle(courseId).compose(RxJavaUtil.<String>applySchedulersAndHandleError())
                .subscribe(subscriber);
        // Work posted to the main looper runs only when Robolectric idles it. So the loop keeps
        // idling until a completion or an error arrives, or until ten seconds pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (subscriber.getCompletions() == 0 && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with "call finished" when the deadline passed before the call ended.
        assertTrue("call finished", System.currentTimeMillis() < deadline);
        return subscriber;
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads the whole stream in chunks of up to 512 bytes until read returns -1, then decodes
        // it as UTF-8.
        byte[] buffer = new byte[512];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
