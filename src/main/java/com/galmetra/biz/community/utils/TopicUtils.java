/*
 * Turns plain text into a styled CharSequence where each #topic# run gets a link color and the
 * rest a normal color, and one variant also makes topics clickable. Both methods repeatedly match
 * the first topic, append the text before it and the topic itself, cut the string after the match,
 * search again, and finally append the remainder.
 */
package com.galmetra.biz.community.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;

import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

/**
 * 描述 ：内容处理工具类
 */

public class TopicUtils {

    /**
     * 对文本带话题标签的变色处理
     */
    public static CharSequence formatTopicText(String openAssignText, int colorLink, int normalColor) {
        String                 text        = openAssignText;
        SpanUtils              builder     = new SpanUtils();
        String                 beforeTopic;
        String                 topic;
        // A topic is '#', then '#'-free text holding at least one non-whitespace character,
        // optional trailing whitespace, and a closing '#'; "##" and "# #" do not match, while
        // "#cat#" and "# a b #" do.
        Pattern                pattern     = Pattern.compile("#[^#]*[^#\\s]+[\\s]*#");
        java.util.regex.Matcher matcher     = pattern.matcher(text);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex   = matcher.end();
            // Since text is cut after every match, this is the gap since the previous topic; for
            // "hi #cat# there" it is "hi ", topic is "#cat#", and " there" is left for the next
            // round.
            beforeTopic = text.substring(0, startIndex);
            topic = text.substring(startIndex, endIndex);
            builder.append(beforeTopic).setForegroundColor(normalColor);
            builder.append(topic).setForegroundColor(colorLink);
            text = text.substring(endIndex);

            // Rebuilt on the shortened string, because the old matcher's offsets refer to the text
            // before the cut.
            pattern = Pattern.compile("#[^#]*[^#\\s]+[\\s]*#");
            matcher = pattern.matcher(text);
        }
        //处理剩下的文字
        builder.append(text).setForegroundColor(normalColor);
        return builder.create();
    }

    /**
     * 对文本带话题标签的变色处理  带点击事件的span
     */
    public static CharSequence formatTopicTextWithListener(String openAssignText, int colorLink, int normalColor, @NonNull ClickSpanListener clickSpanListener) {
        String                 text        = openAssignText;
        SpanUtils              builder     = new SpanUtils();
        String                 beforeTopic;
        String                 topic;
        Pattern                pattern     = Pattern.compile("#[^#]*[^#\\s]+[\\s]*#");
        java.util.regex.Matcher matcher     = pattern.matcher(text);
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex   = matcher.end();
            beforeTopic = text.substring(0, startIndex);
            topic = text.substring(startIndex, endIndex);
            builder.append(beforeTopic).setForegroundColor(normalColor);
            // The span stores the topic with every '#' removed, so "#cat#" reaches the listener as
            // "cat".
            builder.append(topic).setForegroundColor(colorLink).setClickSpan(new MyClickableSpan(colorLink, topic.replace("#", "")) {
                @Override
                public void onClick(@NonNull View widget) {
                    //话题
                    clickSpanListener.onClick(charSequence);
                }
            });
            text = text.substring(endIndex);

            pattern = Pattern.compile("#[^#]*[^#\\s]+[\\s]*#");
            matcher = pattern.matcher(text);
        }
        //处理剩下的文字
        builder.append(text).setForegroundColor(normalColor);
        return builder.create();
    }

    /**
     * Draws its range in a fixed color with no underline; its own onClick does nothing, so clicks
     * are handled only by subclasses such as the anonymous one above, which read charSequence
     * through package access.
     */
    static class MyClickableSpan extends ClickableSpan {
        private int            linkColor;
        CharSequence charSequence;
        MyClickableSpan(int linkColor, CharSequence charSequence) {
            super();
            this.linkColor = linkColor;
            this.charSequence = charSequence;
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            // Color and underline are set after super so they override the base span's defaults.
            super.updateDrawState(ds);
            ds.setColor(linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) { }
    }

    /**
     * Receives the clicked topic's text without its '#' marks.
     */
    public interface ClickSpanListener {
        void onClick(@NonNull CharSequence charSequence);
    }
}
