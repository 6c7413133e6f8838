/*
 * Formats a byte count as short text for storage displays.
 */
package com.galmetra.android.defaults.els.util;

import java.math.BigDecimal;

/**
 * 存储空间显示
 */
public class MemorySpaceCheck {

	/**
	 * A byte count in the largest unit that keeps it at 1 or more (B, KB, MB, GB, TB), with two
	 * decimals; e.g. 1536 gives "1.50KB" and 0 gives "0B".
	 */
	public static String getFormatSize(double size) {
		if (size < 1024) {
			// Below 1024 the count is rounded to a whole number of bytes.
			return new BigDecimal(size).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() + "B";
		}
		String[] units = {"KB", "MB", "GB", "TB"};
		double value = size / 1024;
		int unit = 0;
		// The value is divided until it is under 1024 or TB is reached. TB is the cap, so 2048 TB
		// prints as "2048.00TB".
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}
}
