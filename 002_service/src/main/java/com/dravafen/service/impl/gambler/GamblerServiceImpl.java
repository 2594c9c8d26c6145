/*
 * Registers betting terminals and updates dealer privileges, writing to the gambler database first
 * and then copying the results into caches. registTmn4Gamb rejects a terminal whose id or physical
 * id already exists, registers it through the DAO, re-reads the stored row, and loads that row,
 * the terminal's privileges and its serial numbers into Redis. updateDealerPrivilege stamps the
 * dealer id onto each privilege, merges them into the database and then into the Ehcache dealer
 * privilege cache. Both methods return 0 on success, a negative code naming the failed step
 * otherwise, and turn any exception into their last code.
 */
package com.dravafen.service.impl.gambler;

import com.dravafen.bean.business.DealerPrivilege;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.business.TmnPrivilege;
import com.dravafen.bean.game.TmnSerialNoG;
import com.dravafen.dao.business.IDealerPrivilegeDao;
import com.dravafen.dao.business.ITmnInfoDao;
import com.dravafen.dao.business.ITmnPrivilegeDao;
import com.dravafen.dao.business.ITmnSerialNoDao;
import com.dravafen.ehcache.business.DealerPrivilegeCache;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.redis.business.TmnPrivilegeRedisCache;
import com.dravafen.redis.business.TmnSerialNoCache;
import com.dravafen.service.gambler.IGamblerService;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class GamblerServiceImpl implements IGamblerService{
	private static final Logger logger = Logger.getLogger(GamblerServiceImpl.class);

	@Resource
	private DealerPrivilegeCache dealerPrivilegeEhcache;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private IDealerPrivilegeDao dealerPrivilegeDao;
	@Resource
	private ITmnInfoDao tmnInfoDao;
	@Resource
	private TmnInfoRedisCache tmnInfoRedis;
	@Resource
	private ITmnPrivilegeDao tmnPrivilegeDao;
	@Resource
	private TmnPrivilegeRedisCache tmnPrivilegeRedis;
	@Resource
	private ITmnSerialNoDao tmnSerialNoDao;
	@Resource
	private TmnSerialNoCache tmnSerialNoRedis;
	
	
	/**
	 * Returns -1 for a duplicate terminal_id, -2 for a duplicate terminal_phy_id, -3 if
	 * registration returns non-zero, -4 if either Redis terminal entry fails, -5 if privileges
	 * fail, and -6 on any exception, including a null agentFeeRate or tmnInfo. A failure after
	 * registration leaves the database row and any Redis entries already written in place.
	 */
	@Override
	public int registTmn4Gamb(TmnInfo tmnInfo,BigDecimal agentFeeRate){
		try{
			logger.info("regist gamb tmn,tmnInfo:"+new ObjectMapper().writeValueAsString(tmnInfo));
			logger.info("agentFeeRate:"+agentFeeRate.doubleValue());
			TmnInfo dbTmn = this.tmnInfoDao.getTmnInfoByTerminalId(this.gamblerTemplate, tmnInfo.getTerminal_id());
			if(dbTmn != null){
				logger.warn("TmnInfo has already existed,terminal_id:"+tmnInfo.getTerminal_id());
				return -1;
			}
			dbTmn = this.tmnInfoDao.getTmnInfoByPhyId(this.gamblerTemplate, tmnInfo.getTerminal_phy_id());
			if(dbTmn != null){
				logger.warn("TmnInfo has already existed,terminal_phy_id:"+tmnInfo.getTerminal_phy_id());
				return -2;
			}
			//regist db
			int re = this.tmnInfoDao.registGambTmn(gamblerTemplate, tmnInfo,agentFeeRate);
			if(re != 0){
				logger.error("dao execute sp error,tmnInfo:"+new ObjectMapper().writeValueAsString(tmnInfo));
				return -3;
			}
			//get info from db
			dbTmn = this.tmnInfoDao.getTmnInfoByTerminalId(gamblerTemplate, tmnInfo.getTerminal_id());
			//insert tmn info into redis
			re = this.tmnInfoRedis.addTmnInfoIntoCache(dbTmn);
			if(re < 0){
				logger.error("insert tmn info into redis error,tmnInfo:"+new ObjectMapper().writeValueAsString(dbTmn));
				return -4;
			}
			//insert tmn info based on phyId into redis
			re = this.tmnInfoRedis.addPhyTmnInfoIntoCache(dbTmn);
			if(re < 0){
				logger.error("insert tmn info 4 phy into redis error,tmnInfo:"+new ObjectMapper().writeValueAsString(dbTmn));
				return -4;
			}
			
			//set data into redis for user privilege
			List<TmnPrivilege> dbPrivilegeList = 
					this.tmnPrivilegeDao.selectPrivilegeByTerminal(gamblerTemplate, tmnInfo.getTerminal_id());
			re = this.tmnPrivilegeRedis.addTmnPrivilegeListIntoRedis(dbPrivilegeList);
			if(re < 0){
				logger.error("insert TmnPrivilege list into redis error,privilegeList:"+new ObjectMapper().writeValueAsString(dbPrivilegeList));
				return -5;
			}
			//load serial no of this terminal from db into redis
			List<TmnSerialNoG> serialNoList = this.tmnSerialNoDao.getTmnSerialNoForDealer(gamblerTemplate,tmnInfo.getTerminal_id());
			// The result of each serial number insert is ignored, so a failed one neither stops
			// the loop nor changes the return code.
			for(TmnSerialNoG serialNo : serialNoList){
				this.tmnSerialNoRedis.addSerialNoIntoRedis(serialNo);
			}
			
			logger.info("regist gamb tmn success");
		}catch(Exception e){
			logger.error("regist gamb tmn exception", e);
			return -6;
		}
		return 0;
	}

	/**
	 * Returns 0, -1 if the database merge returns a negative value, -2 if the Ehcache update does,
	 * and -3 on any exception such as a null list; the cache is only touched after the merge
	 * succeeds.
	 */
	@Override
	public int updateDealerPrivilege(int dealerId, List<DealerPrivilege> privilegeList) {
		try{
			logger.info("modify dealer privilege,derler_id:"+dealerId);
			logger.info("privilegeList:"+new ObjectMapper().writeValueAsString(privilegeList));
			// Overwrites dealer_id on every element of the caller's list with dealerId as a
			// string, e.g. 42 becomes "42", so the dealer ids already in the list are never used.
			for(DealerPrivilege privilege : privilegeList){
				privilege.setDealer_id(dealerId+"");
			}
			//modify db
			int re = this.dealerPrivilegeDao.mergeDealerPrivilege(this.gamblerTemplate,privilegeList);
			if(re < 0){
				logger.error("merge dealer privilege into db error,privilegeList:"+new ObjectMapper().writeValueAsString(privilegeList));
				return -1;  // db opr error
			}
			//set into ehcache
			re = this.dealerPrivilegeEhcache.addDealerPrivilegeToCache(privilegeList);
			if(re < 0){
				logger.error("insert dealer privilege list into ehcache error,privilegeList:"+new ObjectMapper().writeValueAsString(privilegeList));
				return -2; // cache opr error
			}
		}catch(Exception e){
			logger.error("modify dealer privilege exception",e);
			return -3; // exception
		}
		return 0;
	}

}
