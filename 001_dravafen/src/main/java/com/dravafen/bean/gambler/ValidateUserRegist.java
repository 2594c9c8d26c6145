package com.dravafen.bean.gambler;

/**
 * Checks of the identity number and the mobile phone given at gambler registration.
 */
public class ValidateUserRegist {

	/** Weights of the first 17 digits of an 18-character identity number (ISO 7064 MOD 11-2). */
	private static final int[] ID_WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

	/** Check character for each value of the weighted sum modulo 11. */
	private static final char[] ID_CHECK = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * An identity number is valid when it has 15 digits (old form), or 17 digits followed by the
	 * check character of those digits (a digit or X). Null is invalid.
	 */
	public static boolean validateId(String id) {
		if (id == null) {
			return false;
		}
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
		}
		return Character.toUpperCase(id.charAt(17)) == ID_CHECK[sum % 11];
	}

	/**
	 * A mobile phone number is valid when it has 11 digits and starts with 1. Null is invalid.
	 */
	public static boolean validateTelp(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}
}
