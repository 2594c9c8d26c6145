/*
 * Reads and writes terminals in t_tmn_info and registers terminals of the gamb channel. Full-row
 * writes are built from COLUMNS and values(): the insert prepends terminal_id to the 29 other
 * values, and the update appends it for its where clause, so all three must stay in the same
 * order. Single-row writes go through update(), which turns a database error into -1, and list
 * updates go to BatchUpdate.rows. registGambTmn writes the terminal, its game privileges and its
 * serial numbers in one transaction, which commits all three inserts or none.
 */
package com.dravafen.dao.business.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.page.Pagination;
import com.dravafen.define.Draw.DrawProStatus;
import com.dravafen.define.terminal.TmnGameStop;
import com.dravafen.define.terminal.TmnPrivelegeInfo;

@Repository
public class TmnInfoDaoImpl implements ITmnInfoDao {

	private final Logger logger = Logger.getLogger(TmnInfoDaoImpl.class);

	/**
	 * Thirty columns with terminal_id first. Adding a column means changing this list, values(),
	 * the insert placeholders and the set list of updateTmnInfo together.
	 */
	private static final String COLUMNS = "terminal_id, terminal_phy_id, terminal_serial_no, local_terminal_id, terminal_type, dealer_id, "
			+ "city_id, district_id, station_rank, terminal_initial_time, safe_card_id, owner_name, owner_phone, linkman, "
			+ "linkman_phone, regist_date, upgrade_mark, software_version, terminal_status, agentfee_type, tmn_sale_deduct, "
			+ "tmn_cash_deduct, comm_type, dial_name, dial_pwd, account_id, terminal_syn_no, notice_syn_no, terminal_value, public_key";

	private static final String SELECT = "select " + COLUMNS + " from t_tmn_info";

	/**
	 * Maps each selected column onto the TmnInfo property of the same name; this one instance
	 * serves every query of this class.
	 */
	private final BeanPropertyRowMapper<TmnInfo> mapper = new BeanPropertyRowMapper<TmnInfo>(TmnInfo.class);

	// every column after terminal_id, in the order of COLUMNS
	private static Object[] values(TmnInfo t) {
		// 29 entries: index 0 is terminal_phy_id and index 28 is public_key.
		return new Object[] { t.getTerminal_phy_id(), t.getTerminal_serial_no(), t.getLocal_terminal_id(),
				t.getTerminal_type(), t.getDealer_id(), t.getCity_id(), t.getDistrict_id(), t.getStation_rank(),
				t.getTerminal_initial_time(), t.getSafe_card_id(), t.getOwner_name(), t.getOwner_phone(), t.getLinkman(),
				t.getLinkman_phone(), t.getRegist_date(), t.getUpgrade_mark(), t.getSoftware_version(),
				t.getTerminal_status(), t.getAgentfee_type(), t.getTmn_sale_deduct(), t.getTmn_cash_deduct(),
				t.getComm_type(), t.getDial_name(), t.getDial_pwd(), t.getAccount_id(), t.getTerminal_syn_no(),
				t.getNotice_syn_no(), t.getTerminal_value(), t.getPublic_key() };
	}

	/**
	 * Builds a new array one longer with first at index 0. For an insert, terminal_id goes ahead
	 * of the 29 values to match COLUMNS, giving 30 arguments for the 30 placeholders.
	 */
	private static Object[] prepend(Object first, Object[] rest) {
		Object[] all = new Object[rest.length + 1];
		all[0] = first;
		System.arraycopy(rest, 0, all, 1, rest.length);
		return all;
	}

	/**
	 * Builds a new array one longer with last at the end; updateTmnInfo puts terminal_id there so
	 * it fills the final placeholder, the one in the where clause.
	 */
	private static Object[] append(Object[] rest, Object last) {
		Object[] all = new Object[rest.length + 1];
		System.arraycopy(rest, 0, all, 0, rest.length);
		all[rest.length] = last;
		return all;
	}

	/**
	 * Null when the query found nothing; otherwise the first row in the query's order.
	 */
	private TmnInfo first(List<TmnInfo> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	// runs one update, -1 on error
	private int update(JdbcTemplate jdbcTemplate, String sql, Object... args) {
		// A return of 0 means no row matched the where clause, for example an unknown terminal_id,
		// and the caller can tell this apart from -1 for a database error.
		try {
			return jdbcTemplate.update(sql, args);
		} catch (DataAccessException e) {
			logger.error("update t_tmn_info error: " + sql, e);
			return -1;
		}
	}

	@Override
	public List<TmnInfo> selectTmnInfo(JdbcTemplate jdbcTemplate) {
		// Unlike update(), the read methods do not catch DataAccessException, so query errors
		// reach the caller.
		return jdbcTemplate.query(SELECT + " order by terminal_id", mapper);
	}

	@Override
	public TmnInfo getTmnInfoByTerminalId(JdbcTemplate jdbcTemplate, int terminal_id) {
		return first(jdbcTemplate.query(SELECT + " where terminal_id = ?", mapper, terminal_id));
	}

	@Override
	public TmnInfo getTmnInfoByPhyId(JdbcTemplate jdbcTemplate, int terminal_phy_id) {
		// If several terminals share a physical id, the ordering makes the one with the lowest
		// terminal_id win.
		return first(jdbcTemplate.query(SELECT + " where terminal_phy_id = ? order by terminal_id", mapper, terminal_phy_id));
	}

	@Override
	public Pagination<TmnInfo> getTmnInfoPageList(JdbcTemplate jdbcTemplate, Map<String, Object> params) {
		// Paging and filtering are left to Pagination.query, which gets the table, the three
		// filter keys, terminal_id and the params map.
		return Pagination.query(jdbcTemplate, "t_tmn_info", new String[] { "city_id", "terminal_id", "dealer_id" },
				"terminal_id", params, mapper);
	}


	@Override
	public List<TmnInfo> getTmnListByCityId(JdbcTemplate jdbcTemplate, int city_id) {
		return jdbcTemplate.query(SELECT + " where city_id = ? order by terminal_id", mapper, city_id);
	}

	@Override
	public List<TmnInfo> getTmnListByAreaTmnId(JdbcTemplate jdbcTemplate, int begin_terminal_id, int end_terminal_id) {
		// between includes both ends: begin 100 and end 102 gives terminals 100, 101 and 102, and
		// a begin greater than the end gives an empty list.
		return jdbcTemplate.query(SELECT + " where terminal_id between ? and ? order by terminal_id", mapper,
				begin_terminal_id, end_terminal_id);
	}

	@Override
	public List<TmnInfo> getTmnListByCityIdAndTmnId(JdbcTemplate jdbcTemplate, int city_id, int terminal_id) {
		return jdbcTemplate.query(SELECT + " where city_id = ? and terminal_id = ? order by terminal_id", mapper, city_id,
				terminal_id);
	}

	@Override
	public List<TmnInfo> getTmnListByCityIdAndTmnIdAndDealerId(JdbcTemplate jdbcTemplate, int city_id, int terminal_id,
			String dealer_id) {
		return jdbcTemplate.query(SELECT + " where city_id = ? and terminal_id = ? and dealer_id = ? order by terminal_id",
				mapper, city_id, terminal_id, dealer_id);
	}

	@Override
	public List<TmnInfo> getTmnListByStationRank(JdbcTemplate jdbcTemplate, int station_rank) {
		return jdbcTemplate.query(SELECT + " where station_rank = ? order by terminal_id", mapper, station_rank);
	}

	@Override
	public List<TmnInfo> getTmnListVersionEqual(JdbcTemplate jdbcTemplate, String city_id, String begin_terminal_id,
			String end_terminal_id) {
		return versionList(jdbcTemplate, true, city_id, begin_terminal_id, end_terminal_id);
	}

	@Override
	public List<TmnInfo> getTmnListVersionNotEqual(JdbcTemplate jdbcTemplate, String city_id, String begin_terminal_id,
			String end_terminal_id) {
		return versionList(jdbcTemplate, false, city_id, begin_terminal_id, end_terminal_id);
	}

	// terminals whose version is (or is not) the system version, within the optional city and id range
	private List<TmnInfo> versionList(JdbcTemplate jdbcTemplate, boolean equal, String city_id, String begin_terminal_id,
			String end_terminal_id) {
		// For example, city "12", begin "100" and end "200" give "... where software_version in
		// (select software_version from t_software_version) and city_id = ? and terminal_id
		// between ? and ? order by terminal_id" with the arguments 12, 100 and 200. A terminal
		// whose software_version is null matches neither in nor not in, so it is left out of both
		// lists.
		StringBuilder sql = new StringBuilder(SELECT).append(" where software_version ").append(equal ? "in" : "not in")
				.append(" (select software_version from t_software_version)");
		List<Object> args = new ArrayList<Object>();
		// A null, blank or "-99999" city adds no city filter. Any other value must parse as an
		// integer after trimming, or the NumberFormatException leaves this method.
		if (city_id != null && !"".equals(city_id.trim()) && !"-99999".equals(city_id.trim())) {
			sql.append(" and city_id = ?");
			args.add(Integer.parseInt(city_id.trim()));
		}
		// The range applies only when both ends are given; if either end is blank, no terminal_id
		// filter is added at all.
		if (begin_terminal_id != null && !"".equals(begin_terminal_id.trim()) && end_terminal_id != null
				&& !"".equals(end_terminal_id.trim())) {
			sql.append(" and terminal_id between ? and ?");
			args.add(Integer.parseInt(begin_terminal_id.trim()));
			args.add(Integer.parseInt(end_terminal_id.trim()));
		}
		sql.append(" order by terminal_id");
		// The arguments were added in step with the placeholders appended above, so their order
		// matches.
		return jdbcTemplate.query(sql.toString(), mapper, args.toArray());
	}

	@Override
	public int getMaxTerminalSerialNo(JdbcTemplate jdbcTemplate) {
		try {
			// coalesce turns the null max of an empty table into 0; with serial numbers 3 and 7
			// stored, the result is 7.
			Integer max = jdbcTemplate.queryForObject("select coalesce(max(terminal_serial_no), 0) from t_tmn_info",
					Integer.class);
			return max == null ? 0 : max;
		} catch (DataAccessException e) {
			logger.error("select max terminal_serial_no error", e);
			// -2 keeps an error apart from 0, which is a valid result for an empty table.
			return -2;
		}
	}

	@Override
	public int insertTmnInfo(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo) {
		// Thirty placeholders, one per entry of COLUMNS.
		return update(jdbcTemplate, "insert into t_tmn_info (" + COLUMNS + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
				+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", prepend(tmnInfo.getTerminal_id(), values(tmnInfo)));
	}

	@Override
	public int updateTmnInfo(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo) {
		// The set list follows the order of values(), and the argument array ends with terminal_id
		// for the where clause.
		return update(jdbcTemplate, "update t_tmn_info set terminal_phy_id = ?, terminal_serial_no = ?, local_terminal_id = ?, "
				+ "terminal_type = ?, dealer_id = ?, city_id = ?, district_id = ?, station_rank = ?, terminal_initial_time = ?, "
				+ "safe_card_id = ?, owner_name = ?, owner_phone = ?, linkman = ?, linkman_phone = ?, regist_date = ?, "
				+ "upgrade_mark = ?, software_version = ?, terminal_status = ?, agentfee_type = ?, tmn_sale_deduct = ?, "
				+ "tmn_cash_deduct = ?, comm_type = ?, dial_name = ?, dial_pwd = ?, account_id = ?, terminal_syn_no = ?, "
				+ "notice_syn_no = ?, terminal_value = ?, public_key = ? where terminal_id = ?",
				append(values(tmnInfo), tmnInfo.getTerminal_id()));
	}

	@Override
	public int modifyDetai(JdbcTemplate jdbcTemplate, TmnInfo t) {
		// Only these seven columns change; every other column keeps its stored value.
		return update(jdbcTemplate, "update t_tmn_info set local_terminal_id = ?, district_id = ?, station_rank = ?, owner_name = ?, "
				+ "owner_phone = ?, linkman = ?, linkman_phone = ? where terminal_id = ?", t.getLocal_terminal_id(),
				t.getDistrict_id(), t.getStation_rank(), t.getOwner_name(), t.getOwner_phone(), t.getLinkman(),
				t.getLinkman_phone(), t.getTerminal_id());
	}

	@Override
	public int newModifyDetai(JdbcTemplate jdbcTemplate, TmnInfo t) {
		// Sets the same seven columns as modifyDetai, then city_id, terminal_type, dealer_id and
		// terminal_value, in that argument order.
		return update(jdbcTemplate, "update t_tmn_info set local_terminal_id = ?, district_id = ?, station_rank = ?, owner_name = ?, "
				+ "owner_phone = ?, linkman = ?, linkman_phone = ?, city_id = ?, terminal_type = ?, dealer_id = ?, "
				+ "terminal_value = ? where terminal_id = ?", t.getLocal_terminal_id(), t.getDistrict_id(),
				t.getStation_rank(), t.getOwner_name(), t.getOwner_phone(), t.getLinkman(), t.getLinkman_phone(),
				t.getCity_id(), t.getTerminal_type(), t.getDealer_id(), t.getTerminal_value(), t.getTerminal_id());
	}

	@Override
	public int commParaModify(JdbcTemplate jdbcTemplate, TmnInfo t) {
		return update(jdbcTemplate, "update t_tmn_info set comm_type = ?, dial_name = ?, dial_pwd = ? where terminal_id = ?",
				t.getComm_type(), t.getDial_name(), t.getDial_pwd(), t.getTerminal_id());
	}

	@Override
	public int bindAccount(JdbcTemplate jdbcTemplate, TmnInfo t) {
		return update(jdbcTemplate, "update t_tmn_info set account_id = ? where terminal_id = ?", t.getAccount_id(),
				t.getTerminal_id());
	}

	@Override
	public int batchUpdateAssist(JdbcTemplate jdbcTemplate, List<TmnInfo> list) {
		// Each array ends with terminal_id for the where clause, and the earlier entries follow
		// the set list; the three batch updates below are built the same way.
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnInfo t : list) {
			args.add(new Object[] { t.getComm_type(), t.getTerminal_syn_no(), t.getTerminal_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_tmn_info set comm_type = ?, terminal_syn_no = ? where terminal_id = ?", args);
	}

	@Override
	public int batchUpdateNoticeTmnSynNo(JdbcTemplate jdbcTemplate, List<TmnInfo> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnInfo t : list) {
			args.add(new Object[] { t.getNotice_syn_no(), t.getTerminal_syn_no(), t.getTerminal_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_tmn_info set notice_syn_no = ?, terminal_syn_no = ? where terminal_id = ?", args);
	}

	@Override
	public int batchUpdateUpgrade(JdbcTemplate jdbcTemplate, List<TmnInfo> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnInfo t : list) {
			args.add(new Object[] { t.getUpgrade_mark(), t.getTerminal_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_tmn_info set upgrade_mark = ? where terminal_id = ?", args);
	}

	@Override
	public int batchUpdateUpgradeSynNo(JdbcTemplate jdbcTemplate, List<TmnInfo> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnInfo t : list) {
			args.add(new Object[] { t.getUpgrade_mark(), t.getTerminal_syn_no(), t.getTerminal_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "update t_tmn_info set upgrade_mark = ?, terminal_syn_no = ? where terminal_id = ?", args);
	}

	@Override
	public int registGambTmn(final JdbcTemplate jdbcTemplate, final TmnInfo tmnInfo, final BigDecimal agentFeeRate) {
		try {
			// The transaction manager is built on the template's own DataSource, so the template's
			// statements inside the callback run on the transaction's connection.
			TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
			// An exception from any of the three inserts rolls all of them back before it reaches
			// the catch below. For example, a dealer with games 1 and 2, where only game 1 has two
			// draws in presale or on sale, gets 2 privilege rows, each with cur_draw_id 0,
			// cash_fee_rate 0 and every permit copied from the dealer's game_permit, and 2 serial
			// rows for game 1 with serial_no and partion_id 0.
			tx.executeWithoutResult(status -> {
				jdbcTemplate.update("insert into t_tmn_info (" + COLUMNS + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
						+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", prepend(tmnInfo.getTerminal_id(), values(tmnInfo)));
				// one privilege per game of the dealer; every permit follows the dealer's game permit
				jdbcTemplate.update("insert into t_tmn_privilege (terminal_id, game_id, cur_draw_id, sale_permit, cash_permit, "
						+ "undo_permit, game_permit, presell_permit, game_stop, agent_fee_rate, cash_fee_rate, min_bet_money, "
						+ "max_bet_money, max_sales_money) select ?, game_id, 0, game_permit, game_permit, game_permit, "
						+ "game_permit, game_permit, ?, ?, 0, ?, ?, ? from t_dealer_privilege where dealer_id = ?",
						tmnInfo.getTerminal_id(), TmnGameStop.gamestopno, agentFeeRate, TmnPrivelegeInfo.min_bet_money,
						TmnPrivelegeInfo.max_sales_money, TmnPrivelegeInfo.max_sales_money, tmnInfo.getDealer_id());
				// serial numbers of the draws of those games in presale or on sale
				jdbcTemplate.update("insert into t_tmn_serial_no (terminal_id, game_id, draw_id, serial_no, partion_id) "
						+ "select ?, d.game_id, d.draw_id, 0, 0 from t_game_draw_info d join t_dealer_privilege p "
						+ "on p.game_id = d.game_id and p.dealer_id = ? where d.process_status in (?, ?)",
						tmnInfo.getTerminal_id(), tmnInfo.getDealer_id(), DrawProStatus.PRESALE, DrawProStatus.SALING);
			});
			// The 0 does not depend on row counts: a dealer with no rows in t_dealer_privilege
			// still yields 0, for a terminal with no privileges and no serial numbers.
			return 0;
		} catch (RuntimeException e) {
			// The catch covers every RuntimeException, so both SQL errors and transaction failures
			// end in -1.
			logger.error("regist gamb tmn error, terminal_id: " + tmnInfo.getTerminal_id(), e);
			return -1;
		}
	}
}
