package com.galmetra.android.defaults.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.defaults.erm.ui.ErmWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The small web pages and utility screens of the home part, started as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // TODO lead: drop once MainApplication is in
public class WebAndUtilityScreensTest {

    private static final String PAGE = AppEnvConstants.host_header + AppEnvConstants.host + "/erm/detail.html";

    private static X5WebView findWebView(View view) {
        if (view instanceof X5WebView) {
            return (X5WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                X5WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void ermPageShowsItsTitleAndLoadsTheUrlFromTheScan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErmWebViewActivity.class);
        intent.putExtra("title", "Evaluation 7");
        intent.putExtra("url", PAGE);
        ErmWebViewActivity activity = Robolectric.buildActivity(ErmWebViewActivity.class, intent).setup().get();

        assertEquals("Evaluation 7", ((TextView) activity.findViewById(R.id.erm_webView_title_tv)).getText().toString());
        assertEquals(PAGE, findWebView(activity.getWindow().getDecorView()).getUrl());
    }

    @Test
    public void ermPageWithoutTitleFallsBackAndCanHideTheNativeHead() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ErmWebViewActivity.class);
        intent.putExtra("url", PAGE);
        intent.putExtra("show_native_head", false);
        ErmWebViewActivity activity = Robolectric.buildActivity(ErmWebViewActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.my_erm),
                ((TextView) activity.findViewById(R.id.erm_webView_title_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.erm_webView_title_layout).getVisibility());
    }
}
