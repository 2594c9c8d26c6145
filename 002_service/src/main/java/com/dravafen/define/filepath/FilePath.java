package com.dravafen.define.filepath;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;

/**
 * The settings file and every file path of the program.
 *
 * Settings come from dravafen.properties on the classpath; a system property of the same name
 * overrides a value. Every path below lies under the folder named by the setting file.root:
 *
 * <pre>
 * keys/                         key files (names in the settings key.*)
 * para/game_G.gz                game parameter (rule) file for terminals, gzipped XML
 * drawinfo/drawinfo_G.xml       draw info file of a game
 * luckyno/G/                    lucky number files of each draw
 * bulletin/G/                   prize bulletins (XML) and keno bulletins (JSON)
 * plas/G/                       prize bulletins for the province platform
 * clp/G/                        CLP report files
 * svc/S/                        sale and prize files dropped by the system S
 * naturetmnday/                 daily terminal sale CSV files
 * gambler/rule/                 game rule files for gamblers      (downloaded through ruleName)
 * gambler/win/, gambler/wink/   win files, normal and keno        (winName, winNameK)
 * gambler/account/, accountk/   account files, normal and keno    (accountName, accountNameK)
 * </pre>
 *
 * Keno file names contain the letter "k" and no other file name of the gambler folders does:
 * the download service tells them apart by that letter.
 */
public class FilePath {

	private static final Logger logger = Logger.getLogger(FilePath.class);

	private static final Properties settings = loadSettings();

	/** URL prefix that the web server maps onto the root folder for internal redirects (X-Accel-Redirect). */
	private static final String URL_PREFIX = "/files/";

	private static final String ROOT = rootFolder();

	// Folder (file system) and internal URL prefix of each kind of gambler file.
	public static final String ruleUrl = ROOT + "gambler/rule/";
	public static final String ruleName = URL_PREFIX + "gambler/rule/";
	public static final String winUrl = ROOT + "gambler/win/";
	public static final String winName = URL_PREFIX + "gambler/win/";
	public static final String winUrlK = ROOT + "gambler/wink/";
	public static final String winNameK = URL_PREFIX + "gambler/wink/";
	public static final String accountUrl = ROOT + "gambler/account/";
	public static final String accountName = URL_PREFIX + "gambler/account/";
	public static final String accountUrlK = ROOT + "gambler/accountk/";
	public static final String accountNameK = URL_PREFIX + "gambler/accountk/";

	private static Properties loadSettings() {
		Properties p = new Properties();
		try (InputStream in = FilePath.class.getResourceAsStream("/dravafen.properties")) {
			if (in == null) {
				logger.error("dravafen.properties is not on the classpath");
			} else {
				p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			logger.error("read dravafen.properties error", e);
		}
		return p;
	}

	private static String rootFolder() {
		String root = getSetting("file.root");
		if (root == null || root.isEmpty()) {
			logger.error("setting file.root is missing");
			root = ".";
		}
		root = root.replace('\\', '/');
		return root.endsWith("/") ? root : root + "/";
	}

	/**
	 * The value of a setting: the system property of that name if set, else the value in
	 * dravafen.properties (trimmed), else null.
	 */
	public static String getSetting(String key) {
		String value = System.getProperty(key);
		if (value == null) {
			value = settings.getProperty(key);
		}
		return value == null ? null : value.trim();
	}

	/** The names of the settings that begin with prefix, in dravafen.properties or as system properties. */
	public static Set<String> getSettingNames(String prefix) {
		Set<String> names = new TreeSet<String>(settings.stringPropertyNames());
		names.addAll(System.getProperties().stringPropertyNames());
		names.removeIf(name -> !name.startsWith(prefix));
		return names;
	}

	/** The root folder, ending with "/". */
	public static String getRootPath() {
		return ROOT;
	}

	/** Full path of a file under the root; its folder is created when missing. */
	private static String path(String relative) {
		String full = ROOT + relative;
		makeDir(new File(full).getParentFile());
		return full;
	}

	/** Creates the folder when missing; a failure is only logged (the write that follows fails). */
	private static void makeDir(File dir) {
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			logger.error("can not create folder " + dir.getPath());
		}
	}

	/** Game parameter file, relative to the root folder (its folder is created). */
	public static String getGameParaFileName(int gameId) {
		String name = "para/game_" + gameId + ".xml";
		path(name);
		return name;
	}

	/** Draw info file of a game. */
	public static String getDrawInfoFilePath(int gameId) {
		return path("drawinfo/drawinfo_" + gameId + ".xml");
	}

	/** Lucky number file of a draw (first open). */
	public static String getLuckyNumberFilePath(int gameId, String drawName) {
		return path("luckyno/" + gameId + "/luckyno_" + gameId + "_" + drawName + ".xml");
	}

	/** Lucky number file of a draw (further opens). */
	public static String getLuckyNumber2FilePath(int gameId, String drawName) {
		return path("luckyno/" + gameId + "/luckyno2_" + gameId + "_" + drawName + ".xml");
	}

	/** Prize bulletin of a draw. */
	public static String createBulletinFileName(int gameId, String drawName) {
		return path("bulletin/" + gameId + "/bulletin_" + gameId + "_" + drawName + ".xml");
	}

	/** Prize bulletin of a keno draw (JSON of an OpenprizeInfo). */
	public static String createKenoBulletinFileName(int gameId, int drawId, String kdrawName) {
		return path("bulletin/" + gameId + "/kbulletin_" + gameId + "_" + drawId + "_" + kdrawName + ".json");
	}

	/** Prize bulletin of a draw for the province platform. */
	public static String createPlasPrizeFileName(int gameId, String drawName) {
		return path("plas/" + gameId + "/plas_" + gameId + "_" + drawName + ".xml");
	}

	/** A CLP report file of a game. */
	public static String getClpFilePath(int gameId, String fileName) {
		return path("clp/" + gameId + "/" + fileName);
	}

	/** Sale statistics file that the system systemId drops for a draw. */
	public static String getSVCSaleStatFilePath(int gameId, String drawName, int systemId) {
		return path("svc/" + systemId + "/sale_" + gameId + "_" + drawName + ".xml");
	}

	/** Prize statistics file that the system systemId drops for a draw. */
	public static String getSVCPrizeStatFilePath(int gameId, String drawName, int systemId) {
		return path("svc/" + systemId + "/prize_" + gameId + "_" + drawName + ".xml");
	}

	/** Daily terminal sale CSV of a day (day as yyyyMMdd). */
	public static String getNatureTmnDayFilePath(String day) {
		return path("naturetmnday/tmn_day_" + day + ".csv");
	}

	/** Daily terminal sale CSV files of the given days, in the same order. */
	public static List<String> getNatureTmnDayFilePathList(List<String> days) {
		List<String> list = new ArrayList<String>();
		for (String day : days) {
			list.add(getNatureTmnDayFilePath(day));
		}
		return list;
	}

	/** Game rule file for gamblers. */
	public static String getGamblerRuleFile(int gameId) {
		makeDir(new File(ruleUrl));
		return ruleUrl + "rule_" + gameId + ".xml";
	}

	/** Win file of a draw for one dealer. */
	public static String getGamblerWinFile(int gameId, int drawId, String dealerId) {
		makeDir(new File(winUrl));
		return winUrl + "win_" + gameId + "_" + drawId + "_" + dealerId + ".xml";
	}

	/** Win file of a keno draw for one dealer. */
	public static String getGamblerWinFileKeno(int gameId, int drawId, String dealerId, int kdrawId) {
		makeDir(new File(winUrlK));
		return winUrlK + "win_" + gameId + "_" + drawId + "_" + dealerId + "_k" + kdrawId + ".xml";
	}

	/** Account file of a draw for one dealer. */
	public static String getGamblerAccountFile(int gameId, int drawId, String dealerId) {
		makeDir(new File(accountUrl));
		return accountUrl + "account_" + gameId + "_" + drawId + "_" + dealerId + ".xml";
	}

	/** Account file of a keno draw for one dealer. */
	public static String getGamblerAccountFileKeno(int gameId, int drawId, String dealerId, int kdrawId) {
		makeDir(new File(accountUrlK));
		return accountUrlK + "account_" + gameId + "_" + drawId + "_" + dealerId + "_k" + kdrawId + ".xml";
	}
}
