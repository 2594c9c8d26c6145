/*
 * Waits for an XML prize statistics file for one game draw to appear, then loads its prize rows
 * into the meta database. run builds the path from game_id, draw_name and the fixed system_id, and
 * checks for the file once a minute for up to 30 minutes. Once the file is there, run parses it
 * with JDOM, validates the header through checkData, turns each usable luckyList entry into a
 * UnionStatPrize and passes the whole list to the DAO in one batch insert. Every outcome, success
 * or failure, is logged and ends the thread, and nothing is retried once the file has been read.
 */
package com.dravafen.service.impl.thread;

import com.dravafen.bean.union.UnionStatPrize;
import com.dravafen.dao.union.IUnionStatPrizeDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.springframework.jdbc.core.JdbcTemplate;

public class GetSVCPrizeStatFileThread extends Thread {
	private final Logger logger = Logger
			.getLogger(GetSVCPrizeStatFileThread.class);

	private IUnionStatPrizeDao uspDao;
	private JdbcTemplate metaJdbcTemplate;
	private String draw_name = "";
	private int game_id = 0;
	private int draw_id = 0;
	/**
	 * Goes into the file path, and the file must report the same value, since checkData accepts
	 * only "3107".
	 */
	private final static int system_id = 3107;

	private final static int timeOut = 30 * 60 * 1000;// 30分钟
	/**
	 * Milliseconds waited so far, growing by 60000 after each missed check.
	 */
	private int time = 0;

	public GetSVCPrizeStatFileThread(IUnionStatPrizeDao usp_dao,
			JdbcTemplate metaDb, String drawName, int gameId, int drawId) {
		this.uspDao = usp_dao;
		this.metaJdbcTemplate = metaDb;
		this.draw_name = drawName;
		this.game_id = gameId;
		this.draw_id = drawId;
	}

	@Override
	public void run() {
		logger.info("GetSVCPrizeStatFileThread start============================================");

		try {
			String fileName = FilePath.getSVCPrizeStatFilePath(game_id,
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

					// JDOM's getChild returns null for an absent element, so a file missing any of
					// these three ends in the outer catch rather than in checkData.
					String provinceId = e1.getTextNormalize();
					String systemId = e2.getTextNormalize();
					String drawName = e3.getTextNormalize();

					// The header must match before any row is read, and a mismatch inserts
					// nothing.
					int re = checkData(provinceId, systemId, drawName);
					if (re < 0) {
						logger.error("data check error.");
						return;
					}

					Element e4 = root.getChild("luckyList");

					List<Element> luckyList = e4.getChildren();

					List<UnionStatPrize> uspList = new ArrayList<UnionStatPrize>();

					// luckyList当中的数字为属性
					for (Element e : luckyList) {
						String playId = e.getAttributeValue("playId");
						String openId = e.getAttributeValue("openId");
						String classId = e.getAttributeValue("classId");
						String className = e.getAttributeValue("className");
						String prizeNum = e.getAttributeValue("prizeNum");
						String stakePrize = e.getAttributeValue("stakePrize");

						// A row lacking any of these five attributes is skipped without a log
						// entry; stakePrize alone is optional and defaults to zero below.
						if (!StringUtil.notNull(playId)
								|| !StringUtil.notNull(openId)
								|| !StringUtil.notNull(classId)
								|| !StringUtil.notNull(className)
								|| !StringUtil.notNull(prizeNum)) {
							continue;
						}

						UnionStatPrize usp = new UnionStatPrize();
						// A non-numeric id or count throws here and jumps to the outer catch,
						// which drops the whole file and not just this row, because the insert
						// happens only after the loop.
						usp.setProvince_id(Integer.parseInt(provinceId));
						usp.setSystem_id(Integer.parseInt(systemId));
						usp.setGame_id(game_id);
						usp.setDraw_id(draw_id);
						usp.setPlay_id(Integer.parseInt(playId));
						usp.setOpen_id(Integer.parseInt(openId));
						usp.setClass_id(Integer.parseInt(classId));
						usp.setClass_name(className);
						usp.setPrize_num(Long.parseLong(prizeNum));
						
						if(StringUtil.notNull(stakePrize)){
							usp.setStake_prize(StringUtil.parseString(stakePrize));
						}else{
							usp.setStake_prize(BigDecimal.ZERO);
						}

						uspList.add(usp);
					}

					// Reached with an empty list when the luckyList was empty or every row was
					// skipped; nothing is inserted.
					if (uspList.isEmpty() || uspList.size() == 0) {
						logger.error("the prize stat data from SVC is empty or partly incorrect where game_id = "
								+ game_id + " and draw_name = " + draw_name);
						return;
					}

					// All rows go to the DAO in a single call, and a negative result is logged as
					// failure.
					re = uspDao.batchInsert(metaJdbcTemplate, uspList);
					if (re < 0) {
						logger.error("UnionStatPrize batch insert into meta db error.");
						return;
					}

					logger.info("the prize stat data from SVC insert into db success where game_id = "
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
			logger.error("GetSVCPrizeStatFileThread thread occur exception.", e);
		}
	}

	/**
	 * Returns 0 only when provinceId is "31", systemId is "3107" and drawName equals the draw_name
	 * given to the constructor. Otherwise it logs and returns -1, -2 or -3 for the first field
	 * that fails, checked in that order, and the caller tests only for a negative value.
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
