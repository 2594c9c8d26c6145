/*
 * Handles each terminal POST in one pass: the body is parsed as XML, the action id in pkgH picks a
 * parser from IXmlParserFactory, the parsed message goes to the service chosen in handle together
 * with the dealer found by dealer_id, and the same parser writes the service's reply. Any
 * exception along that path is logged, leaves reply null and ends in the generateXML error reply
 * with the GameblerResultCode_action result. All services and the factory are looked up in the
 * Spring context captured in init.
 */
package com.dravafen.servlet;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

import com.dravafen.bean.business.DealerInfo;
import com.dravafen.dao.business.IDealerInfoDao;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.util.AppHeaderUtil;
import com.dravafen.protocols.util.AppMessageUtil;
import com.dravafen.service.inter.IBetSchemeQueryServ;
import com.dravafen.service.inter.IBetSchemeServSH;
import com.dravafen.service.inter.IDealerAccountQueryServ;
import com.dravafen.service.inter.IDealerGameDrawServ;
import com.dravafen.service.inter.IDealerProxyAbstractServ;
import com.dravafen.service.inter.IDealerProxyFundsQueryServ;
import com.dravafen.service.inter.IDealerProxyRechargService;
import com.dravafen.service.inter.IDrawQueryService;
import com.dravafen.service.inter.IFileDownService;
import com.dravafen.service.inter.IFileNameQueryService;
import com.dravafen.service.inter.IGamblerAccountQueryServ;
import com.dravafen.service.inter.IGamblerBindCardServ;
import com.dravafen.service.inter.IGamblerCancelServ;
import com.dravafen.service.inter.IGamblerInfoModifyServ;
import com.dravafen.service.inter.IGamblerInfoQueryServ;
import com.dravafen.service.inter.IGamblerModifyPwdServ;
import com.dravafen.service.inter.IGamblerRegisterService;
import com.dravafen.service.inter.IGamblerUnBindCardServ;
import com.dravafen.service.inter.IGameRuleInfoDownService;
import com.dravafen.service.inter.IKenoWinRecordQueryServ;
import com.dravafen.service.inter.ILoginServ;
import com.dravafen.service.inter.ILogoutServ;
import com.dravafen.service.inter.IOpenPrizeQueryServ;
import com.dravafen.service.inter.ISyncTimeServ;
import com.dravafen.service.inter.ITicketUndoServ;
import com.dravafen.service.xml.IXmlParserFactory;

/**
 * 终端报文入口：读取 POST 的 XML，按消息头的命令字取解析类，解析后交给处理该命令字的服务，写回应答。
 * 没有解析类或没有处理服务的命令字，以 generateXML 应答错误码。
 */
public class MessageServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(MessageServlet.class);

	/**
	 * Assigned only in init; every request reads it to look up beans.
	 */
	private WebApplicationContext ctx;

	@Override
	public void init() {
		// Throws IllegalStateException when no root web application context exists, so the
		// listener that creates it must have run first.
		ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Fetched before the try because the error reply below also needs it.
		IXmlParserFactory factory = ctx.getBean(IXmlParserFactory.class);
		// Starts empty so the log and the error reply still have a header when the body fails
		// before pkgH is read.
		AppHeader header = new AppHeader();
		String reply = null;
		try {
			// The whole body is read as UTF-8 text; malformed XML throws here and ends in the
			// error reply.
			Document doc = DocumentHelper.parseText(IOUtils.toString(request.getInputStream(), "UTF-8"));
			// Read here only to choose the parser; parser.parse reads pkgH again when it builds
			// the message.
			header = AppHeaderUtil.fromXML(doc.getRootElement().element("pkgH"));
			AppMessageUtil parser = factory.getAppServerXF(header.getAction_id());
			if (parser != null) {
				APPMessage msg = parser.parse(doc);
				// getDealer can return null, and that null is passed on to the service.
				APPMessage res = handle(msg, getDealer(header.getDealer_id()), response);
				if (res != null) {
					reply = parser.toXML(res);
				}
			}
		} catch (Exception e) {
			// If the failure came before pkgH was read, the logged action id is the empty header's
			// value.
			logger.error("message error, action id: " + header.getAction_id(), e);
		}
		// Example: an action id with no parser, or with a parser but no case in handle, both reach
		// this point and get the GameblerResultCode_action result.
		if (reply == null) {
			AppResResult result = new AppResResult();
			result.setResultCode(GameblerResultCode.GameblerResultCode_action.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_action.msg);
			reply = factory.generateXML(header, result);
		}
		// Only action 238 hands the response object to its service, so a content type that service
		// set is kept.
		if (response.getContentType() == null) {
			response.setContentType("text/xml;charset=UTF-8");
		}
		response.getWriter().write(reply);
	}

	/**
	 * 调用处理该命令字的服务；没有处理服务时返回 null
	 */
	private APPMessage handle(APPMessage msg, DealerInfo dealer, HttpServletResponse response) {
		// Some action ids share a service: 211 and 214 go to IGamblerModifyPwdServ, 231 and 261 to
		// IBetSchemeServSH, 232 and 262 to IBetSchemeQueryServ.
		switch (msg.getHeader().getAction_id()) {
		case 200:
			return ctx.getBean(ISyncTimeServ.class).procSyncTime(msg, dealer);
		case 201:
			return ctx.getBean(IGamblerRegisterService.class).procRegisterGambler(msg, dealer);
		case 206:
			return ctx.getBean(IGamblerBindCardServ.class).procBindCard(msg, dealer);
		case 207:
			return ctx.getBean(IGamblerUnBindCardServ.class).procUnBindCard(msg, dealer);
		case 209:
			return ctx.getBean(IGamblerInfoQueryServ.class).proceGamblerQuery(msg, dealer);
		case 210:
			return ctx.getBean(IGamblerInfoModifyServ.class).ProcModifyGambler(msg, dealer);
		case 211:
		case 214:
			return ctx.getBean(IGamblerModifyPwdServ.class).procModifyGamblerPwd(msg, dealer);
		case 212:
			return ctx.getBean(ILoginServ.class).procVerifyLogin(msg, dealer);
		case 213:
			return ctx.getBean(ILogoutServ.class).procLogout(msg, dealer);
		case 217:
			return ctx.getBean(IGamblerAccountQueryServ.class).procUserAccountQuery(msg, dealer);
		case 219:
			return ctx.getBean(IGamblerCancelServ.class).procGamblerCancel(msg, dealer);
		case 220:
			return ctx.getBean(IDealerProxyRechargService.class).procProxyRecharge(msg, dealer);
		case 222:
			return ctx.getBean(IDealerProxyAbstractServ.class).procProxyAbstract(msg, dealer);
		case 254:
			return ctx.getBean(IDealerProxyFundsQueryServ.class).procProxyQuery(msg, dealer);
		case 239:
			return ctx.getBean(IDealerAccountQueryServ.class).procDealerAccountQuery(msg, dealer);
		case 271:
			return ctx.getBean(IDealerGameDrawServ.class).DealerGameDrawQuery(msg, dealer);
		case 231:
		case 261:
			return ctx.getBean(IBetSchemeServSH.class).procBetScheme(msg, dealer);
		case 232:
		case 262:
			return ctx.getBean(IBetSchemeQueryServ.class).procBetSchemeQuery(msg, dealer);
		case 263:
			return ctx.getBean(ITicketUndoServ.class).procTicketUndo(msg, dealer);
		case 234:
			return ctx.getBean(IGameRuleInfoDownService.class).procGameRuleFileName(msg, dealer);
		case 235:
			return ctx.getBean(IDrawQueryService.class).procGameDrawQuery(msg, dealer);
		case 236:
			return ctx.getBean(IOpenPrizeQueryServ.class).procOpenPrizeQuery(msg, dealer);
		case 237:
			// This service gets the message only, without the dealer.
			return ctx.getBean(IFileNameQueryService.class).procFileNameQuery(msg);
		case 238:
			// The file download service gets the HTTP response instead of the dealer.
			return ctx.getBean(IFileDownService.class).procFileDownLoad(msg, response);
		case 240:
			return ctx.getBean(IKenoWinRecordQueryServ.class).procKenoWinRecordQuery(msg, dealer);
		default:
			// A null here makes doPost answer with the error reply.
			return null;
		}
	}

	private DealerInfo getDealer(String dealerId) {
		JdbcTemplate gamblerTemplate = ctx.getBean("gamblerTemplate", JdbcTemplate.class);
		// Each request loads the full dealer list and scans it, returning the first dealer whose
		// dealer_id equals the header's value; a header with no dealer_id matches none.
		for (DealerInfo dealer : ctx.getBean(IDealerInfoDao.class).getAllDealerInfo(gamblerTemplate)) {
			if (dealer.getDealer_id().equals(dealerId)) {
				return dealer;
			}
		}
		return null;
	}
}
