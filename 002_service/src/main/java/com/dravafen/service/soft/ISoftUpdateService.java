package com.dravafen.service.soft;

public interface ISoftUpdateService {
	
	/**
	 * Takes the draw, number, software name and path, and returns an int status.
	 */
	public int softUpdate(String drawName,String number,String softName ,String path);
	
	public int updateUpgradeMark(String drawName,String number,String softName ,String path);
}
