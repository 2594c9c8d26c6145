package com.dravafen.service.notice;

public interface ITicketBulletinService {

	/**
	 * Takes the bulletin list as one string and returns an int status.
	 */
	public int makeBulletinXml(String bulletinList);
	
}
