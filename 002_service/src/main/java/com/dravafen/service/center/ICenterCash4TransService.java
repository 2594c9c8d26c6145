/*
 * Declares cash checking and cashing, each turning a CashRequest into a result map.
 */
package com.dravafen.service.center;

import com.dravafen.bean.cash.CashRequest;

import java.util.Map;

public interface ICenterCash4TransService {
	Map<String, Object> cashCheck(CashRequest cashRequest);

	Map<String, Object> cash(CashRequest cashRequest);
}
