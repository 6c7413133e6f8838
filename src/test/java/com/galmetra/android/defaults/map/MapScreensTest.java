package com.galmetra.android.defaults.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.map.ui.dialog.MapStageUpgradedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The learning-map screens and their dialogs, started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // TODO lead: drop once MainApplication is in
public class MapScreensTest {

    @Test
    public void upgradeDialogConfirmClosesItAndReportsTheConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        MapStageUpgradedDialog dialog = new MapStageUpgradedDialog(activity);
        final StringBuilder calls = new StringBuilder();
        dialog.setOnConfirmBtnClick(new MapStageUpgradedDialog.OnConfirmBtnClick() {
            @Override
            public void onCancelsBtnClick() {
                calls.append("cancel");
            }

            @Override
            public void onConfirmBtnClick() {
                calls.append("confirm");
            }
        });
        dialog.show();
        assertTrue(dialog.isShowing());

        ((Button) dialog.findViewById(R.id.map_stage_congratulate_upgrade_dialog_ok_btn)).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("confirm", calls.toString());
    }
}
