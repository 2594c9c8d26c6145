package com.dravafen.define.game;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import com.dravafen.define.filepath.FilePath;

/**
 * Game codes of the province platform (CLP), by game id. They name the CLP report files.
 */
public class ClpGameCode {

	/** game id -> CLP game code (settings clp.game.code.{game_id}) */
	public static final Map<Integer, String> gameCodeMap;

	static {
		String prefix = "clp.game.code.";
		Map<Integer, String> m = new HashMap<Integer, String>();
		for (String name : FilePath.getSettingNames(prefix)) {
			m.put(Integer.valueOf(name.substring(prefix.length())), FilePath.getSetting(name));
		}
		gameCodeMap = Collections.unmodifiableMap(m);
	}
}
