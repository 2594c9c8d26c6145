/*
 * Answers a file download request by checking the requested file name and choosing a directory
 * from the request's file type. When the file exists on disk, it sets nginx X-Accel-Redirect
 * headers so the front server streams the file, and this code returns only a result message.
 * procFileDownLoad builds the response envelope and calls fileDownLoad, which writes its outcome
 * into the shared AppResResult and the servlet headers.
 */
package com.dravafen.service.imple;

import com.dravafen.define.filepath.FilePath;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.protocols.bet.FileDownReq;
import com.dravafen.protocols.bet.FileDownReqRes;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.service.inter.IFileDownService;

import java.io.File;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Service;

@Service
public class FileDownServiceImpl implements IFileDownService{
	private static final Logger logger = Logger.getLogger(FileDownServiceImpl.class);
	/**
	 * 文件下载接口
	 * */
	@Override
	public APPMessage procFileDownLoad(APPMessage rsqmsg,HttpServletResponse response){
		FileDownReq downReq = (FileDownReq)rsqmsg.getContent();
		FileDownReqRes downRes = new FileDownReqRes();
		// The result object must exist before fileDownLoad runs, since each of its branches writes
		// into it.
		downRes.setAppResResult(new AppResResult());
		try{
			fileDownLoad(downReq,downRes,response);
		}catch (Exception ex) {
			// Any exception becomes code 3020 with a failure description, and the request header
			// is still echoed back below.
			logger.error("",ex);
			downRes.getAppResResult().setResultCode(3020);
			downRes.getAppResResult().setResultDes("下载失败");
		}
		
		APPMessage resmsg = new APPMessage();
		resmsg.setHeader(rsqmsg.getHeader());
		resmsg.setContent(downRes);
		return resmsg;
	}
	
	private void fileDownLoad(FileDownReq downReq,FileDownReqRes downRes,
			HttpServletResponse response){
		
		String filePath = downReq.getFileName();
		//文件名不能为空，且不允许包含路径成分
		if(filePath==null||filePath.equals("")
				||filePath.contains("..")||filePath.contains("/")||filePath.contains("\\")){
			downRes.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
			downRes.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
			return;
		}
		
		// A lowercase "k" anywhere in the name selects the K directories for types 2 and 3. For
		// example, "win_k3.txt" gives indexK 4 and uses winUrlK, while "win3.txt" gives -1 and
		// uses winUrl. Type 1 ignores this value.
		int indexK = filePath.indexOf("k");
		logger.info("Let me see ,indexK: "+indexK);
		
		// fPath is the disk directory used for the existence check, and nPath is the internal
		// prefix handed to nginx. Both are joined with the bare name.
		String fPath = null;
		String nPath = null;
		switch (downReq.getFileType()) {
		case 1:
			nPath = FilePath.ruleName;
			fPath  = FilePath.ruleUrl;
			break;
		case 2:
			if( indexK<0 ){
				nPath = FilePath.winName;
				fPath = FilePath.winUrl;
			}else{
				nPath = FilePath.winNameK;
				fPath = FilePath.winUrlK;
			}
			break;
		case 3:
			if( indexK<0 ){
				nPath = FilePath.accountName;
				fPath = FilePath.accountUrl;
			}else{
				nPath = FilePath.accountNameK;
				fPath = FilePath.accountUrlK;
			}
			break;
		default:
			downRes.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_FileType.code);
			downRes.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_FileType.msg);
			return ;
		}
		
		String path = fPath+filePath;
		File f = new File(path);
		
		// A missing file reports noFile and sets no headers.
		if(!f.exists()){
			downRes.getAppResResult().setResultCode(GameblerResultCode.DownloadFileS_noFile.code);
			downRes.getAppResResult().setResultDes(GameblerResultCode.DownloadFileS_noFile.msg);
		}else{
			downRes.getAppResResult().setResultCode(GameblerResultCode.success.code);
			downRes.getAppResResult().setResultDes(GameblerResultCode.success.msg);
			logger.info("Let me see, filePath : "+nPath+filePath);
			// These headers do not send the file themselves; nginx sees X-Accel-Redirect and
			// serves nPath+filePath from its internal location as an attachment.
			response.setHeader("Content-Type", "application/octet-stream");
			response.setHeader("X-Accel-Redirect",nPath+filePath);//使用X-Accel-Redirect用来nginx内部转向
			response.setHeader("X-Accel-Charset", "UTF-8");//设定者X-Accel为开头的nginx头部的字符集 
			response.setHeader("Content-Disposition", "attachment; filename="+filePath);
		}
	}
}
