/*
 * setText lays out the whole text, then a posted check counts its lines; only for long text does
 * it show the switch and apply the stored state through showExpandStatus. isExpand survives
 * setText, and setExpand only stores it, so a reused view needs setExpand before setText.
 */
package com.galmetra.android.defaults.dis.view;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;

/**
 * A post's text. Text longer than MAX_LINES lines shows collapsed to MAX_LINES lines with a
 * "full text" switch under it; the switch opens it out ("collapse" closes it again) and tells the
 * status listener. Shorter text shows whole, without the switch. The topic and link spans in the
 * text are clickable.
 */
public class ExpandTextView extends LinearLayout {

    public static final int MAX_LINES = 6;

    private final TextView contentText;
    private final TextView textPlus;
    /**
     * Kept across setText calls; it changes the display only through showExpandStatus.
     */
    private boolean isExpand;
    private ExpandStatusListener expandStatusListener;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.dis_layout_expand_text_view, this);
        contentText = findViewById(R.id.dis_expand_content_text);
        textPlus = findViewById(R.id.dis_expand_text_plus);
        // Without a movement method, the spans in the text would not react to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        textPlus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                showExpandStatus();
                if (expandStatusListener != null) {
                    expandStatusListener.statusChange(isExpand);
                }
            }
        });
    }

    public void setText(CharSequence content) {
        // The whole text is laid out first, so its line count tells whether it needs the switch.
        contentText.setMaxLines(Integer.MAX_VALUE);
        contentText.setText(content);
        textPlus.setVisibility(View.GONE);
        // The check runs after layout, when getLineCount reflects the text; before layout it would
        // report 0. Eight lines show the switch and, unless the text is expanded, cut it to six
        // lines; exactly six lines show no switch.
        contentText.post(new Runnable() {
            @Override
            public void run() {
                // Short text keeps the unlimited line count set above, whatever isExpand says.
                if (contentText.getLineCount() > MAX_LINES) {
                    textPlus.setVisibility(View.VISIBLE);
                    showExpandStatus();
                }
            }
        });
    }

    private void showExpandStatus() {
        if (isExpand) {
            contentText.setMaxLines(Integer.MAX_VALUE);
            textPlus.setText(R.string.dis_expand_text_collapse);
        } else {
            contentText.setMaxLines(MAX_LINES);
            textPlus.setText(R.string.dis_expand_text_full);
        }
    }

    /**
     * Stores the state without redrawing; it shows at the next setText check or the next tap on
     * the switch.
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setExpandStatusListener(ExpandStatusListener listener) {
        this.expandStatusListener = listener;
    }

    /**
     * Told the new state after each tap, once the line limit has been applied.
     */
    public interface ExpandStatusListener {
        void statusChange(boolean isExpand);
    }
}
