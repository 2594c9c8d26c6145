package com.dravafen.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

import org.apache.log4j.Logger;

/**
 * Gzip of files.
 */
public class GZipUtils {

	private static final Logger logger = Logger.getLogger(GZipUtils.class);

	/**
	 * Writes path + ".gz", the gzip of the file, and deletes the file when delete is true.
	 * 0, or -1 on failure.
	 */
	public static int compress(String path, boolean delete) {
		File file = new File(path);
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(path + ".gz"))) {
			Files.copy(file.toPath(), out);
		} catch (IOException e) {
			logger.error("gzip file error: " + path, e);
			return -1;
		}
		if (delete && !file.delete()) {
			logger.error("can not delete " + path);
			return -1;
		}
		return 0;
	}
}
