/*
 * Declares zipping a date range into a ZipOutputStream, naming the zip, and making one day's file.
 */
package com.dravafen.service.game;

import java.util.Date;
import java.util.zip.ZipOutputStream;

public interface INatureTmnDayService {
	public int zipFile(Date startDate,Date endDate,ZipOutputStream out);
	public String getZipFileName(String beginTimeStr,String endTimeStr);
	public int makeFile(String dayStr);
}
