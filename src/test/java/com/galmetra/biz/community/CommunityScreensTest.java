package com.galmetra.biz.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.biz.LocalServer;
import com.galmetra.biz.community.ui.VerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The colleague circle's screens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityScreensTest {
    private LocalServer server;

    @Before
    public void pointAtThisMachine() throws Exception {
        server = new LocalServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void reviewListsTheReviewMessagesByKind() throws Exception {
        server.answer("im/searchImColleagueSystemPage.do", "{\"pageNo\":1,\"pageSize\":10,\"total\":2,\"rows\":["
                + "{\"messageContent\":\"hello\",\"statusType\":1,\"createTime\":0},"
                + "{\"messageContent\":\"with a picture\",\"pictures\":[\"\"],\"statusType\":3,\"createTime\":0}]}");
        Activity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        assertEquals(activity.getString(R.string.biz_community_verify),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.cycle_self_feed);
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(server.requests.get("im/searchImColleagueSystemPage.do").contains("\"pageNo\":1"));
        // text only, then pictures: the adapter picks the row layout from each message
        assertEquals(3, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(1));
    }
}
