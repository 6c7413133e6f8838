/*
 * Checks the study-progress and size-formatting helpers against fixed inputs: the two-screen rate,
 * the one-screen rate, and the unit chosen for a byte count.
 */
package com.galmetra.android.defaults.els;

import static org.junit.Assert.assertEquals;

import com.galmetra.android.defaults.els.util.ElsMobileUtil;
import com.galmetra.android.defaults.els.util.MemorySpaceCheck;

import org.junit.Test;

/**
 * The rules the study-record and download jobs rest on: the progress rates the players' saves
 * record, and the sizes the download screen shows.
 */
public class ElsStudyRulesTest {

    @Test
    public void twoScreenRateCountsAgainstTheShorterOfPlanAndLength() {
        // plan 600 s of a 300 s video: watching 150 s is half of it
        assertEquals(50f, ElsMobileUtil.getTwoScreenStudyRate(300, 150, 600L), 0.001f);
        // The shorter of length 300 and plan 200 is 200, and 400 watched is more than that, so the
        // rate is capped at 100.
        assertEquals(100f, ElsMobileUtil.getTwoScreenStudyRate(300, 400, 200L), 0.001f);
        // With no plan the rate is expected to be 100, even for a single second watched.
        assertEquals(100f, ElsMobileUtil.getTwoScreenStudyRate(300, 1, null), 0.001f);
    }

    @Test
    public void oneScreenRateIsTimeOverMinimumTimeCappedAtHundred() {
        // 30000 over a minimum of 120000 is 0.25, so the rate is 25.
        assertEquals(25f, ElsMobileUtil.getOneScreenStudyRate(30000, 120000.0), 0.001f);
        // 200000 exceeds the 120000 minimum, and the result is capped at 100 rather than reaching
        // about 167.
        assertEquals(100f, ElsMobileUtil.getOneScreenStudyRate(200000, 120000.0), 0.001f);
        // With no minimum time the rate is expected to be 100.
        assertEquals(100f, ElsMobileUtil.getOneScreenStudyRate(1, null), 0.001f);
    }

    @Test
    public void sizesUseTheLargestUnitAtLeastOne() {
        assertEquals("0B", MemorySpaceCheck.getFormatSize(0));
        // 1023 stays in bytes because it is below 1024.
        assertEquals("1023B", MemorySpaceCheck.getFormatSize(1023));
        // 1536 / 1024 = 1.5, which is printed with two decimals.
        assertEquals("1.50KB", MemorySpaceCheck.getFormatSize(1536));
        assertEquals("2.00GB", MemorySpaceCheck.getFormatSize(2L * 1024 * 1024 * 1024));
    }
}
