package com.dravafen.redis.business;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.game.TmnSerialNoG;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.redis.dao.IRedisDao;

/**
 * The free serial numbers of the gambler terminals in a draw. Each is a TmnSerialNoG in a Redis list
 * (a pool): a bet takes one (LPOP), so no two bets use the same terminal and serial number at once,
 * and gives it back (RPUSH) with the next serial number, or unchanged when the bet failed.
 * <ul>
 * <li>dealer with terminal_condition yes: a terminal's own list
 * serial:&lt;game_id&gt;:&lt;draw_id&gt;:tmn:&lt;dealer_id&gt;:&lt;terminal_id&gt;, taken by the physical terminal id</li>
 * <li>other dealers: one list per city, serial:&lt;game_id&gt;:&lt;draw_id&gt;:city:&lt;dealer_id&gt;:&lt;city_id&gt;, holding the
 * dealer's terminals of that city, taken in turn</li>
 * </ul>
 */
@Component
public class TmnSerialNoCache {

	private final Logger logger = Logger.getLogger(TmnSerialNoCache.class);

	@Resource
	private IRedisDao redisDao;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;

	private static String drawPrefix(int game_id, int draw_id) {
		return "serial:" + game_id + ":" + draw_id + ":";
	}

	private static String tmnKey(int game_id, int draw_id, String dealer_id, int terminal_id) {
		return drawPrefix(game_id, draw_id) + "tmn:" + dealer_id + ":" + terminal_id;
	}

	private static String cityKey(int game_id, int draw_id, String dealer_id, Integer city_id) {
		return drawPrefix(game_id, draw_id) + "city:" + dealer_id + ":" + city_id;
	}

	private static String key(TmnSerialNoG s) {
		if (s.getTerminal_condition() != null && s.getTerminal_condition().intValue() == CodeCommon.yes) {
			return tmnKey(s.getGame_id(), s.getDraw_id(), s.getDealer_id(), s.getTerminal_id());
		}
		return cityKey(s.getGame_id(), s.getDraw_id(), s.getDealer_id(), s.getCity_id());
	}

	/**
	 * Takes the serial number of the terminal whose physical id is given (TmnInfo phytmn:&lt;id&gt;).
	 * Null when the terminal is not in Redis, is not the dealer's, or its serial number is taken.
	 */
	public TmnSerialNoG getSerialNoWithPhy(int game_id, int draw_id, String dealer_id, int terminal_phy_id) {
		TmnInfo ti = tmnInfoRedisCache.getPhyTmnInfoById(terminal_phy_id);
		if (ti == null) {
			logger.error("there is no tmn info in redis where terminal_phy_id = " + terminal_phy_id);
			return null;
		}
		return pop(tmnKey(game_id, draw_id, dealer_id, ti.getTerminal_id()));
	}

	/** Takes the serial number of one of the dealer's terminals in the city, null when none is free. */
	public TmnSerialNoG getSerialNoWithCity(int game_id, int draw_id, String dealer_id, Integer city_id) {
		return pop(cityKey(game_id, draw_id, dealer_id, city_id));
	}

	/** Puts a serial number (back) into its pool; 0 ok, -1 error. */
	public int addSerialNoIntoRedis(TmnSerialNoG serialNo) {
		if (serialNo == null) {
			logger.error("tmn serial no is null");
			return -1;
		}
		return redisDao.redisRPush(key(serialNo), Collections.singletonList(JSON.toJSONString(serialNo)));
	}

	/**
	 * Deletes every pool of the draw (all serial:&lt;game_id&gt;:&lt;draw_id&gt;:* keys); the DB is not touched.
	 * Returns the number of keys deleted, -1 on error.
	 */
	public int clearGambSerialNo(JdbcTemplate gamblerTemplate, int game_id, int draw_id) {
		List<String> keys = redisDao.redisScan(drawPrefix(game_id, draw_id) + "*");
		if (keys == null) {
			return -1;
		}
		int n = 0;
		for (String key : keys) {
			Long re = redisDao.redisDel(key);
			if (re < 0L) {
				return -1;
			}
			n += re.intValue();
		}
		return n;
	}

	/**
	 * Loads the draw's serial numbers of the gambler DB (t_tmn_serial_no, with the dealer and city of
	 * t_tmn_info and the terminal_condition of t_dealer_info) into the pools. Returns the number of
	 * serial numbers loaded, -1 on error.
	 */
	public int syncGambSerialNo(JdbcTemplate gamblerTemplate, int game_id, int draw_id) {
		List<TmnSerialNoG> list;
		try {
			list = gamblerTemplate.query("select s.game_id, s.draw_id, t.dealer_id, s.terminal_id, t.city_id, d.terminal_condition, s.serial_no "
					+ "from t_tmn_serial_no s join t_tmn_info t on t.terminal_id = s.terminal_id "
					+ "left join t_dealer_info d on d.dealer_id = t.dealer_id "
					+ "where s.game_id = ? and s.draw_id = ? order by s.terminal_id",
					new BeanPropertyRowMapper<TmnSerialNoG>(TmnSerialNoG.class), game_id, draw_id);
		} catch (Exception e) {
			logger.error("select gamb t_tmn_serial_no error,game_id:" + game_id + ",draw_id:" + draw_id, e);
			return -1;
		}
		Map<String, List<String>> pools = new LinkedHashMap<String, List<String>>();
		for (TmnSerialNoG s : list) {
			String key = key(s);
			if (!pools.containsKey(key)) {
				pools.put(key, new ArrayList<String>());
			}
			pools.get(key).add(JSON.toJSONString(s));
		}
		for (Map.Entry<String, List<String>> e : pools.entrySet()) {
			if (redisDao.redisRPush(e.getKey(), e.getValue()) < 0) {
				return -1;
			}
		}
		return list.size();
	}

	private TmnSerialNoG pop(String key) {
		String json = redisDao.redisLPop(key);
		return json == null ? null : JSON.parseObject(json, TmnSerialNoG.class);
	}
}
