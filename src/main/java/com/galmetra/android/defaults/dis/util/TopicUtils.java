/*
 * Builds colored, optionally clickable spans for #topic# markers with SpanUtils. Both formatters
 * loop alike: find the first match, append the text before it in the normal color and the match in
 * the topic color, cut the string after the match and search again; the remaining tail goes last.
 * MyClickableSpan carries the topic name so the listener version can hand it back on tap.
 */
package com.galmetra.android.defaults.dis.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public class TopicUtils {


    /**
     * 解析文本字符串使话题变色
     * #...# 这格式的字符串
     *  例如 #我的朋友# 与文言文翻译77track链接
     */
    public static CharSequence formatTopicText(String originText,int topicTextColor,int normalTextColor) {
        SpanUtils spanUtils = new SpanUtils();

        String text = originText;
        // A match needs a # followed by at least one character that is neither # nor whitespace,
        // optional whitespace, then a closing #; e.g. #a b# matches, # # does not.
        Pattern pattern = Pattern.compile("#[^#]*[^#\\s]+[\\s]*#"); //正则表达式 #...#
        Matcher matcher = pattern.matcher(text);
        // Matching restarts on the shortened text, so start and end are offsets into the current
        // remainder; e.g. hi #fun# ok appends hi in normal color, #fun# in topic color, then ok in
        // normal color.
        while(matcher.find()) {
            int start = matcher.start(); //标记起始位置
            int end = matcher.end();

            //从原字符串截取未变色字符串
            String noTextC = text.substring(0,start);
            //从原字符串截取话题变色字符串
            String set = text.substring(start,end);

            //noTextC文本
            spanUtils.append(noTextC).setForegroundColor(normalTextColor);
            //设置变色
            spanUtils.append(set).setForegroundColor(topicTextColor);
            //匹配未变色文本
            text = text.substring(end); //自行赋的变量
            matcher = pattern.matcher(text);
        }

        //后面全是正常文本了
        spanUtils.append(text).setForegroundColor(normalTextColor);
        return spanUtils.create();
    }


    /**
     * 解析文本字符串使话题变色,并返回TopicName
     * #...# 这格式的字符串
     * 例如 #我的朋友# 与文言文翻译77track链接
     */
    public static CharSequence formatTopicTextWithListener(String originText,int topicTextColor,int normalTextColor,@NonNull ClickSpanListener listener) {
        SpanUtils spanUtils = new SpanUtils();

        String text = originText;
        Pattern pattern = Pattern.compile("#[^#]*[^#\\s]+[\\s]*#"); //正则表达式 #...#
        Matcher matcher = pattern.matcher(text);
        while(matcher.find()) {
            int start = matcher.start(); //标记起始位置
            int end = matcher.end();

            //从原字符串截取未变色字符串
            String noTextC = text.substring(0,start);
            //从原字符串截取话题变色字符串
            String set = text.substring(start,end);

            //noTextC文本
            spanUtils.append(noTextC).setForegroundColor(normalTextColor);
            //设置变色

            spanUtils.append(set)
                    .setForegroundColor(topicTextColor)
                    .setClickSpan(new MyClickableSpan(topicTextColor,set.replace("#","")) {
                        // Tapping forwards the stored name, which is the match with every #
                        // removed: #fun# reaches the listener as fun, and whitespace inside the
                        // markers is kept.
                        @Override
                        public void onClick(@NonNull View widget) {
                            listener.onClick(charSequence);
                        }
                    });

            //匹配未变色文本
            text = text.substring(end); //自行赋的变量
            matcher = pattern.matcher(text);
        }


        //后面全是正常文本了
        spanUtils.append(text).setForegroundColor(normalTextColor);
        return spanUtils.create();
    }


    /**
     * Span drawn in its own color without underline that keeps a char sequence; its own onClick
     * does nothing, so formatTopicTextWithListener overrides it to reach the listener.
     */
    static class MyClickableSpan extends ClickableSpan{

        private int linkColor;
        CharSequence charSequence;
        MyClickableSpan(int linkColor,CharSequence charSequence) {
            this.linkColor = linkColor;
            this.charSequence = charSequence;
        }

        @Override
        public void updateDrawState(@NotNull TextPaint ds) {
            // super first sets color and underline from the paint's link defaults; the next two
            // lines then override both.
            super.updateDrawState(ds);
            ds.setColor(linkColor);          //设置链接颜色
            ds.setUnderlineText(false);         //去除下划线
        }


        @Override
        public void onClick(@NonNull View widget) {

        }
    }

    /**
     * Callback receiving the topic name of a tapped span.
     */
    public interface ClickSpanListener{

        void onClick(@NonNull CharSequence charSequence);

    }
}
