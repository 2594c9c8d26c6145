/*
 * Declares reading a game's draw timing as a GameDrawInfo and updating its draw time.
 */
package com.dravafen.service.game;

import com.dravafen.bean.game.GameDrawInfo;

import java.util.Date;

public interface ISaleTimeService {

	public GameDrawInfo getTimeByGameId(int interiorGameId);

	public int updateDrawTime(int interiorGameId, Date drawTime);
}
