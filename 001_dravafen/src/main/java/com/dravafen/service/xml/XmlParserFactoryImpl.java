/*
 * Turns a numeric action id from an incoming message into a newly built AppMessageUtil parser, and
 * turns a header plus a result code and description into the XML reply string. getAppServerXF is a
 * plain if/else chain over fixed ids and gives null for any id it does not list, so callers must
 * check for null before parsing. generateXML puts the header element and a single return element
 * under one pkg root, and gives null instead of throwing when building fails. The class holds no
 * per-call state besides its logger.
 */
package com.dravafen.service.xml;

import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.server.agents.PAgentAbstractQueryServer;
import com.dravafen.protocols.server.agents.PAgentAbstractServer;
import com.dravafen.protocols.server.agents.PAgentAbstractUserServer;
import com.dravafen.protocols.server.agents.PAgentRechargeQueryServer;
import com.dravafen.protocols.server.agents.PAgentRechargeServer;
import com.dravafen.protocols.server.agents.PAgentRechargeUserServer;
import com.dravafen.protocols.server.agents.PDealerSumAccountQueryServer;
import com.dravafen.protocols.server.bet.PBetDetailQueryServer;
import com.dravafen.protocols.server.bet.PBetSchemeQueryServer;
import com.dravafen.protocols.server.bet.PBetSchemeServer;
import com.dravafen.protocols.server.bet.PBetSchemeSingleQueryServer;
import com.dravafen.protocols.server.bet.PFileDownloadServer;
import com.dravafen.protocols.server.bet.PFileNameQueryServer;
import com.dravafen.protocols.server.bet.PGameDrawInfoQueryServer;
import com.dravafen.protocols.server.bet.PGameRuleFileServer;
import com.dravafen.protocols.server.bet.PKenoWinRecordServer;
import com.dravafen.protocols.server.bet.PLuckyNoQueryServer;
import com.dravafen.protocols.server.bet.POpenPrizeQueryServer;
import com.dravafen.protocols.server.bet.PSysTimeServer;
import com.dravafen.protocols.server.bet.PSysVersionQueryServer;
import com.dravafen.protocols.server.bet.PTicketUndoServer;
import com.dravafen.protocols.server.dealer.PDealerGameDrawQueryServer;
import com.dravafen.protocols.server.users.PGamblerAbstractQueryServer;
import com.dravafen.protocols.server.users.PGamblerAccountQueryServer;
import com.dravafen.protocols.server.users.PGamblerRechargeQueryServer;
import com.dravafen.protocols.server.users.PGamblerRegistServer;
import com.dravafen.protocols.server.users.PRoleLoginServer;
import com.dravafen.protocols.server.users.PRoleLogoutServer;
import com.dravafen.protocols.server.users.PUserAbstractServer;
import com.dravafen.protocols.server.users.PUserAbstractSyncServer;
import com.dravafen.protocols.server.users.PUserAbstractWapServer;
import com.dravafen.protocols.server.users.PUserActivatingServer;
import com.dravafen.protocols.server.users.PUserBindCardServer;
import com.dravafen.protocols.server.users.PUserBindDealerServer;
import com.dravafen.protocols.server.users.PUserCancelServer;
import com.dravafen.protocols.server.users.PUserInfoQueryServer;
import com.dravafen.protocols.server.users.PUserModifyInfoServer;
import com.dravafen.protocols.server.users.PUserModifyPwdServer;
import com.dravafen.protocols.server.users.PUserRechargeServer;
import com.dravafen.protocols.server.users.PUserRechargeSyncServer;
import com.dravafen.protocols.server.users.PUserRechargeWapEPayServer;
import com.dravafen.protocols.server.users.PUserRechargeWapServer;
import com.dravafen.protocols.server.users.PUserRemoveBindCardServer;
import com.dravafen.protocols.server.users.PUserRemoveBindDealerServer;
import com.dravafen.protocols.server.users.PUserSumQueryServer;
import com.dravafen.protocols.util.AppHeaderUtil;
import com.dravafen.protocols.util.AppMessageUtil;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.springframework.stereotype.Service;

/**
 * 具体实现， 可以根据命令字，获取对应的解析类
 * 
 * @ClassName: XmlParserFactoryImpl
 */
@Service
public class XmlParserFactoryImpl implements IXmlParserFactory {

	/**
	 * Used by generateXML to record the exception when the reply XML cannot be built.
	 */
	private final Logger logger = Logger.getLogger(XmlParserFactoryImpl.class);

	/**
	 * Each matched branch builds a new instance, so two calls never share a parser object. The
	 * branches are not in numeric order (254 is tested between 221 and 222, for example), but
	 * every id appears in exactly one condition, so the order only affects how many tests run. Ids
	 * not listed, such as 224 to 230 or 243, fall through to null.
	 */
	@Override
	public AppMessageUtil getAppServerXF(int actionid) {
		// 系统同步时间
		if (actionid == 200) {
			return new PSysTimeServer();
		}
		// 玩家用户注册
		else if (actionid == 201) {
			return new PGamblerRegistServer();
		}
		// 玩家绑定代理
		else if (actionid == 202) {
			return new PUserBindDealerServer();

		}
		// 玩家解除绑定代理
		else if (actionid == 203) {
			return new PUserRemoveBindDealerServer();
		}
		// 激活玩家
		else if (actionid == 204) {
			return new PUserActivatingServer();
		}
		// 玩家充值
		else if (actionid == 205) {
			return new PUserRechargeServer();
		}
		// 玩家绑定银行卡
		else if (actionid == 206) {
			return new PUserBindCardServer();
		}
		// 玩家解除绑定银行卡
		else if (actionid == 207) {
			return new PUserRemoveBindCardServer();
		}
		// 查询玩家充值记录
		else if (actionid == 208) {
			return new PUserAbstractServer();
		}
		// 查询玩家信息
		else if (actionid == 209) {
			return new PUserInfoQueryServer();
		}
		// 玩家修改信息
		else if (actionid == 210) {
			return new PUserModifyInfoServer();
		}
		// 玩家修改交易密码
		else if (actionid == 211 || actionid == 214) {
			// Two ids share this branch: both 211 and 214 get a PUserModifyPwdServer, so either id
			// is parsed the same way.
			return new PUserModifyPwdServer();
		}
		// 玩家登入
		else if (actionid == 212) {
			return new PRoleLoginServer();
		}
		// 玩家登出
		else if (actionid == 213) {
			return new PRoleLogoutServer();
		}
		// 查询玩家绑定代理和银行卡记录,出入款记录，充值回报记录
		else if (actionid == 215) {
			return new PGamblerRechargeQueryServer();
		}
		// 查询玩家账单
		else if (actionid == 216) {
			return new PGamblerAbstractQueryServer();
		}
		// 查询玩家投注账户余额
		else if (actionid == 217) {
			return new PGamblerAccountQueryServer();
		}
		// 玩家查询投注明细
		else if (actionid == 218) {
			return new PBetDetailQueryServer();
		}
		// 玩家注销
		else if (actionid == 219) {
			return new PUserCancelServer();
		}
		// 51.手工充值
		else if (actionid == 220) {
			return new PAgentRechargeServer();
		}
		// 54.手工充值回退
		else if (actionid == 221) {
			return new PAgentRechargeUserServer();
		}
		// 充值查询
		else if (actionid == 254) {
			// Id 254 sits apart from its neighbours 220 and 221 in the chain; moving it changes
			// nothing, since no other branch tests 254.
			return new PAgentRechargeQueryServer();
		}
		// 52.查询玩家账单
		else if (actionid == 222) {
			return new PAgentAbstractServer();
		}
		// 55.回退查询玩家账单
		else if (actionid == 223) {
			return new PAgentAbstractUserServer();
		}
		// 账单查询
		else if (actionid == 255) {
			return new PAgentAbstractQueryServer();
		}
		// 57.投注请求,投注方案提交
		else if (actionid == 231) {
			// Ids 231 and 261 both reach PBetSchemeServer, and further down 232 and 262 both reach
			// PBetSchemeQueryServer; changing one branch without its partner makes the paired ids
			// behave differently.
			return new PBetSchemeServer();
		}
		// 投注方案查询
		else if (actionid == 232) {
			return new PBetSchemeQueryServer();
		}
		// 59.接口请求
		else if (actionid == 233) {
			return new PUserSumQueryServer();
		}
		// 60.游戏规则文件更新服务
		else if (actionid == 234) {
			return new PGameRuleFileServer();
		}
		// 61.期号信息(包含截止时间)查询服务
		else if (actionid == 235) {
			return new PGameDrawInfoQueryServer();
		}
		// 63.文件名称获取服务
		else if (actionid == 237) {
			return new PFileNameQueryServer();
		}
		// 62.当前开奖期号，开奖结果查询
		else if (actionid == 236) {
			return new POpenPrizeQueryServer();
		}
		// 70.文件下载服务
		else if (actionid == 238) {
			return new PFileDownloadServer();
		}
		// 代理用户请求
		else if (actionid == 239) {
			return new PDealerSumAccountQueryServer();
		}
		// 快乐彩的开奖记录查询
		else if (actionid == 240) {
			return new PKenoWinRecordServer();
		}
		// 幸运号码查询服务
		else if (actionid == 242) {
			return new PLuckyNoQueryServer();
		}
		// 请求资源文件最新版本
		else if (actionid == 241) {
			return new PSysVersionQueryServer();
		}
		// 投注方案以及投注信息(所有)查询服务
		else if (actionid == 250) {
			return new PBetSchemeSingleQueryServer();
		}
		// 玩家WAP充值
		else if (actionid == 245) {
			return new PUserRechargeWapServer();
		}
		// 玩家充值成功更新
		else if (actionid == 246) {
			return new PUserAbstractWapServer();
		}
		// 玩家网关充值
		else if (actionid == 247) {
			return new PUserRechargeSyncServer();
		}
		// 玩家充值成功同步
		else if (actionid == 248) {
			return new PUserAbstractSyncServer();
		}
		// WAP电子支付充值
		else if (actionid == 249) {
			return new PUserRechargeWapEPayServer();
		}
		// 57.投注请求,投注方案提交
		else if (actionid == 261) {
			return new PBetSchemeServer();
		}
		// 投注方案查询
		else if (actionid == 262) {
			return new PBetSchemeQueryServer();
		}
		// 票据预占
		else if (actionid == 263) {
			return new PTicketUndoServer();
		}
		// 代理商期数查询
		else if (actionid == 271) {
			return new PDealerGameDrawQueryServer();
		}

		// Reached for any unlisted id, for example 230 or 300; callers get no exception, only
		// null.
		return null;
	}

	/**
	 * Builds the reply in memory with dom4j and serialises it once at the end; any exception, such
	 * as one from a null resresult, is caught, logged and turned into a null return.
	 */
	@Override
	public String generateXML(AppHeader appheader, AppResResult resresult) {
		try {
			// 拼XML
			Document doc = DocumentHelper.createDocument();
			// This is the only root element, and header and body both hang under it, so pkg ends
			// up with exactly two children.
			Element root = doc.addElement("pkg");
			// 消息头
			Element pkgH = AppHeaderUtil.toXML(appheader);
			// The header element comes from AppHeaderUtil.toXML and is attached before pkgC, so it
			// comes before the body in the output.
			root.add(pkgH);
			// 消息体
			Element pkgC = root.addElement("pkgC");
			// The body carries only this one return element; no payload fields from the request
			// are copied into it.
			Element eretrun = pkgC.addElement("return");
			// The numeric result code is turned into text, so a code of 0 appears as
			// resultCode="0".
			eretrun.addAttribute("resultCode",
					String.valueOf(resresult.getResultCode()));
			eretrun.addAttribute("resultDes", resresult.getResultDes());
			// asXML serialises the whole document, the root and both of its children, into the
			// returned string.
			return doc.asXML();
		} catch (Exception e) {
			// Logging here is the only trace of the failure, because the caller sees just null.
			logger.error("generate xml error:", e);
		}
		// Only reached after an exception; callers must treat null as a failed build.
		return null;
	}
}
