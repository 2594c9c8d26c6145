/*
 * Implements the Redis DAO over a Jedis connection pool. Each method borrows a connection in
 * try-with-resources, so the connection goes back to the pool on success and on exception. Any
 * exception is logged and turned into a sentinel result (null, -1 or -1L) instead of being thrown.
 */
package com.dravafen.redis.dao.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

import com.dravafen.redis.dao.IRedisDao;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.params.ScanParams;
import redis.clients.jedis.resps.ScanResult;

@Repository
public class RedisDaoImpl implements IRedisDao {

	private final Logger logger = Logger.getLogger(RedisDaoImpl.class);

	@Resource
	private JedisPool jedisPool;

	@Override
	public String redisGet(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			return jedis.get(key);
		} catch (Exception e) {
			logger.error("redis get error, key = " + key, e);
			return null;
		}
	}

	@Override
	public int redisSet(String key, String value) {
		try (Jedis jedis = jedisPool.getResource()) {
			jedis.set(key, value);
			return 0;
		} catch (Exception e) {
			logger.error("redis set error, key = " + key, e);
			return -1;
		}
	}

	@Override
	public int redisMSet(Map<String, String> keyValues) {
		// Returns before contacting Redis because MSET with no key-value pairs is rejected by the
		// server.
		if (keyValues.isEmpty()) {
			return 0;
		}
		// Flattens the map into alternating keys and values, e.g. {a=1, b=2} becomes [a, 1, b, 2],
		// the argument form mset takes.
		String[] kv = new String[keyValues.size() * 2];
		int i = 0;
		for (Map.Entry<String, String> e : keyValues.entrySet()) {
			kv[i++] = e.getKey();
			kv[i++] = e.getValue();
		}
		try (Jedis jedis = jedisPool.getResource()) {
			jedis.mset(kv);
			return 0;
		} catch (Exception e) {
			logger.error("redis mset error, keys = " + keyValues.keySet(), e);
			return -1;
		}
	}

	@Override
	public Long redisDel(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			// del reports how many keys it removed; the -1L below keeps an error distinct from a
			// missing key.
			return jedis.del(key);
		} catch (Exception e) {
			logger.error("redis del error, key = " + key, e);
			return -1L;
		}
	}

	@Override
	public int redisRPush(String key, List<String> values) {
		// RPUSH needs at least one value, so an empty list is reported as success without a call.
		if (values.isEmpty()) {
			return 0;
		}
		try (Jedis jedis = jedisPool.getResource()) {
			jedis.rpush(key, values.toArray(new String[0]));
			return 0;
		} catch (Exception e) {
			logger.error("redis rpush error, key = " + key, e);
			return -1;
		}
	}

	@Override
	public String redisLPop(String key) {
		try (Jedis jedis = jedisPool.getResource()) {
			return jedis.lpop(key);
		} catch (Exception e) {
			logger.error("redis lpop error, key = " + key, e);
			return null;
		}
	}

	@Override
	public List<String> redisScan(String pattern) {
		List<String> keys = new ArrayList<String>();
		// COUNT is only a hint for how many keys each SCAN step examines, not a limit on the
		// matches returned.
		ScanParams params = new ScanParams().match(pattern).count(1000);
		try (Jedis jedis = jedisPool.getResource()) {
			String cursor = ScanParams.SCAN_POINTER_START;
			// The cursor is followed until the server hands back "0" again, which ends a full
			// pass; SCAN may return a key more than once, so the list can hold duplicates.
			do {
				ScanResult<String> sr = jedis.scan(cursor, params);
				keys.addAll(sr.getResult());
				cursor = sr.getCursor();
			} while (!ScanParams.SCAN_POINTER_START.equals(cursor));
			return keys;
		} catch (Exception e) {
			// Keys gathered before the failure are discarded and null is returned.
			logger.error("redis scan error, pattern = " + pattern, e);
			return null;
		}
	}
}
