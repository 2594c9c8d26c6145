/*
 * Reads and updates gamblers in t_gambler_info and registers new ones, each call on the
 * JdbcTemplate the caller passes in. Registration runs in one transaction: it checks that the name
 * and mobile phone are free under the dealer, inserts the gambler, and opens its t_gambler_account
 * row with balance 0 under the generated gambler_id. The finders share one column list and row
 * mapper and return the first match or null. The modifiers go through update, which turns a
 * database error into -1 instead of throwing.
 */
package com.dravafen.dao.gambler.impl;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.support.TransactionTemplate;

import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.users.GamblerRegistReq;

@Repository
public class GamblerInfoDaoImpl implements IGamblerInfoDao {

	private final Logger logger = Logger.getLogger(GamblerInfoDaoImpl.class);

	/**
	 * Lists exactly the columns that TGamblerInfo has setters for, so the mapper fills every
	 * field.
	 */
	private static final String SELECT = "select gambler_id, gambler_name, gambler_pwd, id_type_id, id_no, province_id, dealer_id, "
			+ "account_type_id, account_card, card_type, bank_id, charge_type_id, prize_type_id, lock_status from t_gambler_info";

	private final BeanPropertyRowMapper<TGamblerInfo> mapper = new BeanPropertyRowMapper<TGamblerInfo>(TGamblerInfo.class);

	/**
	 * Several matching rows are not an error here; the first one returned is taken.
	 */
	private TGamblerInfo first(List<TGamblerInfo> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Returns the updated row count, which is 0 when no gambler has the id, and returns -1 with a
	 * log entry on any DataAccessException.
	 */
	private int update(JdbcTemplate jdbcTemplate, String sql, Object... args) {
		try {
			return jdbcTemplate.update(sql, args);
		} catch (DataAccessException e) {
			logger.error("update t_gambler_info error: " + sql, e);
			return -1;
		}
	}

	@Override
	public int registUser(final JdbcTemplate jdbcTemplate, final GamblerRegistReq r) {
		try {
			TransactionTemplate tx = new TransactionTemplate(new DataSourceTransactionManager(jdbcTemplate.getDataSource()));
			return tx.execute(status -> {
				// Names need only be unique within a dealer; the same name under another dealer
				// passes.
				Integer names = jdbcTemplate.queryForObject("select count(*) from t_gambler_info where dealer_id = ? and gambler_name = ?",
						Integer.class, r.getDealerId(), r.getGamblerName());
				if (names != null && names > 0) {
					return GameblerResultCode.GameblerRegister_namerepeat.code;
				}
				// A null or empty mobile phone skips this check, so any number of gamblers may
				// register without one.
				if (r.getMobilePhone() != null && !"".equals(r.getMobilePhone())) {
					Integer phones = jdbcTemplate.queryForObject("select count(*) from t_gambler_info where dealer_id = ? "
							+ "and mobile_phone = ?", Integer.class, r.getDealerId(), r.getMobilePhone());
					if (phones != null && phones > 0) {
						return GameblerResultCode.GameblerRegister_MobileRepeat.code;
					}
				}
				// RETURN_GENERATED_KEYS with the key holder yields the new gambler_id that the
				// account row needs. If no key comes back, getKey() is null, the intValue call
				// throws, and the whole registration rolls back and returns -1.
				KeyHolder key = new GeneratedKeyHolder();
				jdbcTemplate.update(con -> {
					PreparedStatement ps = con.prepareStatement("insert into t_gambler_info (gambler_name, gambler_pwd, id_type_id, "
							+ "id_no, province_id, dealer_id, account_type_id, account_card, card_type, bank_id, charge_type_id, "
							+ "prize_type_id, lock_status, city_id, gambler_role, gambler_status_id, real_name, email, birthday, "
							+ "phone_no, mobile_phone, account_name, regist_time, active_time, note) "
							+ "values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
							Statement.RETURN_GENERATED_KEYS);
					// The 25 values must stay in the order of the column list. setObject leaves
					// the SQL type to the driver, and the parameter index is i + 1 because JDBC
					// counts from 1.
					Object[] v = { r.getGamblerName(), r.getGamblerPwd(), r.getIdTypeId(), r.getIdNo(), r.getProvinceId(),
							r.getDealerId(), r.getAccountTypeId(), r.getAccountCard(), r.getCardType(), r.getBankId(),
							r.getChargeTypeId(), r.getPrizeTypeId(), r.getLockStatus(), r.getCityId(), r.getGamblerRole(),
							r.getGamblerStatusId(), r.getRealName(), r.getEmail(), date(r.getBirthday()), r.getPhoneNo(),
							r.getMobilePhone(), r.getAccountName(), date(r.getRegistTime()), date(r.getActiveTime()), r.getNote() };
					for (int i = 0; i < v.length; i++) {
						ps.setObject(i + 1, v[i]);
					}
					return ps;
				}, key);
				// Inserted in the same transaction as the gambler, so a committed registration
				// always has its account row.
				jdbcTemplate.update("insert into t_gambler_account (gambler_id, acc_balance) values (?, ?)", key.getKey().intValue(),
						BigDecimal.ZERO);
				return 0;
			});
		} catch (DuplicateKeyException e) {
			// A duplicate key on either insert has rolled back the transaction and is reported as
			// a repeated name, whichever column clashed.
			logger.error("regist gambler, name exists: " + r.getGamblerName(), e);
			return GameblerResultCode.GameblerRegister_namerepeat.code;
		} catch (RuntimeException e) {
			// Any other runtime failure also rolls back and returns -1.
			logger.error("regist gambler error: " + r.getGamblerName(), e);
			return -1;
		}
	}

	/**
	 * Converts to a SQL timestamp, keeping milliseconds; null stays null, so optional dates are
	 * stored as null.
	 */
	private static java.sql.Timestamp date(Date d) {
		return d == null ? null : new java.sql.Timestamp(d.getTime());
	}

	@Override
	public TGamblerInfo findGamblerByNameDealer(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_id) {
		return first(jdbcTemplate.query(SELECT + " where gambler_name = ? and dealer_id = ?", mapper, gambler_name, dealer_id));
	}

	@Override
	public TGamblerInfo findGamblerByNameDealerRole(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_id, int gambler_role) {
		return first(jdbcTemplate.query(SELECT + " where gambler_name = ? and dealer_id = ? and gambler_role = ?", mapper,
				gambler_name, dealer_id, gambler_role));
	}

	@Override
	public TGamblerInfo findGamblerByNameDealerRoleStatus(JdbcTemplate jdbcTemplate, String gambler_name, String dealer_id,
			int gambler_role, int gambler_status_id) {
		return first(jdbcTemplate.query(SELECT + " where gambler_name = ? and dealer_id = ? and gambler_role = ? "
				+ "and gambler_status_id = ?", mapper, gambler_name, dealer_id, gambler_role, gambler_status_id));
	}

	@Override
	public int modifyGambler(JdbcTemplate jdbcTemplate, int gambler_id, int city_id, int account_type_id, int charge_type_id,
			int prize_type_id) {
		// city_id is written here, but TGamblerInfo has no city field, so the finders cannot read
		// it back.
		return update(jdbcTemplate, "update t_gambler_info set city_id = ?, account_type_id = ?, charge_type_id = ?, prize_type_id = ? "
				+ "where gambler_id = ?", city_id, account_type_id, charge_type_id, prize_type_id, gambler_id);
	}

	@Override
	public int modifyGamblerPwd(JdbcTemplate jdbcTemplate, int gambler_id, String gambler_pwd) {
		// The password is stored as given; no digest is applied here.
		return update(jdbcTemplate, "update t_gambler_info set gambler_pwd = ? where gambler_id = ?", gambler_pwd, gambler_id);
	}

	@Override
	public int modifyGamblerStatus(JdbcTemplate jdbcTemplate, int gambler_id, Date modify_time, int gambler_status_id) {
		// A null modify_time lets the database fill in now().
		return update(jdbcTemplate, "update t_gambler_info set gambler_status_id = ?, modify_time = coalesce(?, now()) where gambler_id = ?",
				gambler_status_id, date(modify_time), gambler_id);
	}

	@Override
	public int bindCard(JdbcTemplate jdbcTemplate, int gambler_id, int card_type, String bank_id, String account_card) {
		// The three card columns are always written together, so binding and unbinding use the
		// same statement.
		return update(jdbcTemplate, "update t_gambler_info set card_type = ?, bank_id = ?, account_card = ? where gambler_id = ?",
				card_type, bank_id, account_card, gambler_id);
	}
}
