/*
 * Robolectric tests of rules in lib.base that screens depend on: the current user falling back
 * from memory to stored JSON, function switches read from TbcSPUtils and overridden by fast mode,
 * and date formatting and range checks. GlobalData, TbcSPUtils and FunctionReleaseUtils.INSTANCE
 * are process-wide, so each test sets the state it relies on before asserting.
 */
package com.galmetra.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galmetra.lib.base.bean.UserInfoBean;
import com.galmetra.lib.base.utils.DateUtils;
import com.galmetra.lib.base.utils.FunctionName;
import com.galmetra.lib.base.utils.FunctionReleaseUtils;
import com.galmetra.lib.base.utils.StringFormatUtils;
import com.galmetra.lib.base.utils.TbcSPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LibBaseRulesTest {

    /**
     * After a restart the start screen finds the last user in storage, not in memory.
     */
    @Test
    public void userInfoFallsBackToTheStoredUser() {
        // Both the in-memory user and the stored one are cleared, so the null result shows there
        // is no other source.
        GlobalData.getInstance().setUserInfo((UserInfoBean) null);
        TbcSPUtils.getSP().remove(TbcSPUtils.Constant.currentUser);
        assertNull(GlobalData.getInstance().getUserInfo());

        // Only the stored JSON is written, with no setUserInfo call, so getUserInfo must parse
        // storage when memory is empty.
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.currentUser, "{\"loginName\":\"li.lei\",\"corpCode\":\"demo\"}");
        assertEquals("li.lei", GlobalData.getInstance().getUserInfo().getLoginName());
    }

    /**
     * Functions with a server switch follow it; the reduced fast mode releases none.
     */
    @Test
    public void functionsFollowTheirSwitchAndFastModeReleasesNone() {
        // Setting the same switch to false and then to true shows LINK follows the stored value.
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.isShowLink, false);
        assertFalse(FunctionReleaseUtils.isReleaseFunction(FunctionName.LINK));
        TbcSPUtils.getSP().put(TbcSPUtils.Constant.isShowLink, true);
        assertTrue(FunctionReleaseUtils.isReleaseFunction(FunctionName.LINK));
        // This test sets no switch for WECHAT_SHARE, yet it is released.
        assertTrue(FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE));

        // Fast mode is global state, so the finally block resets it and a failed assert here can't
        // leave it on for later tests.
        FunctionReleaseUtils.INSTANCE.setFastMode(true);
        try {
            assertFalse(FunctionReleaseUtils.isReleaseFunction(FunctionName.LINK));
            assertFalse(FunctionReleaseUtils.isReleaseFunction(FunctionName.WECHAT_SHARE));
        } finally {
            FunctionReleaseUtils.INSTANCE.setFastMode(false);
        }
    }

    /**
     * The add popup names today's week day from the day number; the plan list colours a plan red
     * while today is within its dates, both ends included.
     */
    @Test
    public void dateRulesTheScreensShow() {
        Calendar sunday = Calendar.getInstance();
        // The day is first checked to be a Sunday, so the day-name check below rests on a known
        // day number (Calendar.SUNDAY is 1).
        sunday.set(2024, Calendar.MARCH, 3);
        assertEquals(Calendar.SUNDAY, sunday.get(Calendar.DAY_OF_WEEK));
        assertEquals("Sunday", StringFormatUtils.INSTANCE.formatChinaDayOfWeek(sunday.get(Calendar.DAY_OF_WEEK)));

        // Calendar.getInstance keeps the current time of day, but the yyyy.MM.dd pattern drops it,
        // so the result does not depend on when the test runs.
        assertEquals("2024.03.03", DateUtils.transferLongToDate("yyyy.MM.dd", sunday.getTimeInMillis()));
        // A null time gives an empty string, not an exception.
        assertEquals("", DateUtils.transferLongToDate("yyyy.MM.dd", null));
        // A day equal to the start counts as inside the range; a day after the end does not.
        assertTrue(DateUtils.INSTANCE.isInStartEnd("2024.03.03", "2024.03.03", "2024.03.10"));
        assertFalse(DateUtils.INSTANCE.isInStartEnd("2024.03.11", "2024.03.03", "2024.03.10"));
    }
}
