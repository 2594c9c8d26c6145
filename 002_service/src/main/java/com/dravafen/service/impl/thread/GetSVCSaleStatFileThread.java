/*
 * Waits for an XML sales statistics file for one game draw, then stores its sales total as one row
 * in the meta database. run builds the path from game_id, draw_name and the fixed system_id, and
 * checks for the file once a minute for up to 30 minutes. It then parses the file with JDOM and
 * validates the header through checkData. Only saleMoney comes from the file, and all other counts
 * and amounts of the UnionPronviceStatistics row are zeroed before the single DAO insert.
 */
package com.dravafen.service.impl.thread;

import com.dravafen.bean.union.UnionPronviceStatistics;
import com.dravafen.dao.union.IUnionPronviceStatisticsDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;

import org.apache.log4j.Logger;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.springframework.jdbc.core.JdbcTemplate;

public class GetSVCSaleStatFileThread extends Thread {
	private final Logger logger = Logger
			.getLogger(GetSVCSaleStatFileThread.class);

	private IUnionPronviceStatisticsDao upsDao;
	private JdbcTemplate metaJdbcTemplate;
	private String draw_name = "";
	private int game_id = 0;
	private int draw_id = 0;
	private final static int system_id = 3107;

	private final static int timeOut = 30 * 60 * 1000;// 30分钟
	/**
	 * Milliseconds waited so far, growing by 60000 after each missed check.
	 */
	private int time = 0;

	public GetSVCSaleStatFileThread(IUnionPronviceStatisticsDao ups_dao,
			JdbcTemplate metaDb, String drawName, int gameId, int drawId) {
		this.upsDao = ups_dao;
		this.metaJdbcTemplate = metaDb;
		this.draw_name = drawName;
		this.game_id = gameId;
		this.draw_id = drawId;
	}

	@Override
	public void run() {
		logger.info("GetSVCSaleStatFileThread start============================================");

		try {
			String fileName = FilePath.getSVCSaleStatFilePath(game_id,
					draw_name, system_id);

			if (fileName == null || "".equals(fileName.trim())) {
				logger.error("fileName is null where game_id = " + game_id
						+ " and draw_name = " + draw_name + " and system_id = "
						+ system_id);
				return;
			}

			File file = null;

			while (true) {
				logger.info("time:" + time + "================timeOut:"
						+ timeOut);
				file = new File(fileName);

				if (file.exists()) {
					SAXBuilder builder = new SAXBuilder();
					// 禁止加载外部实体
					builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
					builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					Document document;
					try (InputStream is = new FileInputStream(fileName)) {
						document = builder.build(is);
					}
					Element root = document.getRootElement();

					Element e1 = root.getChild("provinceId");
					Element e2 = root.getChild("systemId");
					Element e3 = root.getChild("drawName");
					Element e4 = root.getChild("saleMoney");

					// JDOM's getChild returns null for an absent element, so a file missing any of
					// these four ends in the outer catch.
					String provinceId = e1.getTextNormalize();
					String systemId = e2.getTextNormalize();
					String drawName = e3.getTextNormalize();
					String saleMoney = e4.getTextNormalize();

					// The header must match before anything is stored; a mismatch returns without
					// an insert.
					int re = checkData(provinceId, systemId, drawName);
					if (re < 0) {
						logger.error("data check error.");
						return;
					}

					UnionPronviceStatistics ups = new UnionPronviceStatistics();
					ups.setProvince_id(Integer.parseInt(provinceId));
					ups.setSystem_id(Integer.parseInt(systemId));
					ups.setGame_id(game_id);
					ups.setDraw_id(draw_id);
					ups.setSale_money(StringUtil.parseString(saleMoney));
					// The file supplies only saleMoney, so every other ticket, stake, undo, cash
					// and fee figure is set to zero here.
					ups.setSale_ticket_num(0L);
					ups.setSale_stake_num(0L);
					ups.setUndo_money(BigDecimal.ZERO);
					ups.setUndo_ticket_num(0L);
					ups.setUndo_stake_num(0L);
					ups.setCash_money(BigDecimal.ZERO);
					ups.setCash_ticket_num(0L);
					ups.setCash_stake_num(0L);
					ups.setAgent_fee_deduct(BigDecimal.ZERO);
					ups.setAgent_fee(BigDecimal.ZERO);
					ups.setCash_fee(BigDecimal.ZERO);

					// A single row is inserted; a negative result is logged as failure and not
					// retried.
					re = upsDao.insert(metaJdbcTemplate, ups);
					if (re < 0) {
						logger.error("UnionPronviceStatistics insert into meta db error.");
						return;
					}

					logger.info("the sale stat data from SVC insert into db success where game_id = "
							+ game_id + " and draw_name = " + draw_name);
					return;
				}

				logger.warn("the file is not exist where fileName = " + fileName);
				// The timeout is checked before sleeping, so with timeOut at 1,800,000 the 31st
				// missed check, after 30 sleeps, gives up.
				if (time >= timeOut) {
					logger.error("the file is not exist where fileName = "
							+ fileName + ", and the time is out.");
					return;
				}
							
				// 隔60s钟检测一次
				Thread.sleep(60 * 1000);
				time = time + 60 * 1000;
			}
		} catch (Exception e) {
			logger.error("GetSVCSaleStatFileThread thread occur exception.", e);
		}
	}

	/**
	 * Returns 0 only when provinceId is "31", systemId is "3107" and drawName equals the draw_name
	 * given to the constructor. Otherwise it logs and returns -1, -2 or -3 for the first field
	 * that fails, in that order, and the caller only tests for a negative value.
	 */
	private int checkData(String provinceId, String systemId, String drawName) {
		if (!"31".equals(provinceId)) {
			logger.error("the SVC data, provinceId is error,provinceId="
					+ provinceId);
			return -1;
		}

		if (!"3107".equals(systemId)) {
			logger.error("the SVC data, systemId is error,systemId="
					+ systemId);
			return -2;
		}

		if (!draw_name.equals(drawName)) {
			logger.error("the SVC data, drawName is error,drawName=" + drawName
					+ ", the correct drawName is " + draw_name);
			return -3;
		}

		return 0;
	}
}
