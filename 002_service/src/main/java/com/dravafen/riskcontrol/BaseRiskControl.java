package com.dravafen.riskcontrol;

import com.dravafen.bean.game.GameInfo;
import com.dravafen.bean.game.GamePlayInfo;
import com.dravafen.fsclient.protocols.struct.StakeInfo;
import com.dravafen.game.GameFactory;
import com.dravafen.game.GameImpl;
import com.dravafen.game.struct.GamePlay_Info;
import com.dravafen.game.struct.GameResultCode;
import com.dravafen.gameDefine.PlayType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Risk control of a digit game (game type S): turns a ticket into stake indexes and indexes
 * back into numbers. Bet lines follow the grammar on {@link GameImpl}.
 *
 * <h3>Stake index</h3>
 * Each play has its own index space. With r = bet_max_no - bet_min_no + 1 (the play's
 * "transfer unit", the value of the transfer map) and n = bet_no_num, a single stake with the
 * numbers d0..d(n-1) has the index Σ (di - bet_min_no)·r^(n-1-i), d0 first. An ordered play
 * (no_order 0) takes the numbers by position; an unordered play (no_order 1) and play 0 (全组选,
 * which RiskCtrlSockPool copies from play 1) sort them first, so every order of the same
 * numbers has one index. Indexes 0..r^n-1 are full
 * stakes; for an ordered play the 定位胆 stakes of mode 6 follow them: number d on position p
 * has the index r^n + p·r + (d - bet_min_no). Plays with a blue area, or whose index space
 * exceeds {@value #MAX_INDEX_SPACE}, have no index (they are left out of the transfer map).
 *
 * OnInitParam keeps the game and its plays in the instance, so use one instance per thread
 * (GameFactory.getRiskGame gives a new one per call) and call OnInitParam first.
 */
public class BaseRiskControl {

	private static final Logger logger = Logger.getLogger(BaseRiskControl.class);

	public static final int MAX_INDEX_SPACE = 1000000;

	private GameInfo gameInfo;
	private Map<Integer, GamePlayInfo> playInfoMap;

	/**
	 * Keeps the game and its plays (play_id -> play). Returns 0, or -1 when either is missing.
	 */
	public int OnInitParam(GameInfo gameInfo, Map<Integer, GamePlayInfo> playInfoMap) {
		if (gameInfo == null || playInfoMap == null || playInfoMap.isEmpty()) {
			logger.error("risk control init without game or plays");
			return -1;
		}
		this.gameInfo = gameInfo;
		this.playInfoMap = playInfoMap;
		return 0;
	}

	/**
	 * play_id -> transfer unit (the radix r of the play's numbers) for every play that has an
	 * index space; null before OnInitParam or when no play has one.
	 */
	public Map<Integer, Integer> OnInitTransferMap(GameInfo gameInfo) {
		if (playInfoMap == null) {
			return null;
		}
		Map<Integer, Integer> tmap = new HashMap<Integer, Integer>();
		for (Map.Entry<Integer, GamePlayInfo> e : playInfoMap.entrySet()) {
			GamePlayInfo p = e.getValue();
			int r = p.getBet_max_no() - p.getBet_min_no() + 1;
			if (p.getBlue_no_num() > 0 || r < 1 || p.getBet_no_num() < 1) {
				continue;
			}
			long space = power(r, p.getBet_no_num());
			if (space < 0 || space + (long) p.getBet_no_num() * r > MAX_INDEX_SPACE) {
				logger.warn("play " + e.getKey() + " of game " + p.getGame_id() + " has no risk index space");
				continue;
			}
			tmap.put(e.getKey(), r);
		}
		return tmap.isEmpty() ? null : tmap;
	}

	/**
	 * Splits a ticket into single stakes and appends their indexes to stakeInfo, one entry per
	 * (play, index) with the number of single stakes (before the multiple). Returns 0; -1 no
	 * plays or transfer map, -2 malformed bet line, -3 play unknown or without index, -4 stake
	 * fails the rules, -5 bet_section/bet_num differ from the bet line, -6 stakes x multiple x
	 * price differ from the bet money. Nothing is appended unless it returns 0.
	 */
	public int DetachTicket(Map<Integer, Integer> transferMap, int betMode, int betSection, int betNum,
			BigDecimal betMoney, int multiple, String betLine, List<StakeInfo> stakeInfo) {
		if (playInfoMap == null || transferMap == null || stakeInfo == null) {
			logger.error("detach ticket without plays or transfer map");
			return -1;
		}
		GameImpl engine = GameFactory.getGameFactory().getGame(gameInfo.getGame_type());
		if (engine == null) {
			return -1;
		}
		GameResultCode rc = new GameResultCode();
		List<Integer> plays = new ArrayList<Integer>();
		List<String> stakes = new ArrayList<String>();
		engine.getBetStake(betLine, plays, stakes, rc);
		if (stakes.isEmpty() || !engine.checkTicketStakes(betMode, stakes.size())) {
			return -2;
		}
		Map<Long, StakeInfo> detached = new LinkedHashMap<Long, StakeInfo>();
		List<Integer> allSplitsNum = new ArrayList<Integer>();
		BigDecimal money = BigDecimal.ZERO;
		for (int s = 0; s < stakes.size(); s++) {
			int playId = plays.get(s);
			GamePlayInfo play = playInfoMap.get(playId);
			Integer radix = transferMap.get(playId);
			if (play == null || radix == null) {
				logger.error("play " + playId + " has no risk index");
				return -3;
			}
			List<Integer> splitsNum = new ArrayList<Integer>();
			List<String> betSplit = new ArrayList<String>();
			engine.splitBetLine(betMode, stakes.get(s), splitsNum, betSplit);
			allSplitsNum.addAll(splitsNum);
			GamePlay_Info gp = toGamePlay_Info(play);
			if (!engine.verifyBetInfo(betMode, gp, betSplit, splitsNum, rc)) {
				logger.error("stake " + stakes.get(s) + " fails: " + rc.getGcode() + " " + rc.getGdescription());
				return -4;
			}
			PlayType pt = gp.getPlayType() == null || gp.getPlayType().isEmpty() ? null : PlayType.valueOf(gp.getPlayType());
			List<int[]> lists = new ArrayList<int[]>();
			for (String sec : betSplit) {
				engine.String2IntList(betMode, sec, lists);
			}
			int count = engine.calculateMoneyStake(pt, betMode, lists, play.getBet_no_num(), play.getBlue_no_num());
			List<Long> indexes = expand(play, playId, pt, betMode, lists, radix);
			if (count < 0 || indexes == null || indexes.size() != count) {
				logger.error("stake " + stakes.get(s) + " expands to " + (indexes == null ? -1 : indexes.size())
						+ " stakes, counted " + count);
				return -4;
			}
			for (Long index : indexes) {
				long key = ((long) playId << 32) | index;
				StakeInfo si = detached.get(key);
				if (si == null) {
					si = new StakeInfo();
					si.setPlay_id(playId);
					si.setStake_index(index.intValue());
					detached.put(key, si);
				}
				si.setStake_num(si.getStake_num() + 1);
			}
			money = money.add(play.getStakes_price().multiply(BigDecimal.valueOf((long) count * multiple)));
		}
		if (!engine.verifySectionInfo(betSection, betNum, allSplitsNum, rc)) {
			return -5;
		}
		if (betMoney != null && money.compareTo(betMoney) != 0) {
			logger.error("bet money " + betMoney + " but stakes make " + money);
			return -6;
		}
		stakeInfo.addAll(detached.values());
		return 0;
	}

	/**
	 * The numbers of an index of a play, written as a stake body of the bet-line grammar
	 * ("03|05|07" for a play with no_order 0, "01,03,05" for no_order 1, "|05|" a 定位胆
	 * stake; play 0 gives its numbers sorted), or null.
	 */
	public String TransferIndexToRiskBalls(GameInfo gameInfo, Map<Integer, Integer> transferMap, int playId,
			int index) {
		if (playInfoMap == null || transferMap == null || index < 0) {
			return null;
		}
		GamePlayInfo play = playInfoMap.get(playId);
		Integer radix = transferMap.get(playId);
		if (play == null || radix == null) {
			return null;
		}
		int r = radix;
		int n = play.getBet_no_num();
		int min = play.getBet_min_no();
		long space = power(r, n);
		boolean positional = play.getNo_order() == 0;
		StringBuilder sb = new StringBuilder();
		if (index < space) {
			int[] digits = new int[n];
			long rest = index;
			for (int i = n - 1; i >= 0; i--) {
				digits[i] = (int) (rest % r) + min;
				rest /= r;
			}
			for (int i = 0; i < n; i++) {
				if (i > 0) {
					sb.append(positional ? GameImpl.SECTION_SEPARATOR : GameImpl.NUMBER_SEPARATOR);
				}
				sb.append(String.format("%02d", digits[i]));
			}
			return sb.toString();
		}
		if (positional && index < space + (long) n * r) {
			int pos = (int) ((index - space) / r);
			int digit = (int) ((index - space) % r) + min;
			for (int i = 0; i < n; i++) {
				if (i > 0) {
					sb.append(GameImpl.SECTION_SEPARATOR);
				}
				if (i == pos) {
					sb.append(String.format("%02d", digit));
				}
			}
			return sb.toString();
		}
		return null;
	}

	/**
	 * The stakes as a bet line (play id + numbers, joined by "##"); an index that cannot be
	 * decoded is written as play id + "?" + index. Null when the list or the map is missing.
	 */
	public String TransferIndexToRiskBalls(GameInfo gameInfo, Map<Integer, Integer> transferMap,
			List<StakeInfo> stakeInfo) {
		if (stakeInfo == null || transferMap == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (StakeInfo si : stakeInfo) {
			if (sb.length() > 0) {
				sb.append(GameImpl.STAKE_SEPARATOR);
			}
			String balls = TransferIndexToRiskBalls(gameInfo, transferMap, si.getPlay_id(), si.getStake_index());
			sb.append(String.format("%02d", si.getPlay_id()));
			sb.append(balls == null ? "?" + si.getStake_index() : balls);
		}
		return sb.toString();
	}

	/** The indexes of every single stake of one verified stake, or null. */
	private List<Long> expand(GamePlayInfo play, int playId, PlayType pt, int betMode, List<int[]> lists, int r) {
		int n = play.getBet_no_num();
		int min = play.getBet_min_no();
		boolean positional = play.getNo_order() == 0;
		List<int[]> singles = new ArrayList<int[]>();
		if (betMode == GameImpl.MODE_POSITION) {
			List<Long> indexes = new ArrayList<Long>();
			long space = power(r, n);
			for (int p = 0; p < lists.size(); p++) {
				for (int d : lists.get(p)) {
					indexes.add(space + (long) p * r + (d - min));
				}
			}
			return indexes;
		} else if (GameImpl.isSingleMode(betMode)) {
			if (positional) {
				int[] one = new int[n];
				for (int i = 0; i < n; i++) {
					one[i] = lists.get(i)[0];
				}
				singles.add(one);
			} else {
				singles.add(lists.get(0).clone());
			}
		} else if (pt == PlayType.DIRECT && betMode == GameImpl.MODE_COMPOUND) {
			cartesian(lists, 0, new int[n], singles);
		} else if (pt == PlayType.COMBINE && betMode == GameImpl.MODE_COMPOUND) {
			combinations(lists.get(0), n, new int[0], singles);
		} else if (pt == PlayType.COMBINE && betMode == GameImpl.MODE_DANTUO) {
			combinations(lists.get(1), n - lists.get(0).length, lists.get(0), singles);
		} else if (pt == PlayType.GROUP3 && betMode == GameImpl.MODE_COMPOUND) {
			for (int a : lists.get(0)) {
				for (int b : lists.get(0)) {
					if (a != b) {
						singles.add(new int[] { a, a, b });
					}
				}
			}
		} else {
			return null;
		}
		List<Long> indexes = new ArrayList<Long>();
		boolean sorted = playId == 0 || !positional;
		for (int[] one : singles) {
			if (sorted) {
				Arrays.sort(one);
			}
			long index = 0;
			for (int d : one) {
				index = index * r + (d - min);
			}
			indexes.add(index);
		}
		return indexes;
	}

	private static void cartesian(List<int[]> positions, int p, int[] cur, List<int[]> out) {
		if (p == cur.length) {
			out.add(cur.clone());
			return;
		}
		for (int d : positions.get(p)) {
			cur[p] = d;
			cartesian(positions, p + 1, cur, out);
		}
	}

	/** Every k-subset of from, each prefixed with fixed. */
	private static void combinations(int[] from, int k, int[] fixed, List<int[]> out) {
		int[] idx = new int[k];
		for (int i = 0; i < k; i++) {
			idx[i] = i;
		}
		while (k <= from.length) {
			int[] one = new int[fixed.length + k];
			System.arraycopy(fixed, 0, one, 0, fixed.length);
			for (int i = 0; i < k; i++) {
				one[fixed.length + i] = from[idx[i]];
			}
			out.add(one);
			int i = k - 1;
			while (i >= 0 && idx[i] == from.length - k + i) {
				i--;
			}
			if (i < 0) {
				return;
			}
			idx[i]++;
			for (int j = i + 1; j < k; j++) {
				idx[j] = idx[j - 1] + 1;
			}
		}
	}

	private static long power(int r, int n) {
		long v = 1;
		for (int i = 0; i < n; i++) {
			v *= r;
			if (v > MAX_INDEX_SPACE) {
				return -1;
			}
		}
		return v;
	}

	private static GamePlay_Info toGamePlay_Info(GamePlayInfo gpi) {
		GamePlay_Info p = new GamePlay_Info();
		p.setBetMaxNo(gpi.getBet_max_no());
		p.setBetMinNo(gpi.getBet_min_no());
		p.setBetNoNum(gpi.getBet_no_num());
		p.setBlueMaxNo(gpi.getBlue_max_no());
		p.setBlueMinNo(gpi.getBlue_min_no());
		p.setBlueNoNum(gpi.getBlue_no_num());
		p.setGameId(gpi.getGame_id());
		p.setMaxMultiple(gpi.getMax_multiple());
		p.setNoOrder(gpi.getNo_order());
		p.setNoRepeat(gpi.getNo_repeat());
		p.setPlayId(gpi.getPlay_id());
		p.setSignNum(gpi.getSign_num());
		p.setPlayType(gpi.getPlay_id() == 0 ? "" : gpi.getPlay_type());
		return p;
	}
}
