/*
 * Rates password strength by length and by how many character kinds the password mixes: digits,
 * letters and non-word symbols. Underscore counts as a word character here.
 */
package com.galmetra.android.defaults.uc.util;

import android.text.TextUtils;

public class PwdChecker {
	/**
	 * 密码强度判断
	 * 规则：
	 * 	1、长度小于8位，或只包含字母、数字、特殊字符中的1种且长度小于等于10位，为弱度
	 * 	2、包含3种且长度大于等于12位，或包含2种且长度大于等于16位，为强度
	 * 	3、其余为中度
	 * @return	-1：未输入密码；0：弱度;1:中度；2：为强度
	 */
	public static int checkPasswordStrength(String password) {
		if(TextUtils.isEmpty(password)){
			return -1;
		}
		
		int len = password.length();
		int passwordDegree = getPwdElementCount(password);
		// Example: abc12345 has two kinds and length 8, so it is neither weak nor strong and
		// yields 1.
		if((passwordDegree == 1 && len <= 10) || len < 8){
			return 0;
		}else if((passwordDegree == 3 && len >= 12) || (passwordDegree == 2 && len >= 16)){
			return 2;
		}else{
			return 1;
		}
	}
	
	/**
	 * 获取密码由几种组成
	 */
	public static int getPwdElementCount(String password){
		//数字
		if(password.matches("\\d*")){		//数字
			return 1;
		//字母
		}else if(password.matches("[a-zA-Z]+")){
			return 1;
		//特殊字符
		}else if(password.matches("\\W+$")){	//特殊符号
			return 1;
		//字母、符号组成
		}else if(password.matches("\\D*")){		//非数字
			return 2;
		//数字、符号组成（包括数字符号）
		}else if(password.matches("[\\d\\W]*")){	//数字、符号组成
			return 2;
		//字母、数字、下划线
		}else if(password.matches("\\w*")){	//字母、数字、下划线、区分大小写
			return 2;
		//全部
		}else if(password.matches("[\\w\\W]*")){	//全部
			// Reached only when the password holds a digit, a letter or underscore, and a symbol;
			// this pattern matches any string.
			return 3;
		}
		
		return 3;
	}
}
