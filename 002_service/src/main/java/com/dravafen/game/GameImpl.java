package com.dravafen.game;

import com.dravafen.game.struct.GamePlay_Info;
import com.dravafen.game.struct.GameResultCode;
import com.dravafen.gameDefine.PlayType;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The game rules engine: one stateless engine for every game type, driven by the play data
 * (GamePlay_Info: ranges, counts, no_order, no_repeat, blue area) and the play type.
 *
 * <h3>Bet-line grammar</h3>
 * <pre>
 * betLine  = stake *( "##" stake )
 * stake    = playId body                   playId: 2 decimal digits, "01" = play 1, "00" = play 0
 * body     = red [ "+" blue ]              "+" opens the blue area (only when blue_no_num &gt; 0)
 * red      = section *( "|" section )      ordered play (no_order = 0): one section per position
 *          | section                       unordered play (no_order = 1): one section for the area
 *          | section "*" section           unordered play, dan-tuo (mode 3): dan "*" tuo
 * blue     = section                       always one unordered section
 * section  = [ number *( "," number ) ]    empty only for an unchosen position in mode 6
 * number   = 2 decimal digits              "00".."99", e.g. digit 7 is "07"
 * </pre>
 * Within an unordered section the numbers are written ascending (strictly, unless a single
 * stake of a play with no_repeat = 0 repeats one); within a position of a compound or mode-6
 * stake they are strictly ascending. Every number lies in [bet_min_no, bet_max_no] (red) or
 * [blue_min_no, blue_max_no] (blue). With no_repeat = 1 no number appears twice in a stake:
 * for an ordered compound the positions must be disjoint.
 * Examples (play id first): S3 直选 single "0103|05|07", compound "0101,03|05|07,08",
 * 定位胆 "01|05|"; 组三 "0201,01,03"; 组六 "0301,03,05"; 双色球 single "0101,02,03,04,05,06+07", compound
 * "0101,02,03,04,05,06,07+07,09", dan-tuo "0101,02*03,04,05,06,07+07"; two singles
 * "0101,02,03,04,05,06+07##0102,08,10,11,20,33+16".
 *
 * <h3>Sections</h3>
 * {@link #splitBetLine} cuts a stake body at "|", "*" and "+". Each section keeps the marker
 * that opened it as its first character ("|05", "*03,04", "+07"); the first section has none.
 * splitsNum holds the count of numbers of each section (0 for an empty one). A ticket's
 * bet_section is the number of sections of all its stakes and bet_num the number of numbers
 * (red and blue) of all its stakes; {@link #verifySectionInfo} checks both.
 *
 * <h3>Bet modes (PlayBetMode.bet_mode)</h3>
 * <ul>
 * <li>1 单式 single, 12 单式机选 quick-pick single, 13 单式混选 single: each stake holds exactly
 * bet_no_num red (one per position for an ordered play) and blue_no_num blue numbers and is one
 * stake; a ticket has 1..{@value #MAX_SINGLE_STAKES} stakes. Only 1 and 13 may mix plays
 * (play_id 0 tickets, checked by the bet service).</li>
 * <li>2 复式 compound: one stake per ticket; every position has &gt;= 1 number (ordered), or the
 * area has &gt;= bet_no_num numbers (unordered; 组三 &gt;= 2), the blue area &gt;= blue_no_num.</li>
 * <li>3 胆拖 dan-tuo: one stake, COMBINE plays only: dan has 1..n-1 numbers, dan and tuo are
 * disjoint and together hold more than n numbers; blue as in compound.</li>
 * <li>6 定位胆 positional: one stake, ordered plays without blue area; each position has 0..r
 * numbers, at least one number in all; each chosen number is one stake on its position.</li>
 * </ul>
 * Stake counts (before the multiple): single 1; DIRECT compound Π|pos|·C(kb,m); DIRECT mode 6
 * Σ|pos|; COMBINE compound C(k,n)·C(kb,m); COMBINE dan-tuo C(tuo,n-dan)·C(kb,m); GROUP3
 * compound k·(k-1). Play 0 (no play type) allows single modes only.
 *
 * <h3>Result codes (GameResultCode.gcode)</h3>
 * 3100 malformed bet line, 3110 section layout, 3111 number format, 3112 number count,
 * 3113 number out of range, 3114 order, 3115 repeated number, 3116 bet mode not allowed for the
 * play, 3117 play data (unknown play_type, or play_type and no_order disagree), 3118 bet_section /
 * bet_num differ from the bet line.
 */
public class GameImpl {

	private static final Logger logger = Logger.getLogger(GameImpl.class);

	public static final String STAKE_SEPARATOR = "##";
	public static final int PLAY_ID_LENGTH = 2;
	public static final char SECTION_SEPARATOR = '|';
	public static final char DANTUO_MARKER = '*';
	public static final char BLUE_MARKER = '+';
	public static final char NUMBER_SEPARATOR = ',';
	public static final int NUMBER_LENGTH = 2;

	public static final int MODE_SINGLE = 1;
	public static final int MODE_COMPOUND = 2;
	public static final int MODE_DANTUO = 3;
	public static final int MODE_POSITION = 6;
	public static final int MODE_SINGLE_QUICK = 12;
	public static final int MODE_SINGLE_MIXED = 13;
	public static final int MAX_SINGLE_STAKES = 5;

	public static final int ERR_BETLINE = 3100;
	public static final int ERR_LAYOUT = 3110;
	public static final int ERR_FORMAT = 3111;
	public static final int ERR_COUNT = 3112;
	public static final int ERR_RANGE = 3113;
	public static final int ERR_ORDER = 3114;
	public static final int ERR_REPEAT = 3115;
	public static final int ERR_MODE = 3116;
	public static final int ERR_PLAY = 3117;
	public static final int ERR_SECTION = 3118;

	public static boolean isSingleMode(int betMode) {
		return betMode == MODE_SINGLE || betMode == MODE_SINGLE_QUICK || betMode == MODE_SINGLE_MIXED;
	}

	private static boolean isKnownMode(int betMode) {
		return isSingleMode(betMode) || betMode == MODE_COMPOUND || betMode == MODE_DANTUO || betMode == MODE_POSITION;
	}

	/**
	 * Splits a ticket's bet line at "##" into the play id of each stake (plays) and the stake
	 * body without its play id (stakes). Returns the number of stakes; on a malformed line it
	 * adds nothing, sets rc to 3100 and returns -1.
	 */
	public int getBetStake(String betLine, List<Integer> plays, List<String> stakes, GameResultCode rc) {
		if (betLine == null || betLine.isEmpty()) {
			return fail(rc, ERR_BETLINE, "empty bet line");
		}
		List<Integer> p = new ArrayList<Integer>();
		List<String> s = new ArrayList<String>();
		for (String stake : betLine.split(STAKE_SEPARATOR, -1)) {
			if (stake.length() <= PLAY_ID_LENGTH || !isDigits(stake.substring(0, PLAY_ID_LENGTH))) {
				return fail(rc, ERR_BETLINE, "bad stake \"" + stake + "\" in bet line " + betLine);
			}
			p.add(Integer.parseInt(stake.substring(0, PLAY_ID_LENGTH)));
			s.add(stake.substring(PLAY_ID_LENGTH));
		}
		plays.addAll(p);
		stakes.addAll(s);
		return s.size();
	}

	/**
	 * Allowed number of stakes in one ticket: 1..5 for the single modes, exactly 1 otherwise.
	 */
	public boolean checkTicketStakes(int betMode, int stakeCount) {
		if (isSingleMode(betMode)) {
			return stakeCount >= 1 && stakeCount <= MAX_SINGLE_STAKES;
		}
		if (isKnownMode(betMode)) {
			return stakeCount == 1;
		}
		return false;
	}

	/**
	 * Cuts one stake body (without play id) into sections, see the class comment. The layout
	 * does not depend on the bet mode. Returns the number of sections.
	 */
	public int splitBetLine(int betMode, String stake, List<Integer> splitsNum, List<String> betSplit) {
		if (stake == null) {
			return 0;
		}
		int count = 0;
		int start = 0;
		for (int i = 0; i <= stake.length(); i++) {
			if (i == stake.length() || isMarker(stake.charAt(i))) {
				String section = stake.substring(start, i);
				betSplit.add(section);
				splitsNum.add(countNumbers(section));
				count++;
				start = i;
			}
		}
		return count;
	}

	/**
	 * Checks the sections of one stake (from splitBetLine) against the play and the bet mode.
	 * On failure sets rc (gcode != 0, gdescription) and returns false; rc is left alone on
	 * success.
	 */
	public boolean verifyBetInfo(int betMode, GamePlay_Info p, List<String> betSplit, List<Integer> splitsNum,
			GameResultCode rc) {
		if (p == null || betSplit == null || betSplit.isEmpty()) {
			return reject(rc, ERR_LAYOUT, "no play or no sections");
		}
		PlayType pt = null;
		if (p.getPlayType() != null && !p.getPlayType().isEmpty()) {
			try {
				pt = PlayType.valueOf(p.getPlayType());
			} catch (IllegalArgumentException e) {
				return reject(rc, ERR_PLAY, "unknown play_type " + p.getPlayType() + " of play " + p.getPlayId());
			}
		}
		if (!isKnownMode(betMode)) {
			return reject(rc, ERR_MODE, "unknown bet mode " + betMode);
		}
		boolean ordered = p.getNoOrder() == 0;
		if ((pt == PlayType.DIRECT && !ordered) || ((pt == PlayType.COMBINE || pt == PlayType.GROUP3) && ordered)) {
			return reject(rc, ERR_PLAY, "play_type " + pt + " does not fit no_order " + p.getNoOrder());
		}
		if (pt == null && !isSingleMode(betMode)) {
			return reject(rc, ERR_MODE, "play " + p.getPlayId() + " has no play type, single modes only");
		}

		// sections -> red sections, the marker between them, blue section
		List<int[]> red = new ArrayList<int[]>();
		int[] blue = null;
		char redMarker = 0;
		for (int i = 0; i < betSplit.size(); i++) {
			String sec = betSplit.get(i);
			char marker = 0;
			if (i > 0) {
				if (sec.isEmpty() || !isMarker(sec.charAt(0))) {
					return reject(rc, ERR_LAYOUT, "section without separator: " + sec);
				}
				marker = sec.charAt(0);
			}
			int[] nums = parseSection(sec);
			if (nums == null) {
				return reject(rc, ERR_FORMAT, "numbers must be " + NUMBER_LENGTH + " digits separated by '"
						+ NUMBER_SEPARATOR + "': " + sec);
			}
			if (blue != null) {
				return reject(rc, ERR_LAYOUT, "nothing may follow the blue area");
			}
			if (marker == BLUE_MARKER) {
				blue = nums;
			} else {
				if (marker != 0) {
					if (redMarker != 0 && redMarker != marker) {
						return reject(rc, ERR_LAYOUT, "'" + SECTION_SEPARATOR + "' and '" + DANTUO_MARKER
								+ "' mixed in one stake");
					}
					redMarker = marker;
				}
				red.add(nums);
			}
		}
		if (p.getBlueNoNum() > 0 && blue == null) {
			return reject(rc, ERR_LAYOUT, "blue area '" + BLUE_MARKER + "' missing");
		}
		if (p.getBlueNoNum() <= 0 && blue != null) {
			return reject(rc, ERR_LAYOUT, "play " + p.getPlayId() + " has no blue area");
		}

		int n = p.getBetNoNum();
		if (ordered) {
			if (redMarker == DANTUO_MARKER || betMode == MODE_DANTUO) {
				return reject(rc, ERR_MODE, "dan-tuo is not allowed for an ordered play");
			}
			if (betMode == MODE_POSITION && blue != null) {
				return reject(rc, ERR_MODE, "定位胆 is not allowed for a play with blue area");
			}
			if (red.size() != n) {
				return reject(rc, ERR_LAYOUT, "play " + p.getPlayId() + " needs " + n + " positions separated by '"
						+ SECTION_SEPARATOR + "', got " + red.size());
			}
			int total = 0;
			for (int[] pos : red) {
				if (checkRange(pos, p.getBetMinNo(), p.getBetMaxNo(), rc, "") != 0) {
					return false;
				}
				if (isSingleMode(betMode)) {
					if (pos.length != 1) {
						return reject(rc, ERR_COUNT, "a single stake has one number per position");
					}
				} else {
					if (betMode == MODE_COMPOUND && pos.length < 1) {
						return reject(rc, ERR_COUNT, "every position of a compound needs a number");
					}
					if (checkAscending(pos, true, rc) != 0) {
						return false;
					}
				}
				total += pos.length;
			}
			if (total == 0) {
				return reject(rc, ERR_COUNT, "no number chosen");
			}
			if (p.getNoRepeat() == 1 && betMode != MODE_POSITION) {
				boolean[] seen = new boolean[100];
				for (int[] pos : red) {
					for (int v : pos) {
						if (seen[v]) {
							return reject(rc, ERR_REPEAT, "number " + v + " appears in two positions");
						}
						seen[v] = true;
					}
				}
			}
		} else {
			if (redMarker == SECTION_SEPARATOR) {
				return reject(rc, ERR_LAYOUT, "'" + SECTION_SEPARATOR + "' is only for ordered plays");
			}
			if (betMode == MODE_POSITION) {
				return reject(rc, ERR_MODE, "定位胆 is only for ordered plays");
			}
			if (betMode == MODE_DANTUO) {
				if (pt != PlayType.COMBINE) {
					return reject(rc, ERR_MODE, "dan-tuo is only for COMBINE plays");
				}
				if (red.size() != 2) {
					return reject(rc, ERR_LAYOUT, "dan-tuo is written dan" + DANTUO_MARKER + "tuo");
				}
				int[] dan = red.get(0);
				int[] tuo = red.get(1);
				if (checkRange(dan, p.getBetMinNo(), p.getBetMaxNo(), rc, "") != 0
						|| checkRange(tuo, p.getBetMinNo(), p.getBetMaxNo(), rc, "") != 0
						|| checkAscending(dan, true, rc) != 0
						|| checkAscending(tuo, true, rc) != 0) {
					return false;
				}
				if (dan.length < 1 || dan.length > n - 1) {
					return reject(rc, ERR_COUNT, "dan needs 1.." + (n - 1) + " numbers, got " + dan.length);
				}
				if (dan.length + tuo.length <= n) {
					return reject(rc, ERR_COUNT, "dan and tuo need more than " + n + " numbers together");
				}
				for (int d : dan) {
					for (int t : tuo) {
						if (d == t) {
							return reject(rc, ERR_REPEAT, "number " + d + " is both dan and tuo");
						}
					}
				}
			} else {
				if (red.size() != 1) {
					return reject(rc, ERR_LAYOUT, "an unordered play has one red section"
							+ (redMarker == DANTUO_MARKER ? " ('" + DANTUO_MARKER + "' only in mode 3)" : ""));
				}
				int[] area = red.get(0);
				if (checkRange(area, p.getBetMinNo(), p.getBetMaxNo(), rc, "") != 0) {
					return false;
				}
				if (isSingleMode(betMode)) {
					if (area.length != n) {
						return reject(rc, ERR_COUNT, "a single stake has " + n + " numbers, got " + area.length);
					}
					if (pt == PlayType.GROUP3) {
						if (checkAscending(area, false, rc) != 0) {
							return false;
						}
						if (distinct(area) != n - 1) {
							return reject(rc, ERR_REPEAT, "组三 needs exactly one pair");
						}
					} else if (checkAscending(area, p.getNoRepeat() == 1, rc) != 0) {
						return false;
					}
				} else {
					int min = pt == PlayType.GROUP3 ? 2 : n;
					if (area.length < min) {
						return reject(rc, ERR_COUNT, "a compound needs at least " + min + " numbers, got " + area.length);
					}
					if (checkAscending(area, true, rc) != 0) {
						return false;
					}
				}
			}
		}

		if (blue != null) {
			if (checkRange(blue, p.getBlueMinNo(), p.getBlueMaxNo(), rc, "blue ") != 0
					|| checkAscending(blue, true, rc) != 0) {
				return false;
			}
			int m = p.getBlueNoNum();
			if (isSingleMode(betMode) ? blue.length != m : blue.length < m) {
				return reject(rc, ERR_COUNT, "blue area needs " + (isSingleMode(betMode) ? "" : "at least ") + m
						+ " numbers, got " + blue.length);
			}
		}
		return true;
	}

	/**
	 * Parses one section (as produced by splitBetLine, leading marker allowed) into an int[]
	 * and adds it to lists. Returns the count of numbers, or -1 (nothing added) when malformed.
	 */
	public int String2IntList(int betMode, String section, List<int[]> lists) {
		int[] nums = parseSection(section);
		if (nums == null) {
			return -1;
		}
		lists.add(nums);
		return nums.length;
	}

	/**
	 * Number of single stakes one verified stake expands to, before the multiple, or -1.
	 * lists are the stake's sections in order (String2IntList); pt is null for play 0.
	 */
	public int calculateMoneyStake(PlayType pt, int betMode, List<int[]> lists, int betNoNum, int blueNoNum) {
		if (lists == null || lists.isEmpty()) {
			return -1;
		}
		if (isSingleMode(betMode)) {
			return 1;
		}
		if (pt == null) {
			return -1;
		}
		int blueSections = blueNoNum > 0 ? 1 : 0;
		long blueStakes = 1;
		if (blueSections == 1) {
			blueStakes = combination(lists.get(lists.size() - 1).length, blueNoNum);
		}
		long stakes = -1;
		switch (pt) {
		case DIRECT:
			if (lists.size() != betNoNum + blueSections) {
				return -1;
			}
			if (betMode == MODE_COMPOUND) {
				stakes = blueStakes;
				for (int i = 0; i < betNoNum; i++) {
					stakes *= lists.get(i).length;
				}
			} else if (betMode == MODE_POSITION && blueSections == 0) {
				stakes = 0;
				for (int[] pos : lists) {
					stakes += pos.length;
				}
			}
			break;
		case COMBINE:
			if (betMode == MODE_COMPOUND && lists.size() == 1 + blueSections) {
				stakes = combination(lists.get(0).length, betNoNum) * blueStakes;
			} else if (betMode == MODE_DANTUO && lists.size() == 2 + blueSections && lists.get(0).length < betNoNum) {
				stakes = combination(lists.get(1).length, betNoNum - lists.get(0).length) * blueStakes;
			}
			break;
		case GROUP3:
			if (betMode == MODE_COMPOUND && lists.size() == 1) {
				long k = lists.get(0).length;
				stakes = k * (k - 1);
			}
			break;
		default:
			break;
		}
		if (stakes <= 0 || stakes > Integer.MAX_VALUE) {
			logger.error("bad stake count " + stakes + ",playType:" + pt + ",betMode:" + betMode);
			return -1;
		}
		return (int) stakes;
	}

	/**
	 * Compares the client's bet_section and bet_num with the sections of the whole ticket
	 * (splitsNum: the count of numbers of every section of every stake).
	 */
	public boolean verifySectionInfo(int betSection, int betNum, List<Integer> splitsNum, GameResultCode rc) {
		int nums = 0;
		for (Integer c : splitsNum) {
			nums += c;
		}
		if (betSection != splitsNum.size() || betNum != nums) {
			return reject(rc, ERR_SECTION, "bet_section/bet_num " + betSection + "/" + betNum + " but bet line has "
					+ splitsNum.size() + "/" + nums);
		}
		return true;
	}

	/** C(n,k), 0 when k &gt; n or k &lt; 0. */
	public static long combination(int n, int k) {
		if (k < 0 || k > n) {
			return 0;
		}
		long c = 1;
		for (int i = 1; i <= k; i++) {
			c = c * (n - k + i) / i;
		}
		return c;
	}

	private static boolean isMarker(char c) {
		return c == SECTION_SEPARATOR || c == DANTUO_MARKER || c == BLUE_MARKER;
	}

	private static boolean isDigits(String s) {
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) < '0' || s.charAt(i) > '9') {
				return false;
			}
		}
		return !s.isEmpty();
	}

	private static String content(String section) {
		if (!section.isEmpty() && isMarker(section.charAt(0))) {
			return section.substring(1);
		}
		return section;
	}

	private static int countNumbers(String section) {
		String c = content(section);
		if (c.isEmpty()) {
			return 0;
		}
		int count = 1;
		for (int i = 0; i < c.length(); i++) {
			if (c.charAt(i) == NUMBER_SEPARATOR) {
				count++;
			}
		}
		return count;
	}

	/** The numbers of a section, or null when a number is not exactly 2 digits. */
	private static int[] parseSection(String section) {
		if (section == null) {
			return null;
		}
		String c = content(section);
		if (c.isEmpty()) {
			return new int[0];
		}
		String[] tokens = c.split(String.valueOf(NUMBER_SEPARATOR), -1);
		int[] nums = new int[tokens.length];
		for (int i = 0; i < tokens.length; i++) {
			if (tokens[i].length() != NUMBER_LENGTH || !isDigits(tokens[i])) {
				return null;
			}
			nums[i] = Integer.parseInt(tokens[i]);
		}
		return nums;
	}

	private static int distinct(int[] a) {
		int d = 0;
		for (int i = 0; i < a.length; i++) {
			if (i == 0 || a[i] != a[i - 1]) {
				d++;
			}
		}
		return d;
	}

	private static int checkRange(int[] nums, int min, int max, GameResultCode rc, String area) {
		for (int v : nums) {
			if (v < min || v > max) {
				return fail(rc, ERR_RANGE, area + "number " + v + " out of range " + min + ".." + max);
			}
		}
		return 0;
	}

	private static int checkAscending(int[] nums, boolean strict, GameResultCode rc) {
		for (int i = 1; i < nums.length; i++) {
			if (nums[i] < nums[i - 1]) {
				return fail(rc, ERR_ORDER, "numbers must be ascending");
			}
			if (strict && nums[i] == nums[i - 1]) {
				return fail(rc, ERR_REPEAT, "number " + nums[i] + " repeated");
			}
		}
		return 0;
	}

	private static boolean reject(GameResultCode rc, int code, String desc) {
		fail(rc, code, desc);
		return false;
	}

	/** Sets rc and returns -1. */
	private static int fail(GameResultCode rc, int code, String desc) {
		if (rc != null) {
			rc.setGcode(code);
			rc.setGdescription(desc);
		}
		logger.warn("bet check " + code + ": " + desc);
		return -1;
	}
}
