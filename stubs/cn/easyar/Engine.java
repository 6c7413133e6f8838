// Stand-in for the EasyAR SDK's Engine: there is no AR engine here, so initialisation fails.
package cn.easyar;

import android.app.Activity;

public class Engine {

    public static boolean initialize(Activity activity, String licenseKey) {
        return false;
    }
}
