// Stand-in for the glasses SDK's DisplayUtils: a virtual display drawing into the glasses' capture
// surface, and a presentation showing a view on it.
package com.selvovel.glass3.framework.lcd.utils;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;

import com.selvovel.glass3.framework.lcd.listener.IOnRequestCaptureListener;
import com.selvovel.glass3.framework.lcd.widget.GlxssPresentation;

public class DisplayUtils {
    public static VirtualDisplay getVirtualDisplay(Context context, Surface surface, IOnRequestCaptureListener listener) {
        DisplayManager displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return displayManager.createVirtualDisplay("glxss", metrics.widthPixels, metrics.heightPixels,
                metrics.densityDpi, surface, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
    }

    public static GlxssPresentation createPresentation(Context context, View view, VirtualDisplay virtualDisplay) {
        if (virtualDisplay == null) {
            return null;
        }
        return new GlxssPresentation(context, virtualDisplay.getDisplay(), view);
    }
}
