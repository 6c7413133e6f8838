// Stand-in for Umeng push's UmengNotifyClickActivity: a plain activity; onMessage is the hook for a message
// handed over by a vendor push channel, and with no push channel here none is handed over.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

public class UmengNotifyClickActivity extends Activity {

    public void onMessage(Intent intent) {
    }
}
