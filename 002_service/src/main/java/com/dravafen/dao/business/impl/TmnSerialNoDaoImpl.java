/*
 * Stores and reads terminals' per-draw serial numbers in t_tmn_serial_no. Rows are added as a
 * batch through BatchUpdate.rows, read per draw or per terminal, and summed per draw; the
 * per-terminal read also joins terminal and dealer data. None of the reads catch database errors.
 */
package com.dravafen.dao.business.impl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.dravafen.bean.game.TmnSerialNo;
import com.dravafen.bean.game.TmnSerialNoG;
import com.dravafen.dao.BatchUpdate;
import com.dravafen.dao.business.ITmnSerialNoDao;

@Repository
public class TmnSerialNoDaoImpl implements ITmnSerialNoDao {

	@Override
	public int batchAddTmnSerialNos(JdbcTemplate jdbcTemplate, List<TmnSerialNo> list) {
		List<Object[]> args = new ArrayList<Object[]>();
		for (TmnSerialNo s : list) {
			args.add(new Object[] { s.getTerminal_id(), s.getGame_id(), s.getDraw_id(), s.getSerial_no(), s.getPartion_id() });
		}
		return BatchUpdate.rows(jdbcTemplate, "insert into t_tmn_serial_no (terminal_id, game_id, draw_id, serial_no, partion_id) "
				+ "values (?, ?, ?, ?, ?)", args);
	}

	@Override
	public List<TmnSerialNo> getSerialNoByGameIdAndDrawId(JdbcTemplate jdbcTemplate, int game_id, int draw_id) {
		return jdbcTemplate.query("select terminal_id, game_id, draw_id, serial_no, partion_id from t_tmn_serial_no "
				+ "where game_id = ? and draw_id = ? order by terminal_id", new BeanPropertyRowMapper<TmnSerialNo>(TmnSerialNo.class),
				game_id, draw_id);
	}

	@Override
	public long getSumTicketNo(JdbcTemplate jdbcTemplate, int game_id, int draw_id) {
		// The sum is read as a Long so totals beyond the int range fit, and coalesce gives 0 when
		// the draw has no rows. For example, terminals at 10, 20 and 5 give 35.
		Long sum = jdbcTemplate.queryForObject("select coalesce(sum(serial_no), 0) from t_tmn_serial_no where game_id = ? and draw_id = ?",
				Long.class, game_id, draw_id);
		return sum == null ? 0 : sum;
	}

	@Override
	public List<TmnSerialNoG> getTmnSerialNoForDealer(JdbcTemplate jdbcTemplate, int terminal_id) {
		// The inner join drops serial rows whose terminal is absent from t_tmn_info. The left join
		// keeps the rows of a terminal whose dealer is not in t_dealer_info, with
		// terminal_condition then null.
		return jdbcTemplate.query("select s.game_id, s.draw_id, t.dealer_id, s.terminal_id, t.city_id, d.terminal_condition, s.serial_no "
				+ "from t_tmn_serial_no s join t_tmn_info t on t.terminal_id = s.terminal_id "
				+ "left join t_dealer_info d on d.dealer_id = t.dealer_id where s.terminal_id = ? order by s.game_id, s.draw_id",
				new BeanPropertyRowMapper<TmnSerialNoG>(TmnSerialNoG.class), terminal_id);
	}
}
