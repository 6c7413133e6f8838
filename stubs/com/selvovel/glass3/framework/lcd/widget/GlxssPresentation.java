// Stand-in for the glasses SDK's GlxssPresentation: a presentation showing one view on the
// glasses' display.
package com.selvovel.glass3.framework.lcd.widget;

import android.app.Presentation;
import android.content.Context;
import android.view.Display;
import android.view.View;

public class GlxssPresentation extends Presentation {
    public GlxssPresentation(Context context, Display display, View view) {
        super(context, display);
        setContentView(view);
    }
}
