/*
 * Robolectric tests pin the chat and dialog rules of the watch screen on real views. Each test
 * builds its own activity or view and drives it by clicks, text input, touch events or the main
 * looper's clock. The emoji test works on a Spanned parsed from HTML. The other tests collect
 * listener callbacks into lists and compare those lists at the end, so both the order and the
 * number of callbacks are part of what is checked.
 */
package com.galmetra.android.defaults.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.live.uilibs.util.ExtendTextView;
import com.galmetra.android.defaults.live.uilibs.util.SignInDialog;
import com.galmetra.android.defaults.live.uilibs.util.emoji.EmojiUtils;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputUser;
import com.galmetra.android.defaults.live.uilibs.util.emoji.InputView;
import com.galmetra.android.defaults.live.view.TagCloudView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the watch screen's chat, input and dialogs rest on: emoji codes in messages, the chat input
 * (mentions, empty input, length limit), the sign-in countdown, the notice's close icon and the
 * search history tags.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatRulesTest {

    @Test
    public void emojiCodesBecomeEmojiAndKeepTheMessageStyle() {
        // The message mixes a coloured span, two codes side by side, a lone repeated code and an
        // unknown bracketed code, so replacement, repetition and pass-through are all covered by
        // one input.
        Spanned html = Html.fromHtml("<font color='#0080FF'>Lin</font> hi [微笑][赞] [微笑] [unknown]");

        // The first argument is null here, and the assertions below show the conversion still
        // yields the whole message from the spanned text alone.
        CharSequence text = EmojiUtils.getEmojiText(null, html);

        // Each known code is replaced in place by its emoji (two chars each, as surrogate pairs),
        // the spaces between codes stay where they were, and the unknown code stays exactly as
        // written.
        assertEquals("Lin hi \uD83D\uDE42\uD83D\uDC4D \uD83D\uDE42 [unknown]", text.toString());
        // Exactly one colour span must survive the replacement and still cover the first three
        // characters, so the conversion has to keep the original spans and their offsets, not
        // return plain text.
        ForegroundColorSpan[] colors = ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        assertEquals("Lin", text.subSequence(((Spanned) text).getSpanStart(colors[0]), ((Spanned) text).getSpanEnd(colors[0])).toString());
    }

    @Test
    public void chatInputMentionsSendsOnlyTextAndKeepsTheLimit() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        InputView inputView = new InputView(activity, 0, 0);
        inputView.add2Window(activity);
        List<String> sent = new ArrayList<>();
        List<InputUser> targets = new ArrayList<>();
        // The listener records the text and the target user in call order, so one send click must
        // add exactly one entry to each list and a refused click must add none.
        inputView.setOnSendClickListener((content, user) -> {
            sent.add(content);
            targets.add(user);
        });
        EditText editText = inputView.getContentView().findViewById(R.id.live_input_et);
        View send = inputView.getContentView().findViewById(R.id.live_input_send_btn);

        InputUser lin = new InputUser();
        lin.userName = "Lin";
        // Showing with a user prefills the mention as '@', the user name and ':', and the text
        // that reaches the listener keeps that prefix in front of what was typed.
        inputView.show(false, lin);
        assertEquals(View.VISIBLE, inputView.getContentView().getVisibility());
        assertEquals("@Lin:", editText.getText().toString());
        editText.append("see you");
        send.performClick();
        assertEquals(Arrays.asList("@Lin:see you"), sent);
        // Identity, not equality: the very InputUser object passed to show must reach the
        // listener.
        assertTrue(targets.get(0) == lin);
        assertEquals(View.GONE, inputView.getContentView().getVisibility());

        // Showing with null gives no mention prefix; text made only of spaces counts as empty, so
        // the send click must not reach the listener and the count stays at one.
        inputView.show(false, null);
        editText.setText("   ");
        send.performClick();
        assertEquals(1, sent.size());

        // With a limit of 5, setting seven characters keeps only the first five: "1234567" becomes
        // "12345".
        inputView.setLimitNo(5);
        editText.setText("1234567");
        assertEquals("12345", editText.getText().toString());
    }

    @Test
    public void signInCountsDownSignsWithItsIdAndClosesWhenTimeIsUp() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SignInDialog dialog = new SignInDialog(activity);
        List<String> signed = new ArrayList<>();
        dialog.setSignInId("sign-7");
        // The countdown starts at 30 seconds, and the label renders it through the
        // live_sign_in_time format string, so the assertions compare against that same format.
        dialog.setCountDownTime(30);
        dialog.setOnSignInClickListener(signed::add);
        dialog.show();
        TextView time = dialog.findViewById(R.id.live_sign_in_time);
        assertEquals(activity.getString(R.string.live_sign_in_time, 30), time.getText().toString());

        // Advancing the main looper by 10 seconds moves the label from 30 to 20, one unit per
        // second of looper time, so the countdown runs on the main looper and needs no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(activity.getString(R.string.live_sign_in_time, 20), time.getText().toString());
        // The listener receives the id set before show, exactly once per click.
        dialog.findViewById(R.id.live_sign_in_btn).performClick();
        assertEquals(Arrays.asList("sign-7"), signed);

        // Another 21 seconds takes the countdown from 20 past zero, and by then the dialog must
        // have dismissed itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeReportsTheTappedIconOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ExtendTextView notice = new ExtendTextView(activity);
        ColorDrawable left = new ColorDrawable();
        ColorDrawable right = new ColorDrawable();
        // Both icons are 50 by 50 on a view laid out 600 wide, so the left icon sits at the start
        // and the right icon at the end with a wide strip of plain view between them.
        left.setBounds(0, 0, 50, 50);
        right.setBounds(0, 0, 50, 50);
        notice.setCompoundDrawables(left, null, right, null);
        notice.layout(0, 0, 600, 60);
        List<Integer> taps = new ArrayList<>();
        notice.setDrawableClickListener(taps::add);

        // Three releases: on the right icon, in the middle and on the left icon. The listener gets
        // 2 for the right and 0 for the left (the compound drawable slots) and nothing for the
        // middle, hence [2, 0].
        notice.onTouchEvent(up(580, 30));
        notice.onTouchEvent(up(300, 30));
        notice.onTouchEvent(up(20, 30));

        assertEquals(Arrays.asList(2, 0), taps);
    }

    @Test
    public void historyTagsReportTheirPosition() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TagCloudView tags = new TagCloudView(activity);
        List<Integer> clicked = new ArrayList<>();
        tags.setOnTagClickListener(clicked::add);

        // Clicking the third tag reports its index 2; replacing the tags afterwards rebuilds the
        // children from the new list, leaving one child and no extra report.
        tags.setTags(Arrays.asList("safety", "excel", "sales"));
        tags.getChildAt(2).performClick();
        tags.setTags(Arrays.asList("new"));

        assertEquals(Arrays.asList(2), clicked);
        assertEquals(1, tags.getChildCount());
        assertEquals("new", ((TextView) tags.getChildAt(0)).getText().toString());
    }

    /**
     * A bare ACTION_UP at the given point with equal down and event times; taps on the notice are
     * judged on this single release event, with no preceding down.
     */
    private static MotionEvent up(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
    }
}
