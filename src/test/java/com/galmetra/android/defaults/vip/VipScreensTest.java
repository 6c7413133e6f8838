/*
 * Robolectric tests that open the VIP course list through the app-list launcher, load its rows,
 * open a package's detail screen and remove a package. The tests check both the screens and the
 * JSON bodies the fake server received. setUp starts AppTestServer with a one-row list answer, and
 * tearDown stops it. openList is the shared entry, so every test begins from a loaded list.
 */
package com.galmetra.android.defaults.vip;

import static com.galmetra.android.defaults.AppTestServer.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmetra.android.defaults.AppTestServer;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.AppStatusManager;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.vip.detail.VipCourseDetailActivity;
import com.galmetra.android.defaults.vip.domain.VipCourseInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The VIP courses ("new courses") app from the app list: its paged list, a package's detail with its
 * courses, and removing a package from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class VipScreensTest {

    private AppTestServer api;

    @Before
    public void setUp() throws Exception {
        AppStatusManager.getInstance().setAppStatus(2);
        api = AppTestServer.start();
        // hasNext is false, so the list holds this single page with one row.
        api.answer("xmall/getVipCourseList.do", "{\"rows\":[{\"goodsId\":\"g1\",\"orderItemId\":\"o1\",\"goodsTitle\":\" Leadership pack \","
                + "\"introduce\":\"Six short courses\"}],\"hasNext\":false}");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private VipCourseListActivity openList() throws Exception {
        // A plain activity serves as the context that openDefaultApp launches from; the static
        // nextStarted then yields the intent for the list screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MobileAppUtil.openDefaultApp(host, "els_vip_course", "New courses", "");
        VipCourseListActivity activity = Robolectric.buildActivity(VipCourseListActivity.class, nextStarted()).setup().get();
        // The ListView wraps its adapter in a HeaderViewListAdapter because of its header views;
        // unwrapping it reaches the data rows.
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) activity.findViewById(R.id.vip_courses_list)).getAdapter()).getWrappedAdapter();
        // Rows load off the main thread, so the test waits until the first one exists.
        AppTestServer.waitFor(() -> rows.getItem(0) != null);
        return activity;
    }

    @Test
    public void vipCoursesListAndOpenAPackagesCourses() throws Exception {
        VipCourseListActivity activity = openList();
        ListView list = activity.findViewById(R.id.vip_courses_list);
        // The list request asks for the ALL filter.
        assertTrue(api.requests.get("xmall/getVipCourseList.do").contains("\"filter\":\"ALL\""));
        assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        // Header views come first, so the first data row sits at the position equal to the header
        // count.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
        Intent detail = nextStarted();
        assertEquals("g1", ((VipCourseInfo) detail.getSerializableExtra("vip_course_detail")).getGoodsId());
        // Title and expiry carry trailing spaces here; the detail screen is expected to show them
        // trimmed.
        api.answer("xmall/getGoodsInfo.do", "{\"goodsTitle\":\"Leadership pack \",\"expireTime\":\"2030-01-01 \",\"introduce\":\"Six short courses\","
                + "\"courseList\":[{\"courseId\":\"c1\",\"courseTitle\":\"Giving feedback\"},{\"courseId\":\"c2\",\"courseTitle\":\"Delegating\"}]}");
        VipCourseDetailActivity page = Robolectric.buildActivity(VipCourseDetailActivity.class, detail).setup().get();
        AppTestServer.waitFor(() -> ((RecyclerView) page.findViewById(R.id.vip_course_detail_recycler)).getAdapter().getItemCount() > 0);

        // The detail request carries the goodsId and orderItemId of the clicked row.
        assertEquals("{\"paramMap\":{\"goodsId\":\"g1\",\"orderItemId\":\"o1\"}}", api.requests.get("xmall/getGoodsInfo.do"));
        assertEquals("Leadership pack", ((TextView) page.findViewById(R.id.vip_course_detail_title)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.vip_course_detail_expire)).getText().toString().endsWith("2030-01-01"));
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.vip_course_detail_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void removingAPackageAsksFirstAndThenReloadsTheList() throws Exception {
        VipCourseListActivity activity = openList();
        ListView list = activity.findViewById(R.id.vip_courses_list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // Clearing the recorded requests makes the wait below see only the reload that follows
        // removal, not the first load.
        api.requests.clear();
        api.answer("course/removeGoodsBySelf.do", "{\"goodsId\":\"g1\"}");

        row.findViewById(R.id.vip_course_list_delete).performClick();
        // Removal is sent only after the confirm button in the dialog is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tbc_show_dialog_confirm).performClick();
        AppTestServer.waitFor(() -> api.requests.containsKey("xmall/getVipCourseList.do"));

        // The removal body carries only the row's orderItemId.
        assertEquals("{\"orderItemId\":\"o1\"}", api.requests.get("course/removeGoodsBySelf.do"));
        assertTrue(api.requests.containsKey("xmall/getVipCourseList.do"));
    }
}
