package com.dravafen.redis.login;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.dravafen.bean.sysUser.DealerLogin;
import com.dravafen.redis.dao.IRedisDao;

/**
 * The login of a dealer's gambler on a terminal, in Redis under login:&lt;dealer_id&gt;:&lt;terminal_id&gt;
 * (no expiry: it stays until the logout deletes it or the next login replaces it).
 */
@Component
public class DealerLoginRedis {

	private final Logger logger = Logger.getLogger(DealerLoginRedis.class);

	@Resource
	private IRedisDao redisDao;

	private static String key(int dealer_id, int terminal_id) {
		return "login:" + dealer_id + ":" + terminal_id;
	}

	/** 0 ok, -1 error */
	public int setDealerLoginInfo(int dealer_id, int terminal_id, DealerLogin login) {
		if (login == null) {
			logger.error("dealer login is null");
			return -1;
		}
		return redisDao.redisSet(key(dealer_id, terminal_id), JSON.toJSONString(login));
	}

	/** null when not logged in */
	public DealerLogin getDealerLoginInfo(int dealer_id, int terminal_id) {
		String json = redisDao.redisGet(key(dealer_id, terminal_id));
		return json == null ? null : JSON.parseObject(json, DealerLogin.class);
	}

	/** 0 ok, -1 error */
	public int delDealerLoginInfo(int dealer_id, int terminal_id) {
		return redisDao.redisDel(key(dealer_id, terminal_id)) < 0L ? -1 : 0;
	}
}
