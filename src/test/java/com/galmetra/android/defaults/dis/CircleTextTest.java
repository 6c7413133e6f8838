/*
 * Checks three circle text views on one activity built for each test instance.
 * UrlUtils.formatUrlString must mark http and https links as URLSpans, and ExpandTextView must
 * show and toggle its full-text switch. PraiseListView must map a tap on a name to that name's
 * index. laidOut places a view in a FrameLayout and idles the main looper, so the view's layout
 * exists before text positions are measured.
 */
package com.galmetra.android.defaults.dis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.domain.ColleagueComment;
import com.galmetra.android.defaults.dis.util.UrlUtils;
import com.galmetra.android.defaults.dis.view.ExpandTextView;
import com.galmetra.android.defaults.dis.view.PraiseListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The text rules of a circle post: links found in the text, long text collapsed behind a
 * full-text switch, and praise names that answer a tap by their position.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTextTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <V extends View> V laidOut(V view) {
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FrameLayout root = new FrameLayout(activity);
        // The fixed width of 400 pixels with wrapping height decides where lines break, which the
        // tap coordinates depend on.
        root.addView(view, new FrameLayout.LayoutParams(400, FrameLayout.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Runs the posted layout work so getLayout, line counts and visibility reflect a laid out
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    @Test
    public void linksAreFoundUpToWhereTheTextGoesOn() {
        // The second link ends where non-space text follows directly, so its span must stop at the
        // end of the path. For the first link, the span's URL and the text it covers must both be
        // the whole link.
        Spanned text = UrlUtils.formatUrlString("看 https://example.org/a?b=1 和 http://x.cn/p说明");
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, spans.length);
        assertEquals("https://example.org/a?b=1", spans[0].getURL());
        assertEquals("https://example.org/a?b=1", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals("http://x.cn/p", spans[1].getURL());

        // www without a scheme is not made a link, and null input gives an empty Spanned instead
        // of failing.
        Spanned plain = UrlUtils.formatUrlString("no link www here");
        assertEquals(0, plain.getSpans(0, plain.length(), URLSpan.class).length);
        assertEquals("", UrlUtils.formatUrlString(null).toString());
    }

    @Test
    public void longTextCollapsesBehindTheSwitchAndOpensOnIt() {
        ExpandTextView view = laidOut(new ExpandTextView(activity));
        final List<Boolean> told = new ArrayList<>();
        view.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
            @Override
            public void statusChange(boolean isExpand) {
                told.add(isExpand);
            }
        });
        TextView content = view.findViewById(R.id.dis_expand_content_text);
        TextView textPlus = view.findViewById(R.id.dis_expand_text_plus);

        // The test relies on eight lines being more than ExpandTextView.MAX_LINES, so the switch
        // must show and the content must be capped.
        view.setText("line\nline\nline\nline\nline\nline\nline\nline");
        // The line count is known only after layout, so the looper is idled before the switch is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, textPlus.getVisibility());
        assertEquals(ExpandTextView.MAX_LINES, content.getMaxLines());
        assertEquals(activity.getString(R.string.dis_expand_text_full), textPlus.getText().toString());

        // A click expands the content: max lines becomes Integer.MAX_VALUE, the switch shows the
        // collapse text, and the listener is told true exactly once.
        textPlus.performClick();
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals(activity.getString(R.string.dis_expand_text_collapse), textPlus.getText().toString());
        assertEquals(Arrays.asList(true), told);

        // Short text must hide the switch again once it is laid out.
        view.setText("short");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, textPlus.getVisibility());
    }

    @Test
    public void aTapOnAPraiseNameTellsItsPositionAndATapBesideThemPassesOn() {
        PraiseListView view = laidOut(new PraiseListView(activity));
        final List<Integer> clicked = new ArrayList<>();
        view.setOnItemClickListener(new PraiseListView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                clicked.add(position);
            }
        });
        view.setDatas(Arrays.asList(praise("Ann"), praise("Bob")));
        shadowOf(Looper.getMainLooper()).idle();
        // Names are joined with a comma and a space, so in "Ann, Bob" the second name starts at
        // character 5.
        assertEquals("Ann, Bob", view.getText().toString());

        Layout layout = view.getLayout();
        // getPrimaryHorizontal(6) is the left edge of the second letter of the second name, and 2
        // more pixels land inside it. The padding is added because layout coordinates start inside
        // the padding.
        float bobX = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(6) + 2;
        float y = view.getTotalPaddingTop() + layout.getLineBaseline(0) - 2;
        tap(view, bobX, y);
        // The listener must report index 1, the position of the second praise in the list.
        assertEquals(Arrays.asList(1), clicked);

        // isPassToTv must be false after a tap that hit a name.
        CircleMovementMethod method = (CircleMovementMethod) view.getMovementMethod();
        assertFalse(method.isPassToTv());
        // Two pixels from the right edge lies past the end of the text, so no name is hit. The
        // method must flag the tap to be passed on, and the listener must not be called again.
        tap(view, view.getWidth() - 2, y);
        assertTrue(method.isPassToTv());
        assertEquals(Arrays.asList(1), clicked);
    }

    /**
     * Only the nick name is set, since that is all the praise list is expected to show.
     */
    private static ColleagueComment praise(String name) {
        ColleagueComment comment = new ColleagueComment();
        comment.setNickName(name);
        return comment;
    }

    private static void tap(View view, float x, float y) {
        // Both events share one down time and one point, with UP 10 ms after DOWN, making a single
        // short tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
