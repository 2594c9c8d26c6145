/*
 * Answers a time-synchronisation request with the server's current time formatted by
 * TimeUtil.formatDate_YMDT, a success result and the request's header.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.SynSysTimeReqRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.ISyncTimeServ;
import com.dravafen.util.TimeUtil;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class SynTimeServImpl implements ISyncTimeServ{

	@Override
	public APPMessage procSyncTime(APPMessage appReq,DealerInfo dealer) {
		SynSysTimeReqRes time = new SynSysTimeReqRes();
		
		// The clock is read once per call; nothing from the request content is used.
		time.setSysTime(TimeUtil.formatDate_YMDT(new Date()));
		
		AppResResult result = new AppResResult();
		result.setResultCode(GameblerResultCode.success.code);
		result.setResultDes(GameblerResultCode.success.msg);
		time.setResult(result);
		
	    APPMessage resmsg = new APPMessage();
        resmsg.setContent(time);
        // Only the header is copied from the request.
        resmsg.setHeader(appReq.getHeader());
		return resmsg;
	}

}
