/*
 * Turns text in which '&' and '=' were swapped for fixed marker strings back into the original
 * characters. decodeMessages is the public entry point: blank input becomes an empty string, and
 * anything else goes through decode. encodeMessage returns its input unchanged.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.galmetra.android.mc.character.StringUtils;

/**
 <p>
	1：编码：encode则将字符串中敏感字符串使用约定规则进行转换如将<code>&amp;</code>字符转成特定字符串。
	2：解码：decode则将字符串中使用规则替换的敏感字符还原回去 如将特定字符串转回<code>&amp;</code>字符。
 </p>
 *
 */
public class DecodeUtils {
	/*'&','=' 的替换串*/
	private static final String DECODE_AND_WORD = "qwdsadzxxvfrgcxs";
	private static final String DECODE_EQUAL_WORD = "sdfincxljiorhjd";
	
	/**
	 * description:
	 * <p>
	 	对字符串编码
	 </p>
	 * @param msg
	 * @return <br>String
	 */
	private static String encode(String msg){
		// replaceAll reads its first argument as a regular expression, but '&' and '=' have no
		// special meaning there, so every occurrence is replaced literally.
		msg=msg.replaceAll("&", DECODE_AND_WORD);
		msg=msg.replaceAll("=", DECODE_EQUAL_WORD);
		return msg;
	}
	/**
	 * description: 解码字符串
	 * <p>
	 	对encode后的数据解码
	 </p>
	 * @param msg
	 * @return <br>String
	 */
	private static String decode(String msg){
		// The '&' marker is restored before the '=' marker. Any literal occurrence of either
		// marker text in the message is also turned into '&' or '='.
		msg=msg.replaceAll(DECODE_AND_WORD, "&");
		msg=msg.replaceAll(DECODE_EQUAL_WORD, "=");
		return msg;
	}
	/**
	 * description: 消息转换
	 * <p>
	 	空值则返回空字符串,同时将获取到的消息转成字符串（decode）
	 </p>
	 * @param msg
	 * @return <br>String
	 */
	public static String decodeMessages(String msg){
		String result="";
		// Blank input returns the empty string without calling decode.
		if(StringUtils.isBlank(msg)) return result;
		result=decode(msg);
		return result;
	}
	/**
	 * description:
	 * <p>
	 	仅直接返回 msg
	 </p>
	 * @param msg
	 * @return <br>String
	 */
	public static String encodeMessage(String msg){
		return  msg;
	}
}
