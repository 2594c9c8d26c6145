package com.dravafen.define.game;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Game codes of the province platform (CLP), by game id. They name the CLP report files.
 */
public class ClpGameCode {

	/** game id -> CLP game code */
	public static final Map<Integer, String> gameCodeMap;

	static {
		Map<Integer, String> m = new HashMap<Integer, String>();
		m.put(1, "S3");		// game 1: 3-digit game
		m.put(2, "P61");	// game 2: 6+1 lotto
		m.put(3, "C515");	// game 3: 15 choose 5
		m.put(5, "B001");	// game 5: red and blue balls lotto
		m.put(6, "C730");	// game 6: 30 choose 7
		m.put(7, "K3");		// game 7: keno K3
		m.put(8, "S10");	// game 8: keno S10
		gameCodeMap = Collections.unmodifiableMap(m);
	}
}
