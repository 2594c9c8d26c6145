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
import com.dravafen.service.inter.ISyncTimeServ;
import com.dravafen.service.xml.IXmlParserFactory;

/**
 * 终端报文入口：读取 POST 的 XML，按消息头的命令字取解析类，解析后交给处理该命令字的服务，写回应答。
 * 没有解析类或没有处理服务的命令字，以 generateXML 应答错误码。
 */
public class MessageServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(MessageServlet.class);

	private WebApplicationContext ctx;

	@Override
	public void init() {
		ctx = WebApplicationContextUtils.getRequiredWebApplicationContext(getServletContext());
	}

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		IXmlParserFactory factory = ctx.getBean(IXmlParserFactory.class);
		AppHeader header = new AppHeader();
		String reply = null;
		try {
			Document doc = DocumentHelper.parseText(IOUtils.toString(request.getInputStream(), "UTF-8"));
			header = AppHeaderUtil.fromXML(doc.getRootElement().element("pkgH"));
			AppMessageUtil parser = factory.getAppServerXF(header.getAction_id());
			if (parser != null) {
				APPMessage msg = parser.parse(doc);
				APPMessage res = handle(msg, getDealer(header.getDealer_id()), response);
				if (res != null) {
					reply = parser.toXML(res);
				}
			}
		} catch (Exception e) {
			logger.error("message error, action id: " + header.getAction_id(), e);
		}
		if (reply == null) {
			AppResResult result = new AppResResult();
			result.setResultCode(GameblerResultCode.GameblerResultCode_action.code);
			result.setResultDes(GameblerResultCode.GameblerResultCode_action.msg);
			reply = factory.generateXML(header, result);
		}
		response.setContentType("text/xml;charset=UTF-8");
		response.getWriter().write(reply);
	}

	/**
	 * 调用处理该命令字的服务；没有处理服务时返回 null
	 */
	private APPMessage handle(APPMessage msg, DealerInfo dealer, HttpServletResponse response) {
		switch (msg.getHeader().getAction_id()) {
		case 200:
			return ctx.getBean(ISyncTimeServ.class).procSyncTime(msg, dealer);
		default:
			return null;
		}
	}

	private DealerInfo getDealer(String dealerId) {
		JdbcTemplate gamblerTemplate = ctx.getBean("gamblerTemplate", JdbcTemplate.class);
		for (DealerInfo dealer : ctx.getBean(IDealerInfoDao.class).getAllDealerInfo(gamblerTemplate)) {
			if (dealer.getDealer_id().equals(dealerId)) {
				return dealer;
			}
		}
		return null;
	}
}
