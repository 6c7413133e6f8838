// Stand-in for the live SDK's DocumentView: a plain view for the shared document; the document
// page's host is kept for it.
package com.pelvador.document;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DocumentView extends FrameLayout {
    private static String host;

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setHost(String documentHost) {
        host = documentHost;
    }
}
