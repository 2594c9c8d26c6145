/*
 * Applies a batch of city-info changes to the database through the DAO on the meta JdbcTemplate,
 * then rebuilds the city-info cache from that same template. It returns 0 on success, -1 if the
 * batch update fails and -2 if the cache reload fails.
 */
package com.dravafen.service.impl.city;

import com.dravafen.bean.encoding.CityInfo;
import com.dravafen.dao.encoding.ICityInfo;
import com.dravafen.ehcache.CityInfoCache;
import com.dravafen.service.city.ICityInfoService;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class CityInfoServiceImpl implements ICityInfoService {

	// logger
	private final Logger logger = Logger.getLogger(CityInfoServiceImpl.class);

	@Resource
	private ICityInfo cityInfoDao;

	@Resource
	private JdbcTemplate metaJdbcTemplate;

	@Resource
	private CityInfoCache cityInfoCache;

	@Override
	public int modifyCityInfo(List<CityInfo> ciList) {
		int tag = 0;
		// db update
		tag = cityInfoDao.updateBatchCityInfo(metaJdbcTemplate, ciList);
		if (tag < 0) {
			logger.error("batch modify city info failed.");
			return -1;
		}
                
                // The reload runs only after the batch write, so it reads the updated rows. A
                // failed reload still returns -2 even though the database already holds the
                // change.
                tag = cityInfoCache.init(metaJdbcTemplate);
                if (tag < 0){
                    logger.error("update city info list from redis cache error.");
                    return -2;
                }

		return 0;
	}

}
