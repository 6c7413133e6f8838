/*
 * Robolectric tests of BridgeWebView in both directions: native calls evaluated as JavaScript on
 * the page, and JSON messages from the page delivered through the send method of the
 * WebViewJavascriptBridgeNative interface. The WebView's shadow records the last evaluated script
 * and the added interfaces, which lets the tests read outgoing calls and inject incoming ones.
 * Messages are matched by callbackId and responseId. Handling runs on the main looper, so each
 * test idles it before asserting.
 */
package com.galmetra.lib.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The exam page loads its paper through callHandler right after loadUrl, and hands the answers
 * back through a registered handler: calls wait for the page, replies reach the typed callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebViewTest {

    /**
     * The handler's declared data type; the page's resultId key is filled into this field, so the
     * field name must match that key.
     */
    public static class Answer {
        String resultId;
    }

    /**
     * These are fields because the anonymous handler and callback assign them, which they could
     * not do with local variables.
     */
    private Answer received;
    private Boolean reply;

    @Test
    public void callsWaitForThePageAndRepliesReachTypedCallbacks() throws Exception {
        BridgeWebView bridge = new BridgeWebView(RuntimeEnvironment.getApplication());
        // getView gives the underlying WebView, whose Robolectric shadow exposes the scripts and
        // the JavaScript interfaces.
        WebView page = (WebView) bridge.getView();
        bridge.registerHandler("submitExamByClick", new BridgeHandler<Answer, Boolean>() {
            @Override
            @SuppressWarnings("unchecked")
            public void handler(Answer data, CallBackFunction<? extends Boolean> function) {
                // The callback parameter is a wildcard type, so it is cast unchecked to pass the
                // Boolean reply true.
                received = data;
                ((CallBackFunction<Boolean>) function).onCallBack(true);
            }
        });

        bridge.callHandler("loadLanguage", "zh_CN", new CallBackFunction<Boolean>() {
            @Override
            public void onCallBack(Boolean data) {
                reply = data;
            }
        });
        // No script has run yet, because the call is held until the page reports it has finished.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());

        // Robolectric loads no page, so the client's onPageFinished is called by hand, and that
        // flushes the held call.
        bridge.getWebViewClient().onPageFinished(bridge, "file:///android_asset/wxExam/index.html");
        String call = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(call, call.contains("\"handlerName\":\"loadLanguage\",\"data\":\"zh_CN\""));
        // The callbackId is generated by the bridge, so it is read out of the script to build the
        // page's reply.
        Matcher callbackId = Pattern.compile("\"callbackId\":\"([^\"]+)\"").matcher(call);
        assertTrue(callbackId.find());

        // The interface object is reached by reflection because its type isn't visible here; send
        // takes one JSON string.
        Object fromPage = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = fromPage.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // A message with a responseId equal to the call's callbackId is routed to the loadLanguage
        // callback with true.
        send.invoke(fromPage, "{\"responseId\":\"" + callbackId.group(1) + "\",\"responseData\":true}");
        // A call from the page with its own callbackId cb_1; its data is a JSON string nested in
        // the JSON, which is parsed into Answer.
        send.invoke(fromPage, "{\"handlerName\":\"submitExamByClick\",\"data\":\"{\\\"resultId\\\":\\\"r1\\\"}\",\"callbackId\":\"cb_1\"}");
        ShadowLooper.idleMainLooper();

        assertEquals(Boolean.TRUE, reply);
        assertEquals("r1", received.resultId);
        // The handler's onCallBack(true) goes back to the page as a response keyed by cb_1.
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\",\"responseData\":true"));
    }

    @Test
    public void dataOfAnotherShapeIsDroppedAndTheNextMessageStillArrives() throws Exception {
        BridgeWebView bridge = new BridgeWebView(RuntimeEnvironment.getApplication());
        WebView page = (WebView) bridge.getView();
        bridge.registerHandler("submitExamByClick", new BridgeHandler<Answer, Boolean>() {
            @Override
            public void handler(Answer data, CallBackFunction<? extends Boolean> function) {
                received = data;
            }
        });
        // This flushes the bridge's startup so that later page messages are handled; the handler
        // here never replies.
        bridge.getWebViewClient().onPageFinished(bridge, "file:///android_asset/wxExam/index.html");

        Object fromPage = shadowOf(page).getJavascriptInterface("WebViewJavascriptBridgeNative");
        Method send = fromPage.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        // the page hands over the bare id where the handler takes an answer object
        send.invoke(fromPage, "{\"handlerName\":\"submitExamByClick\",\"data\":\"r0\"}");
        // Here the data is a JSON object rather than a string, and the bridge converts that form
        // too.
        send.invoke(fromPage, "{\"handlerName\":\"submitExamByClick\",\"data\":{\"resultId\":\"r1\"}}");
        ShadowLooper.idleMainLooper();

        // received ends as r1, which shows the badly shaped first message did not stop the second
        // from reaching the handler.
        assertEquals("r1", received.resultId);
    }
}
