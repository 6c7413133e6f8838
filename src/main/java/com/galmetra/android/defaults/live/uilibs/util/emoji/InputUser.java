/*
 * Id and display name of the user being mentioned; InputView writes the name after an @.
 */
package com.galmetra.android.defaults.live.uilibs.util.emoji;

/**
 * 输入框 @ 的对象
 */
public class InputUser {
    public String userId;
    public String userName;
}
