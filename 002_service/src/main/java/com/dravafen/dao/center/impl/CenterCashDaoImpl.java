/*
 * Cashes a winning ticket at head office. cash() runs inside a TransactionTemplate built on the
 * template's DataSource. It locks the t_ticket_prize row of the cipher and rejects a missing or
 * already cashed prize; otherwise it updates the prize and inserts the t_center_cash record. The
 * answer is a code and message map.
 */
package com.dravafen.dao.center.impl;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.TransactionException;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.bean.cash.CashRequest;
import com.dravafen.bean.ticket.TicketPrize;
import com.dravafen.dao.center.ICenterCashDao;
import com.dravafen.define.Ticket.TicketCenterCashStatus;

@Repository
public class CenterCashDaoImpl implements ICenterCashDao {

	private static final Logger logger = Logger.getLogger(CenterCashDaoImpl.class);

	// in one transaction: lock the prize, mark it cashed (cash draw = the game's current draw), record the cash
	@Override
	public Map<String, Object> cash(final JdbcTemplate jdbcTemplate, final CashRequest cashRequest) {
		TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
		try {
			return tx.execute(status -> {
				Map<String, Object> resMap = new HashMap<String, Object>();
				// for update keeps the row locked until commit, so a second request for the same
				// cipher waits, then sees the cashed mark and gets "-15" instead of cashing twice;
				// if several rows match, only the first is used.
				List<TicketPrize> list = jdbcTemplate.query("select * from t_ticket_prize where cipher = ? for update",
						new BeanPropertyRowMapper<TicketPrize>(TicketPrize.class), cashRequest.getCipher());
				// Returning from the callback commits the transaction; on "-3" and "-15" nothing
				// has been written.
				if (list.isEmpty()) {
					resMap.put("code", "-3");
					resMap.put("msg", "no prize for this ticket");
					return resMap;
				}
				TicketPrize prize = list.get(0);
				if (prize.getCashed_mark() == TicketCenterCashStatus.CASHYES) {
					resMap.put("code", "-15");
					resMap.put("msg", "already cash");
					return resMap;
				}
				Date now = new Date();
				// A missing operator id is stored as 0 in both tables.
				int operatorId = cashRequest.getOperator_id() == null ? 0 : cashRequest.getOperator_id();
				// The subquery gives 0 as cash_draw_id when the game has no row in t_game_info.
				jdbcTemplate.update("update t_ticket_prize set cashed_mark = ?, cash_terminal_id = 0, cash_time = ?, operator_id = ?,"
						+ " cash_draw_id = coalesce((select cur_draw_id from t_game_info where game_id = ?), 0) where cipher = ?",
						TicketCenterCashStatus.CASHYES, now, operatorId, prize.getGame_id(), cashRequest.getCipher());
				// ticket_id comes from the request and the other ticket fields from the locked
				// prize row; both tables get the same cash time.
				jdbcTemplate.update("insert into t_center_cash (ticket_id, cipher, game_id, draw_id, keno_draw_id, terminal_id,"
						+ " serial_no, total_prize, operator_id, cash_time) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
						cashRequest.getTicket_id(), cashRequest.getCipher(), prize.getGame_id(), prize.getDraw_id(),
						prize.getKeno_draw_id(), prize.getTerminal_id(), prize.getSerial_no(), prize.getTotal_prize(), operatorId, now);
				resMap.put("code", "0");
				resMap.put("msg", "success");
				return resMap;
			});
		} catch (DataAccessException | TransactionException e) {
			logger.error("center cash error,cipher:" + cashRequest.getCipher() + ",ticket_id:" + cashRequest.getTicket_id(), e);
			Map<String, Object> resMap = new HashMap<String, Object>();
			resMap.put("code", "-20");
			resMap.put("msg", "center cash database error");
			return resMap;
		}
	}
}
