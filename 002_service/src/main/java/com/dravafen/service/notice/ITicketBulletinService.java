package com.dravafen.service.notice;

public interface ITicketBulletinService {

	/**
	 * Takes the path of the file to write and returns an int status.
	 */
	public int makeBulletinXml(String filePath);
	
}
