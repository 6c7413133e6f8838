/*
 * Encodes a reward as one chat string and splits it back apart. The coin count is whatever follows
 * the last #coin#, and the two names are split at the first |.
 */
package com.galmetra.android.defaults.live.uilibs.util;

import android.text.TextUtils;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;

/**
 * 打赏消息在聊天里的文字：打赏人|被打赏人#coin#金币数。
 * 普通聊天消息没有 #coin#，取到的金币数为空串，内容为原文。
 */
public class ChatStringUtils {
    private static final String COIN_MARK = "#coin#";
    private static final String NAME_MARK = "|";

    /** 组成打赏消息 */
    public static String getRewardString(String fromName, String toName, int coin) {
        return fromName + NAME_MARK + toName + COIN_MARK + coin;
    }

    /** 消息的内容部分（去掉金币数） */
    public static String getContentString(String text) {
        // lastIndexOf is used, so for "A|B#coin#5" the content is "A|B" and getCoinString gives
        // "5".
        int index = text.lastIndexOf(COIN_MARK);
        return index < 0 ? text : text.substring(0, index);
    }

    /** 打赏的金币数，不是打赏消息时为空串 */
    public static String getCoinString(String text) {
        int index = text.lastIndexOf(COIN_MARK);
        return index < 0 ? "" : text.substring(index + COIN_MARK.length());
    }

    /**
     * 打赏内容按当前语言组成句子（带颜色的 html），如“张三 打赏 李四”；不是“打赏人|被打赏人”的内容原样返回
     */
    public static String getLanguage(String content) {
        // Splits at the first |, so for "A|B|C" the giver is A and the receiver is "B|C".
        int index = content.indexOf(NAME_MARK);
        if (index < 0) {
            return content;
        }
        // Both names are html-escaped because the resource string is used as html.
        return ResourcesUtils.getString(R.string.live_reward_chat_text,
                TextUtils.htmlEncode(content.substring(0, index)),
                TextUtils.htmlEncode(content.substring(index + NAME_MARK.length())));
    }
}
