/*
 * Reports which game rule files are available for a list of game ids. procGameRuleFileName takes
 * the id list from the request, and findGameRuleInfo resolves each id to a file path. For each
 * file that exists it adds a GameRuleInfo carrying the bare file name, and it logs each missing
 * one. The result is success if at least one file was found.
 */
package com.dravafen.service.imple;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.GameRuleInfo;
import com.dravafen.protocols.bet.GameRuleInfoReq;
import com.dravafen.protocols.bet.GameRuleInfoReqResList;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.IGameRuleInfoDownService;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * 游戏规则下载服务实现
 */
@Service
public class GameRuleInfoDownService implements
		IGameRuleInfoDownService {

	private final static Logger logger = Logger
			.getLogger(GameRuleInfoDownService.class);

	public void findGameRuleInfo(AppHeader header, List<Integer> gameID,
			DealerInfo dealer, GameRuleInfoReqResList response) {

		int iNum = 0;
		for (int i = 0; i < gameID.size(); i++) {
			String filePath = null;
			filePath = FilePath
					.getGamblerRuleFile(gameID.get(i));
			File file = new File(filePath);
			// 判断文件是否存在
			if (file.exists()) {
				GameRuleInfo gfile = new GameRuleInfo();
				// Keeps only the part after the last "/", so a path ending in rules/7.xml yields
				// 7.xml; a path with no "/" gives lastIndexOf -1, and the whole path is kept.
				gfile.setFile(filePath.substring(filePath.lastIndexOf("/") + 1));
				gfile.setGameId(gameID.get(i));
				response.getGameRules().add(gfile);
				iNum = iNum + 1;
			} else {
				logger.error(gameID.get(i) + " : File path does not exist,path:"+filePath);
			}

		}
		// An empty id list, or one where no file exists, ends with DownloadGameRules_game; a
		// partial match still counts as success.
		if (iNum > 0) {
			response.getAppResResult().setResultCode(GameblerResultCode.success.code);
			response.getAppResResult().setResultDes(GameblerResultCode.success.msg);
		} else {
			response.getAppResResult().setResultCode(GameblerResultCode.DownloadGameRules_game.code);
			response.getAppResResult().setResultDes(GameblerResultCode.DownloadGameRules_game.msg);
		}
	}

	@Override
	public APPMessage procGameRuleFileName(APPMessage xmlReq, DealerInfo dealer) {
		GameRuleInfoReq request = (GameRuleInfoReq) xmlReq.getContent();

		GameRuleInfoReqResList response = new GameRuleInfoReqResList();
		response.setAppResResult(new AppResResult());
		try {
			this.findGameRuleInfo(xmlReq.getHeader(),
					request.getGameIds(), dealer, response);
		} catch (Exception ex) {
			// A null id list or any other failure leaves the code 3020 with no description.
			logger.error("GameRuleFileName error" + ex);
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage resmsg = new APPMessage();
		resmsg.setHeader(xmlReq.getHeader());
		resmsg.setContent(response);
		return resmsg;

	}
}
