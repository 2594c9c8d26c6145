package com.dravafen.define.gambler;

import com.dravafen.define.filepath.FilePath;

/**
 * Settings of the gambler bets.
 */
public class GamblerInfo {

	/** "1": each bet must carry the RSA signature of its terminal; "0": no check (setting bet.sign, default "0") */
	public static final String IS_SIGN;

	static {
		String sign = FilePath.getSetting("bet.sign");
		IS_SIGN = (sign == null || sign.isEmpty()) ? "0" : sign;
	}
}
