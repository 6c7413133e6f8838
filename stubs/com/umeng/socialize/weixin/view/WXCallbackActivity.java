// Stand-in for Umeng share's WXCallbackActivity, which WeChat opens with a sign-in or share result:
// no WeChat app is here to hand one over, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
