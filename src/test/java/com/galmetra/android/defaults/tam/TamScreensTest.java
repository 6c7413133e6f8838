package com.galmetra.android.defaults.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.tam.ui.TamActivityNoJoinActivity;
import com.galmetra.android.defaults.tam.ui.TamActivitySignEmptyAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The training-activity screens that are in the build: each starts with its layout and shows its
 * message; back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class TamScreensTest {

    @Test
    public void notJoinedScreenTellsTheUserAndClosesOnBack() {
        TamActivityNoJoinActivity activity =
                Robolectric.buildActivity(TamActivityNoJoinActivity.class).setup().get();

        assertShown(activity.getWindow().getDecorView(), activity.getString(R.string.tam_sign_no_join));
        activity.findViewById(R.id.return_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptySignPageSaysNoSignInIsOpenAndBackClosesTheSignScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TamActivitySignEmptyAppFragment fragment = TamActivitySignEmptyAppFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertShown(fragment.getView(), host.getString(R.string.tam_sign_empty));
        fragment.getView().findViewById(R.id.return_btn).performClick();
        assertTrue(host.isFinishing());
    }

    private static void assertShown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertTrue(found.get(0).isShown());
    }
}
