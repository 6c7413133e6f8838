/*
 * Maps bracketed codes to emoji characters in an ordered table, and replaces every code in a text
 * with its character.
 */
package com.galmetra.android.defaults.live.uilibs.util.emoji;

import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 聊天表情：消息里的表情码（如 [微笑]）显示为表情字符；输入框的表情面板列出这些表情码
 */
public class EmojiUtils {
    /**
     * LinkedHashMap keeps insertion order, which fixes both the order of the input panel and the
     * order of replacement.
     */
    public static final Map<String, String> EMOJIS = new LinkedHashMap<>();

    static {
        EMOJIS.put("[微笑]", "\uD83D\uDE42");
        EMOJIS.put("[大笑]", "\uD83D\uDE00");
        EMOJIS.put("[哭]", "\uD83D\uDE22");
        EMOJIS.put("[惊讶]", "\uD83D\uDE2E");
        EMOJIS.put("[赞]", "\uD83D\uDC4D");
        EMOJIS.put("[鼓掌]", "\uD83D\uDC4F");
        EMOJIS.put("[玫瑰]", "\uD83C\uDF39");
        EMOJIS.put("[爱心]", "\u2764\uFE0F");
    }

    /**
     * 把文字里的表情码换成表情字符，其余文字与样式（颜色、大小）保持不变
     */
    public static CharSequence getEmojiText(Context context, CharSequence text) {
        if (text == null) {
            return "";
        }
        // SpannableStringBuilder keeps the spans of the input text on the surrounding characters
        // while codes are replaced.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (Map.Entry<String, String> emoji : EMOJIS.entrySet()) {
            int index = builder.toString().indexOf(emoji.getKey());
            while (index >= 0) {
                builder.replace(index, index + emoji.getKey().length(), emoji.getValue());
                // The search resumes after the inserted character, so a replacement is never
                // searched again; for example, "[微笑][微笑]" yields two emoji characters.
                index = builder.toString().indexOf(emoji.getKey(), index + emoji.getValue().length());
            }
        }
        return builder;
    }
}
