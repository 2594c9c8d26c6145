/*
 * Gives each test a fresh MessageServlet, initialized on the ServletContext of the Spring web
 * context from ServiceTestBase, plus helpers to talk to it. post wraps a pkgC body in a pkg
 * header, runs it through the servlet in memory and returns the reply's pkgC, and resultCode reads
 * the code from that pkgC. initServlet runs before each test, so post works only after it.
 */
package com.dravafen.servlet;

import javax.servlet.ServletContext;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Before;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.context.web.WebAppConfiguration;

import com.dravafen.ServiceTestBase;

/**
 * Posts terminal messages to the dispatcher servlet over the program's own Spring context.
 */
@WebAppConfiguration
public abstract class MessageTestBase extends ServiceTestBase {

	@Autowired
	private ServletContext servletContext;

	/**
	 * A new instance is created for each test by initServlet.
	 */
	protected MessageServlet servlet;

	@Before
	public void initServlet() throws Exception {
		servlet = new MessageServlet();
		servlet.init(new MockServletConfig(servletContext));
	}

	/** Posts a message with this header and pkgC body, and returns the reply's pkgC. */
	protected Element post(int actionId, String dealerId, String body) throws Exception {
		// The terminal id is always 1001; the body is inserted as given, so it must already be
		// well-formed XML.
		String xml = "<pkg><pkgH action_id=\"" + actionId + "\" dealer_id=\"" + dealerId
				+ "\" terminal_id=\"1001\"/><pkgC>" + body + "</pkgC></pkg>";
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app");
		request.setContent(xml.getBytes("UTF-8"));
		MockHttpServletResponse response = new MockHttpServletResponse();
		servlet.service(request, response);
		// The reply must be XML with a pkgC under its root; a reply that is not XML throws here.
		Document reply = DocumentHelper.parseText(response.getContentAsString());
		return reply.getRootElement().element("pkgC");
	}

	protected static int resultCode(Element pkgC) {
		// Throws if the return element or its resultCode attribute is missing or not a number.
		return Integer.parseInt(pkgC.element("return").attributeValue("resultCode"));
	}
}
