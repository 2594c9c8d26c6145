package com.dravafen.dao.business;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.bean.business.TmnInfo;
import com.dravafen.dao.page.Pagination;

/**
 * 终端信息 (t_tmn_info, term and gamb)
 */
public interface ITmnInfoDao {

	/** all terminals, by terminal_id */
	public List<TmnInfo> selectTmnInfo(JdbcTemplate jdbcTemplate);

	/** one terminal, null when absent */
	public TmnInfo getTmnInfoByTerminalId(JdbcTemplate jdbcTemplate, int terminal_id);

	/** one terminal by its physical id, null when absent */
	public TmnInfo getTmnInfoByPhyId(JdbcTemplate jdbcTemplate, int terminal_phy_id);

	/** one page of terminals: params "pageNo" (from 1) and "pageSize", optional filters "city_id", "terminal_id", "dealer_id" */
	public Pagination<TmnInfo> getTmnInfoPageList(JdbcTemplate jdbcTemplate, Map<String, Object> params);

	public List<TmnInfo> getTmnListByCityId(JdbcTemplate jdbcTemplate, int city_id);

	/** terminals with begin <= terminal_id <= end */
	public List<TmnInfo> getTmnListByAreaTmnId(JdbcTemplate jdbcTemplate, int begin_terminal_id, int end_terminal_id);

	public List<TmnInfo> getTmnListByCityIdAndTmnId(JdbcTemplate jdbcTemplate, int city_id, int terminal_id);

	public List<TmnInfo> getTmnListByCityIdAndTmnIdAndDealerId(JdbcTemplate jdbcTemplate, int city_id, int terminal_id, String dealer_id);

	public List<TmnInfo> getTmnListByStationRank(JdbcTemplate jdbcTemplate, int station_rank);

	/** terminals whose software_version is the system version (t_software_version); "" or "-99999" city and "" range mean all */
	public List<TmnInfo> getTmnListVersionEqual(JdbcTemplate jdbcTemplate, String city_id, String begin_terminal_id, String end_terminal_id);

	/** terminals whose software_version is not the system version */
	public List<TmnInfo> getTmnListVersionNotEqual(JdbcTemplate jdbcTemplate, String city_id, String begin_terminal_id, String end_terminal_id);

	/** largest terminal_serial_no (0 when there is no terminal), -2 on error */
	public int getMaxTerminalSerialNo(JdbcTemplate jdbcTemplate);

	/** rows inserted, -1 on error */
	public int insertTmnInfo(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo);

	/** writes every column of the terminal; rows updated, -1 on error */
	public int updateTmnInfo(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo);

	/** owner, linkman, local id, district and station rank; rows updated, -1 on error */
	public int modifyDetai(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo);

	/** as modifyDetai, plus city, terminal type, dealer and terminal value; rows updated, -1 on error */
	public int newModifyDetai(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo);

	/** comm_type, dial_name, dial_pwd; rows updated, -1 on error */
	public int commParaModify(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo);

	/** account_id; rows updated, -1 on error */
	public int bindAccount(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo);

	/** comm_type and terminal_syn_no of each terminal; rows updated, -1 on error */
	public int batchUpdateAssist(JdbcTemplate jdbcTemplate, List<TmnInfo> list);

	/** notice_syn_no and terminal_syn_no; rows updated, -1 on error */
	public int batchUpdateNoticeTmnSynNo(JdbcTemplate jdbcTemplate, List<TmnInfo> list);

	/** upgrade_mark; rows updated, -1 on error */
	public int batchUpdateUpgrade(JdbcTemplate jdbcTemplate, List<TmnInfo> list);

	/** upgrade_mark and terminal_syn_no; rows updated, -1 on error */
	public int batchUpdateUpgradeSynNo(JdbcTemplate jdbcTemplate, List<TmnInfo> list);

	/**
	 * registers a terminal of the gambler channel (gamb): the terminal, one privilege per game that its
	 * dealer may sell (agent rate agentFeeRate) and its serial numbers of the draws in presale or on sale.
	 * 0 ok, -1 error (nothing written)
	 */
	public int registGambTmn(JdbcTemplate jdbcTemplate, TmnInfo tmnInfo, BigDecimal agentFeeRate);
}
