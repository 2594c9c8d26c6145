/*
 * Modifies and inserts game add-info and d2code records, keeping the database (through the meta
 * JdbcTemplate) and the Redis store in step. Modify methods read the current record from Redis,
 * copy the incoming fields onto it, write it to the database, then write the same object back to
 * Redis. Insert methods write the database first and then Redis. Each method returns 0 on success
 * and a distinct negative code for the step that failed, and any thrown exception maps to that
 * method's lowest code.
 */
package com.dravafen.service.impl.d2code;

import com.dravafen.bean.ticket.d2code.D2codeInfo;
import com.dravafen.bean.ticket.d2code.GameAddInfo;
import com.dravafen.dao.d2code.IGameD2codeInfoDao;
import com.dravafen.redis.d2code.GameD2codeRedis;
import com.dravafen.service.d2code.IGameD2codeService;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GameD2codeServiceImpl implements IGameD2codeService {

	private static final Logger logger = Logger.getLogger(GameD2codeServiceImpl.class);

	@Resource
	private IGameD2codeInfoDao gameD2codeInfoDao;

	@Resource
	private GameD2codeRedis gameD2codeRedis;

	@Resource
	private JdbcTemplate metaJdbcTemplate;

	@Override
	public int ebmodifyGameAddInfo(GameAddInfo gameAddInfo) {
		try {
			logger.info("gameAddInfo from eb:"
					+ new ObjectMapper().writeValueAsString(gameAddInfo));
			int gameId = gameAddInfo.getGame_id();
			// gameAddInfo from redis
			logger.info("GameAddInfo paras gameAddInfo: " + gameAddInfo);
			// The lookup key is the game id plus the begin draw id from the request. A request
			// that changes begin_draw_id therefore looks under the new value.
			GameAddInfo dbGame = gameD2codeRedis.getGameAddInfoByid(gameId,
					gameAddInfo.getBegin_draw_id());

			// A record missing from Redis returns -1 before any database write.
			if (dbGame == null) {
				logger.error("GameAddInfo is null in redis,game_id:" + gameId);
				return -1;
			}
			logger.info("GameAddInfo from redis: " + dbGame.getGame_id() + ", "
					+ dbGame.getBegin_draw_id());
			// Only these six fields are overwritten. Any other field keeps the value from the
			// Redis copy, and that value is what gets written to the database.
			dbGame.setGame_id(gameAddInfo.getGame_id());
			dbGame.setD2code_id(gameAddInfo.getD2code_id());
			dbGame.setBegin_draw_id(gameAddInfo.getBegin_draw_id());
			dbGame.setEnd_draw_id(gameAddInfo.getEnd_draw_id());
			dbGame.setIf_enc(gameAddInfo.getIf_enc());
			dbGame.setKey_id(gameAddInfo.getKey_id());

			// update db
			int re = gameD2codeInfoDao.ebmodifyGameAddInfo(metaJdbcTemplate,
					dbGame);
			// The database write comes first. On failure Redis is left unchanged and -2 is
			// returned.
			if (re < 0) {
				logger.error("modify game add info in db error,game_id:"
						+ gameId);
				return -2;
			}
			logger.info("modify gameAddInfo in db has been done.");
			// update redis
			re = gameD2codeRedis.updateGameAddInfoByid(dbGame);
			// Returning -3 here leaves the database change in place, so the database and Redis
			// differ until a later successful write.
			if (re < 0) {
				logger.error("modify game add info in redis error,game_id:"
						+ gameId);
				return -3;
			}
			logger.info("modify gameAddInfo in redis has done.");

		} catch (Exception e) {
			// Any exception maps to -4, including a JSON serialization failure while building the
			// log line.
			e.printStackTrace();
			return -4;
		}
		return 0;
	}

	@Override
	public int ebmodifyD2codeInfo(D2codeInfo d2codeInfo) {
		try {
			logger.info("d2codeInfo from eb:"
					+ new ObjectMapper().writeValueAsString(d2codeInfo));
			int d2codeId = d2codeInfo.getD2code_id();
			// The d2code record is looked up by its id alone, and -1 is returned if it is absent
			// from Redis.
			D2codeInfo dbD2code = gameD2codeRedis.getD2codeInfoByid(d2codeId);

			if (dbD2code == null) {
				logger.error("D2codeInfo is null in redis,d2codeId:" + d2codeId);
				return -1;
			}
			// Ten fields are copied from the request. The rest come from the Redis copy.
			dbD2code.setD2code_id(d2codeInfo.getD2code_id());
			dbD2code.setD2code_name(d2codeInfo.getD2code_name());
			dbD2code.setCode_method(d2codeInfo.getCode_method());
			dbD2code.setBuf_len(d2codeInfo.getBuf_len());
			dbD2code.setModule_size(d2codeInfo.getModule_size());
			dbD2code.setErr_correct_level(d2codeInfo.getErr_correct_level());
			dbD2code.setBegin_date(d2codeInfo.getBegin_date());
			dbD2code.setEnd_date(d2codeInfo.getEnd_date());
			dbD2code.setWork_status(d2codeInfo.getWork_status());
			dbD2code.setCode_version(d2codeInfo.getCode_version());

			int re = gameD2codeInfoDao
					.ebmodifyD2codeInfo(metaJdbcTemplate, dbD2code);
			// This uses the same order and codes as the game modify: -2 for a database failure,
			// and -3 for a Redis failure after the database write.
			if (re < 0) {
				logger.error("modify d2code info in db error,d2codeId:"
						+ d2codeId);
				return -2;
			}
			// update redis
			re = gameD2codeRedis.updateD2codeInfoByid(dbD2code);
			if (re < 0) {
				logger.error("modify d2code info in redis error,d2codeId:"
						+ d2codeId);
				return -3;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return -4;
		}
		return 0;
	}

	@Override
	public int ebInsertGameAddInfo(GameAddInfo gameAddInfo) {
		try {
			logger.info("gameAddInfo from eb: "
					+ new ObjectMapper().writeValueAsString(gameAddInfo));
			// Inserts skip the Redis lookup. The codes are -1 for a database failure, -2 for a
			// Redis failure after the database insert, and -3 for an exception.
			int re = gameD2codeInfoDao.insertGameAddInfo(metaJdbcTemplate,
					gameAddInfo);
			if (re < 0) {
				logger.error("insert gameAddInfo into db error,game_id: "
						+ gameAddInfo.getGame_id() + "d2code_id: "
						+ gameAddInfo.getD2code_id());
				return -1;
			}
			int result = gameD2codeRedis.insertGameAddInfoToCache(gameAddInfo);
			if (result < 0) {
				logger.error("gameAddInfo add to redis error");
				return -2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -3;
		}
		return 0;
	}

	@Override
	public int ebInsertD2codeInfo(D2codeInfo d2codeInfo) {
		try {
			logger.info("d2codeInfo from eb: "
					+ new ObjectMapper().writeValueAsString(d2codeInfo));
			// This follows the same database-then-Redis order as the game insert, with the same
			// return codes.
			int re = gameD2codeInfoDao.insertD2codeInfo(metaJdbcTemplate,
					d2codeInfo);
			if (re < 0) {
				logger.error("insert d2code into db error, d2code_id: "
						+ d2codeInfo.getD2code_id());
				return -1;
			}
			int result = gameD2codeRedis.insertD2codeInfoToCache(d2codeInfo);
			if (result < 0) {
				logger.error("d2codeInfo insert redis error.");
				return -2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -3;
		}
		return 0;
	}

}
