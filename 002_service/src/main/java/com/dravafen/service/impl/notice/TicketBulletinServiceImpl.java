/*
 * Builds the ticket bulletin file: makeBulletinXml loads the working bulletins from the meta DB,
 * and bulletin2Xml writes them as XML grouped into game elements, then gzip-compresses the file.
 * Returns 0 on success, -3 when there are no bulletins, -1 when compression fails and -2 on any
 * exception.
 */
package com.dravafen.service.impl.notice;

import com.dravafen.bean.game.TicketBulletin;
import com.dravafen.dao.game.ITicketBulletinDao;
import com.dravafen.define.system.WorkStatusDefine;
import com.dravafen.service.notice.ITicketBulletinService;
import com.dravafen.util.GZipUtils;

import java.io.FileOutputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.XMLOutputter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class TicketBulletinServiceImpl implements ITicketBulletinService {
	/** 日志 */ 
	private final Logger logger = Logger.getLogger(TicketBulletinServiceImpl.class);
	
	/** 彩票公告DAO */
	@Resource
	private ITicketBulletinDao ticketBulletinDao;
	
	/** 元数据DB Template */
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	
	@Override
	public int makeBulletinXml(String filePath) {
		
		//获取有效的公告数据（已排序）
		List<TicketBulletin> ltb = ticketBulletinDao.getWorkBulletinWithOrder(metaJdbcTemplate, WorkStatusDefine.work);
		// With no bulletins, -3 is returned and no file is created or overwritten.
		if(ltb == null||ltb.isEmpty()){
			logger.error("get work bulletin fail,list is null");
			return -3;
		}
		//生成公告XML文件
		return bulletin2Xml(ltb,filePath);
	}
	
	/**
	 *  生成彩票公告文件
	 * @param lTicketBulletin
	 * @return  0：成功  -1：压缩XML文件失败  -2：生成XML文件异常
	 */
	private int bulletin2Xml(List<TicketBulletin> lTicketBulletin,String filePath) {
		try{
			Element root = new Element("root");
			Document doc = new Document(root);	
			
			// Grouping depends on the DAO's ordering: a new game element starts whenever the id
			// changes, so ids 1,1,2 give two games but 1,2,1 would give three.
			int currGameId=-1;
			Element currGame =null; // 第一次为null
			for(TicketBulletin tb : lTicketBulletin){
					
				// getGame_id is unboxed to compare with the int currGameId, and -1 forces a game
				// element for the first row.
				if(currGameId!=tb.getGame_id()){
					currGame = new Element("game");
					currGame.setAttribute("id", tb.getGame_id().toString());
					root.addContent(currGame);
					currGameId = tb.getGame_id();
				}
				
				Element line = new Element("line");
				line.setAttribute("no", tb.getLine_no().toString());
				currGame.addContent(line);
				
				Element bulletin_len = new Element("bulletin_len");
				bulletin_len.addContent(tb.getBulletin_len().toString());
				line.addContent(bulletin_len);
				
				Element bulletin =  new Element("bulletin");
				bulletin.addContent(tb.getBulletin());
				line.addContent(bulletin);
			}
			
			//XML 输出
			XMLOutputter XMLOut = new XMLOutputter();
			// The try-with-resources block closes the stream before compression reads the file.
			try (FileOutputStream out = new FileOutputStream(filePath)) {
				XMLOut.output(doc, out); 
			}
			
			//对XML压缩文件
			int re = GZipUtils.compress(filePath,true);
			// Any non-negative result from GZipUtils.compress counts as success.
			if(re>=0){
				return 0;
			}else{
				logger.error("compress XML file error.");
				return -1;
			}
		} catch (Exception e) {
			logger.error(" build bulletin xml file error", e);
			return -2;
		}
	}
}
