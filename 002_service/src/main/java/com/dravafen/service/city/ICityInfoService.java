/*
 * Declares one int-returning method that modifies city info from a list.
 */
package com.dravafen.service.city;

import com.dravafen.bean.encoding.CityInfo;

import java.util.List;

/**
 * 业务接口:城市信息处理
 */
public interface ICityInfoService {
	
	public int modifyCityInfo(List<CityInfo> cityInfoList);
}
