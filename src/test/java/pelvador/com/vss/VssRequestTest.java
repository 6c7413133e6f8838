/*
 * Tests the room SDK managers' HTTP calls against AppTestServer, whose vss method answers a path
 * with a code, a message and data. Each test starts its own server and sets its answers before
 * making a call. Result records which callback ran and what it received, and send wraps the chat
 * call and waits until either callback has fired.
 */
package pelvador.com.vss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmetra.android.defaults.AppTestServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pelvador.com.vss.data.ResponseRoomInfo;
import pelvador.com.vss.module.chat.VssChatManger;
import pelvador.com.vss.module.lottery.VssLotteryManger;
import pelvador.com.vss.module.room.VssRoomManger;

/**
 * The room module's HTTP calls: a form body to the service, code 200 hands on the data, any other
 * code hands on the service's code and message, and a failed request ends with -1.
 */
@RunWith(RobolectricTestRunner.class)
public class VssRequestTest {

    /**
     * Either callback sets done, so waiting ends on success or on error; fields the other path
     * would fill keep their defaults, which is how a refused call shows null data.
     */
    private static class Result implements CallBack<String> {
        boolean done;
        String data;
        int code;
        String msg;

        @Override
        public void onSuccess(String data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            code = errorCode;
            msg = errorMsg;
            done = true;
        }
    }

    private Result send(String body) throws InterruptedException {
        Result result = new Result();
        VssChatManger.getInstance().chatCustomSend(body, result);
        // Returns once either callback has fired.
        AppTestServer.waitFor(() -> result.done);
        // A call that never reached a callback fails here with the message "call finished".
        assertTrue("call finished", result.done);
        return result;
    }

    @Test
    public void replyCodeDecidesBetweenDataAndServiceError() throws Exception {
        // The data is the JSON string "sent", which onSuccess receives without quotes.
        AppTestServer server = AppTestServer.start().vss("chat/custom-send", 200, "", "\"sent\"");
        Result ok = send("hello");
        assertEquals("sent", ok.data);
        assertTrue(server.requests.get("chat/custom-send").contains("body=hello"));
        // The form body carries the text as body and also client=android.
        assertTrue(server.requests.get("chat/custom-send").contains("client=android"));

        // Setting the same path again replaces its answer with code 403 and a message.
        server.vss("chat/custom-send", 403, "room closed", "null");
        Result refused = send("hello");
        assertNull(refused.data);
        assertEquals(403, refused.code);
        assertEquals("room closed", refused.msg);
    }

    @Test
    public void lotteryCountReachesTheCaller() throws Exception {
        AppTestServer.start().vss("lottery/count", 200, "", "12");
        Result result = new Result();
        VssLotteryManger.getInstance().lotteryCount("1", result);
        AppTestServer.waitFor(() -> result.done);
        // The numeric data 12 reaches the caller as the string "12".
        assertEquals("12", result.data);
    }

    @Test
    public void sdkReportsTheTokenAndRoomOfTheEnteredRoom() throws Exception {
        AppTestServer.start().vss("room/get", 200, "", "{\"channel_id\":\"ch-1\",\"paas_access_token\":\"pt-1\"}");
        boolean[] done = new boolean[1];
        VssRoomManger.getInstance().enterRoom("vss-1", "r1", new CallBack<ResponseRoomInfo>() {
            @Override
            public void onSuccess(ResponseRoomInfo data) {
                done[0] = true;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                done[0] = true;
            }
        });
        // Either callback ends the wait, so the checks below do not depend on which one ran.
        AppTestServer.waitFor(() -> done[0]);
        // The token and room id stored in VssSdk are the ones passed to enterRoom, not values from
        // the answer.
        assertEquals("vss-1", VssSdk.getVssToken());
        assertEquals("r1", VssSdk.getRoomId());
        VssRoomManger.leaveRoom();
    }

    @Test
    public void failedRequestEndsWithMinusOne() throws Exception {
        // No answer is set, so chat/custom-send gets a 404 and the call ends with code -1 and a
        // message containing 404.
        AppTestServer.start();
        Result failed = send("hello");
        assertEquals(-1, failed.code);
        assertTrue(failed.msg.contains("404"));
    }
}
