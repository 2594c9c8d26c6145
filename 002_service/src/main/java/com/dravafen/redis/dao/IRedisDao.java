package com.dravafen.redis.dao;

import java.util.List;
import java.util.Map;

/**
 * Access to Redis (the bean <code>jedisPool</code>). Values are strings; the caches of
 * <code>com.dravafen.redis.*</code> store their beans as fastjson JSON.
 * <p>
 * Key scheme (no common prefix; ids in decimal, a null id is written "null"):
 * <ul>
 * <li><code>game:&lt;game_id&gt;</code> GameInfo (GameInfoRedis)</li>
 * <li><code>draw:&lt;game_id&gt;:&lt;draw_id&gt;</code> GameDrawInfo (GameDrawInfoCache)</li>
 * <li><code>kdraw:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;keno_draw_id&gt;</code> GameKDrawInfo (GameKDrawInfoRedis)</li>
 * <li><code>tmn:&lt;terminal_id&gt;</code> TmnInfo by terminal id (TmnInfoRedisCache)</li>
 * <li><code>phytmn:&lt;terminal_phy_id&gt;</code> TmnInfo by physical terminal id (TmnInfoRedisCache)</li>
 * <li><code>tmnpriv:&lt;terminal_id&gt;:&lt;game_id&gt;</code> TmnPrivilege (TmnPrivilegeRedisCache)</li>
 * <li><code>agentrate:&lt;station_rank&gt;</code> AgentRateRank, loaded from meta t_agent_rate_rank on a miss (AgentRateRankCache)</li>
 * <li><code>serial:&lt;game_id&gt;:&lt;draw_id&gt;:tmn:&lt;dealer_id&gt;:&lt;terminal_id&gt;</code> list of the free TmnSerialNoG of a terminal
 * whose dealer has terminal_condition yes (taken by physical terminal id)</li>
 * <li><code>serial:&lt;game_id&gt;:&lt;draw_id&gt;:city:&lt;dealer_id&gt;:&lt;city_id&gt;</code> list of the free TmnSerialNoG of a dealer's
 * terminals in a city, for the other dealers (TmnSerialNoCache)</li>
 * <li><code>d2code:&lt;d2code_id&gt;</code> D2codeInfo; <code>gameadd:&lt;game_id&gt;:&lt;begin_draw_id&gt;</code> GameAddInfo (GameD2codeRedis)</li>
 * <li><code>login:&lt;dealer_id&gt;:&lt;terminal_id&gt;</code> DealerLogin (DealerLoginRedis)</li>
 * <li><code>luckyno:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;keno_draw_id&gt;:&lt;open_id&gt;</code> LuckyNo (LuckyNoRedis)</li>
 * <li><code>openprize:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;keno_draw_id&gt;</code> OpenprizeInfo, keno_draw_id 0 for a non-keno draw (OpenPrizeRedis)</li>
 * <li><code>prizeann:&lt;game_id&gt;:&lt;draw_id&gt;:&lt;open_id&gt;:&lt;class_id&gt;</code> StatPrizeAnn (StatPrizeAnnRedis)</li>
 * <li><code>lock:&lt;terminal_id&gt;</code> a terminal's lock, set outside this code; TmnInfoSerImpl.delRedisLock deletes it</li>
 * </ul>
 */
public interface IRedisDao {

	/** the value of a key, null when absent or on error */
	public String redisGet(String key);

	/** 0 ok, -1 error */
	public int redisSet(String key, String value);

	/** sets every key of the map in one MSET; 0 ok (also for an empty map), -1 error */
	public int redisMSet(Map<String, String> keyValues);

	/** number of keys deleted (0 or 1), -1 on error */
	public Long redisDel(String key);

	/** appends the values to the tail of a list; 0 ok, -1 error */
	public int redisRPush(String key, List<String> values);

	/** takes the head of a list, null when the list is empty or absent, or on error */
	public String redisLPop(String key);

	/** the keys that match a glob pattern (SCAN), null on error */
	public List<String> redisScan(String pattern);
}
