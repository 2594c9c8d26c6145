package com.dravafen.service.openPrize;

import com.dravafen.bean.openPrize.LuckyNoBean;

import java.io.File;

public interface ILuckyNumberService {
	/**
	 * Looks up the lucky numbers for one game, draw and issue.
	 */
	public LuckyNoBean getLuckyNumber(int gameId,int drawId,int issueId);
	
	/**
	 * Writes the bean to the given file and returns an int status.
	 */
	public int createLuckyNumberXml(LuckyNoBean luckyNoBean,File file);
}
