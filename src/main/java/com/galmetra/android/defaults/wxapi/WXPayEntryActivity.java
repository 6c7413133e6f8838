/*
 * Closes itself as soon as it is created.
 */
package com.galmetra.android.defaults.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * Callback activity that WeChat opens after a payment. The pay flow (TbcJavascriptInterface) keeps
 * its order number in preferences and reads no result here, so the screen just closes.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() right after super.onCreate means no layout is ever set, and the activity leaves
        // at once.
        finish();
    }
}
