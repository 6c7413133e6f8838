/*
 * Hit-tests each touch on a comment TextView against the ClickableSpans in its layout. ACTION_DOWN
 * sets the pressed span, a highlight span inside the text, or a replaced background. release
 * undoes all of these on UP or CANCEL, so every press must end with one of those two events.
 */
package com.galmetra.android.defaults.dis;

import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method of a comment line. A touch that lands on a ClickableSpan (a name, a link) marks
 * the span with clickableSpanBgColor while pressed and clicks it on release; then isPassToTv() is
 * false, so the line's own click listener leaves the touch alone. A touch elsewhere marks the
 * whole line with textViewBgColor while pressed and passes on to the line (isPassToTv() true).
 */
public class CircleMovementMethod extends BaseMovementMethod {

    private final int textViewBgColor;
    private final int clickableSpanBgColor;

    private ClickableSpan pressedSpan;
    private BackgroundColorSpan pressedBgSpan;
    /**
     * Holds the background that was in place before a press missed every span, and release
     * restores it. The value is meaningful only while textViewPressed is true.
     */
    private Drawable textViewBackground;
    private boolean textViewPressed;
    /**
     * Starts true, so the line's own click is allowed before any touch. Each ACTION_DOWN sets it
     * again, and the value holds until the next press.
     */
    private boolean passToTv = true;

    public CircleMovementMethod(int textViewBgColor, int clickableSpanBgColor) {
        this.textViewBgColor = textViewBgColor;
        this.clickableSpanBgColor = clickableSpanBgColor;
    }

    public boolean isPassToTv() {
        return passToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findSpan(widget, buffer, event);
            if (pressedSpan != null) {
                passToTv = false;
                pressedBgSpan = new BackgroundColorSpan(clickableSpanBgColor);
                // EXCLUSIVE_EXCLUSIVE keeps the highlight from growing when text is inserted at
                // its edges. The selection over the same range marks the span while it is pressed.
                buffer.setSpan(pressedBgSpan, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
            } else {
                passToTv = true;
                textViewBackground = widget.getBackground();
                textViewPressed = true;
                widget.setBackgroundColor(textViewBgColor);
            }
            // True only when a span was pressed, telling the TextView that this method handled the
            // event.
            return pressedSpan != null;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The span is captured first because release clears pressedSpan, and the click check
            // below still needs it.
            ClickableSpan span = pressedSpan;
            release(widget, buffer);
            if (span != null) {
                // The click fires only on UP when the release point still lies on the same span.
                // Sliding off the span or a CANCEL only clears the press, although the event is
                // still reported as handled.
                if (action == MotionEvent.ACTION_UP && span == findSpan(widget, buffer, event)) {
                    span.onClick(widget);
                }
                return true;
            }
            return false;
        }
        return pressedSpan != null;
    }

    private void release(TextView widget, Spannable buffer) {
        if (pressedBgSpan != null) {
            buffer.removeSpan(pressedBgSpan);
            pressedBgSpan = null;
        }
        if (textViewPressed) {
            widget.setBackground(textViewBackground);
            textViewPressed = false;
        }
        pressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates. For example, touch x 50 with total left
        // padding 10 and scrollX 0 gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this bound, a touch in the blank area past a line's end would map to that line's
        // last offset and could hit a span ending there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When spans overlap at the offset, only the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
