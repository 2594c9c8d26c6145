package com.dravafen.service.game;

import com.dravafen.bean.game.DrawInfoFileBean;

import java.io.File;

public interface IDrawInfoCreateService {
	
	/**
	 * 根据游戏编号获得彩期信息
	 * @param gameId
	 * @return
	 */
	public DrawInfoFileBean getDrawInfo(int gameId);

	/**
	 * 将彩期信息写入xml文件
	 * @param drawInfoFileBean
	 * @param file
	 * @return
	 */
	public int createDrawInfoXml(DrawInfoFileBean drawInfoFileBean, File file);

	/**
	 * Takes only gameId; unlike createDrawInfoXml, no target File is passed in.
	 */
	public int generateDrawKDrawInfoFile(int gameId);

}
