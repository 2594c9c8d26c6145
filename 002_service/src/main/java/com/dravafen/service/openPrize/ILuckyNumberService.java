package com.dravafen.service.openPrize;

import com.dravafen.bean.openPrize.LuckyNoBean;

import java.io.File;

public interface ILuckyNumberService {
	/**
	 * Looks up the lucky numbers for one game, draw and keno draw.
	 */
	public LuckyNoBean getLuckyNumber(int gameId,int drawId,int kdrawId);
	
	/**
	 * Writes the bean to the given file and returns an int status.
	 */
	public int createLuckyNumberXml(LuckyNoBean luckyNoBean,File file);
}
