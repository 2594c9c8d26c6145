package com.dravafen.redis.business;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.terminal.AgentRateRank;
import com.dravafen.redis.dao.IRedisDao;

/**
 * The agent fee rate of each station rank, in Redis under agentrate:&lt;station_rank&gt;. A rank not in
 * Redis is read from meta t_agent_rate_rank and then kept.
 */
@Component
public class AgentRateRankCache {

	private final Logger logger = Logger.getLogger(AgentRateRankCache.class);

	@Resource
	private IRedisDao redisDao;
	@Resource
	private JdbcTemplate metaJdbcTemplate;

	/** the rate of a station rank, null when neither Redis nor the DB has it */
	public AgentRateRank getAgentRateRankByid(int station_rank) {
		String key = "agentrate:" + station_rank;
		String json = redisDao.redisGet(key);
		if (json != null) {
			return JSON.parseObject(json, AgentRateRank.class);
		}
		List<AgentRateRank> list;
		try {
			list = metaJdbcTemplate.query("select station_rank, agent_fee_rate, work_status from t_agent_rate_rank where station_rank = ?",
					new BeanPropertyRowMapper<AgentRateRank>(AgentRateRank.class), station_rank);
		} catch (Exception e) {
			logger.error("select t_agent_rate_rank error where station_rank = " + station_rank, e);
			return null;
		}
		if (list.isEmpty()) {
			return null;
		}
		AgentRateRank arr = list.get(0);
		redisDao.redisSet(key, JSON.toJSONString(arr));
		return arr;
	}
}
