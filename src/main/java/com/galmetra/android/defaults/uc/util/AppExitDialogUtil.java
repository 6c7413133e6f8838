/*
 * Shows a modal exit confirmation. Its title comes from a string resource with the app name
 * inserted. Choosing the second button exits through AppCommonUtil and then clears all web view
 * cookies; either button closes the dialog.
 */
package com.galmetra.android.defaults.uc.util;

import android.app.Activity;
import android.app.Dialog;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.tencent.smtt.sdk.CookieManager;

public class AppExitDialogUtil {
    /**
     * Description 退出App弹出框
     */
    public static void showExitDialog(final Activity activity){
        String tips = ResourcesUtils.getString(R.string.app_exit_tips,ResourcesUtils.getString(R.string.app_name));//提示对话框内容
        new TbcDialog.Builder()
                .context(activity)
                .setTitle(tips)
                .setBtnList(new int[]{R.string.app_cancel,R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String item, int position, Dialog dialog) {
                        // 1 为“确定”按钮
                        if(position == 1){
                            AppCommonUtil.exitApp(activity);
                            // Runs after exitApp, so clearing cookies depends on that call
                            // returning.
                            CookieManager.getInstance().removeAllCookie();
                        }
                        // Dismissed for any position, including cancel.
                        dialog.dismiss();        
                    }
                })
                .setShadow(true)
                .build()
                .show();
    }
}
