package com.dravafen.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * File writes and reads. Folders are created when missing. Text is UTF-8 unless the name says GBK.
 */
public class FileUtil {

	private static final Logger logger = Logger.getLogger(FileUtil.class);

	private static boolean makeParent(File file) {
		File dir = file.getAbsoluteFile().getParentFile();
		return dir == null || dir.isDirectory() || dir.mkdirs();
	}

	/** A handle on the file, whose folder now exists; the file itself may not exist. Null when the folder can not be made. */
	public static File getFile(String path) {
		File file = new File(path);
		if (!makeParent(file)) {
			logger.error("can not create the folder of " + path);
			return null;
		}
		return file;
	}

	/** A new empty file at the path (an old one is replaced). */
	public static File makeNewFile(String path) throws IOException {
		File file = new File(path);
		if (!makeParent(file)) {
			throw new IOException("can not create the folder of " + path);
		}
		if (file.exists() && !file.delete()) {
			throw new IOException("can not delete " + path);
		}
		if (!file.createNewFile()) {
			throw new IOException("can not create " + path);
		}
		return file;
	}

	/** Writes the content into a new file at the path (an old one is replaced). 0, or -1 on failure. */
	public static int makeNewFile(String path, String content) {
		return write(path, content, StandardCharsets.UTF_8, false);
	}

	/** Appends the content to the file as it is. 0, or -1 on failure. */
	public static int fileAppendWithoutNewLine(String path, String content) {
		return write(path, content, StandardCharsets.UTF_8, true);
	}

	/** Appends the line and a CRLF to the file, in GBK. 0, or -1 on failure. */
	public static int fileAppendGBK(String path, String line) {
		return write(path, line + "\r\n", Charset.forName("GBK"), true);
	}

	private static int write(String path, String content, Charset charset, boolean append) {
		File file = new File(path);
		if (!makeParent(file)) {
			logger.error("can not create the folder of " + path);
			return -1;
		}
		try (OutputStream out = new FileOutputStream(file, append)) {
			out.write(content.getBytes(charset));
			return 0;
		} catch (IOException e) {
			logger.error("write file error: " + path, e);
			return -1;
		}
	}

	/** Deletes the file; true when it is gone. */
	public static boolean deleteFile(String path) {
		File file = new File(path);
		return !file.exists() || file.delete();
	}

	/** The whole text of the file (UTF-8). */
	public static String getFileContent(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
