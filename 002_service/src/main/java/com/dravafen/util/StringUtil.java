package com.dravafen.util;

import java.math.BigDecimal;

/**
 * String checks and conversions.
 */
public class StringUtil {

	/** True when the text is a number of zero or more, with or without decimals ("0", "12", "3.50"). */
	public static boolean isNumericIncludeZero(String text) {
		return text != null && text.trim().matches("\\d+(\\.\\d+)?");
	}

	/** True when the text holds something other than blanks. */
	public static boolean notNull(String text) {
		return text != null && text.trim().length() > 0;
	}

	/** The amount in the text; zero for a null or blank text. A text that is no number throws NumberFormatException. */
	public static BigDecimal parseString(String text) {
		if (!notNull(text)) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(text.trim());
	}
}
