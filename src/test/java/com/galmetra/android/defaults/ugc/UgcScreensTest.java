package com.galmetra.android.defaults.ugc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.ugc.ui.UgcHelpAcitivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The user-made content screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // TODO lead: drop once MainApplication is in
public class UgcScreensTest {

    @Before
    public void preferences() {
        // MainApplication sets the preferences up; the plain application here does not.
        TbcSharedpreferences.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void helpPagesThroughItsPicturesAndIsNotShownAgain() {
        UgcHelpAcitivity activity = Robolectric.buildActivity(UgcHelpAcitivity.class).setup().get();
        View image = activity.findViewById(R.id.ugc_help_image);
        View go = activity.findViewById(R.id.ugc_help_activity_go_btn);
        assertNotNull(image.getBackground());
        assertEquals(View.VISIBLE, go.getVisibility());

        go.performClick();
        assertEquals(View.GONE, go.getVisibility());
        image.performClick();
        image.performClick();
        assertFalse(activity.isFinishing());
        assertTrue(TbcSharedpreferences.get("ugc_hrlp_first", true));

        image.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(TbcSharedpreferences.get("ugc_hrlp_first", true));
    }
}
