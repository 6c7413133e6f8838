/*
 * Shows the user's shipping address page from the server in an X5 web view under a fixed title
 * bar. onCreate sets the layout, then initData wires the title and return button and calls
 * initWebView, which loads the page and exposes a JavaScript bridge to it. onDestroy tears the
 * view down. Both the return button and the hardware back key close the screen without stepping
 * back through the page's history.
 */
package com.galmetra.android.defaults.me.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.constants.GlobalH5UrlDefine;
import com.galmetra.android.defaults.app.business.x5.TbcJavascriptInterface;
import com.galmetra.android.defaults.app.business.x5.X5WebView;
import com.galmetra.android.mc.util.AppInfoUtil;

public class MeAddressActivity extends BaseAppCompatActivity {

    private X5WebView add_webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_me_address);
        initData();
    }

    private void initData() {
        ((TextView)findViewById(R.id.webview_title)).setText("收货地址");
        final TextView returnBtn = (TextView) findViewById(R.id.return_btn);
        if (null != returnBtn) {
            returnBtn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view){
                    finish();
                }
            });
        }
        initWebView();
    }


    private void initWebView() {
        add_webView = (X5WebView) findViewById(R.id.address_tbc_webview);
        // The query passes the platform, the app's version name and the current session id, so the
        // page is tied to the logged-in session.
        String url = GlobalH5UrlDefine.wxProtocol+ AppEnvConstants.host+"/imall/html/user/mobile/cardAddress.do"+"?mobileType=android&cloud_version="+ AppInfoUtil.getVersionName()+"&eln_session_id="+MainApplication.getSessionId();
        add_webView.loadUrl(url);
        // Page scripts reach the bridge under the name mobile_android; the bridge is given this
        // activity and the view.
        add_webView.addJavascriptInterface(new TbcJavascriptInterface(MeAddressActivity.this,add_webView), "mobile_android");
    }

    /**
     * 释放WebView资源
     */
    @Override
    protected void onDestroy() {
        // Detaching the view from its parent and its children before destroy(), with super called
        // last, releases the view while the activity is still valid; the null check covers a
        // teardown that happens before initWebView ran.
        if(null != add_webView) {
            ViewParent parent = add_webView.getParent();
            if(null != parent){
                ((ViewGroup)parent).removeView(add_webView);
            }
            add_webView.removeAllViews();
            add_webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
