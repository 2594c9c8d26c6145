/*
 * Produces a daily CSV file of natural terminal sales, cash and undo amounts, and packs the files
 * for a date range into a zip stream supplied by the caller. makeFile queries one day's rows and
 * rewrites that day's file in GBK. zipFile maps each date in the range to its file path, skips
 * missing files, and copies each remaining file line by line into its own zip entry. The caller
 * owns the zip stream; zipFile neither finishes nor closes it.
 */
package com.dravafen.service.impl.game;

import com.dravafen.bean.task.NatureTmnDay;
import com.dravafen.dao.task.INatureTmnDayDao;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.service.game.INatureTmnDayService;
import com.dravafen.util.FileUtil;
import com.dravafen.util.TimeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class NatureTmnDayServiceImpl implements INatureTmnDayService {

	private final Logger logger = Logger.getLogger(NatureTmnDayServiceImpl.class);

	@Resource
	private INatureTmnDayDao natureTmnDayDao;

	@Resource
	private JdbcTemplate vaniJdbcTemplate;
	/**
	 * 将指定区间内各自然终端[销售额/兑奖额/撤销额]日统计文件打包的服务方法
	 * @param beginTime 开始时间
	 * @param endTime 结束时间
	 * @param zos zip输出流
	 * @return 0：成功 ；-1：获取自然终端,销售额文件列表出错;-2:服务异常
	 */
	@Override
	public int zipFile(Date beginTime,Date endTime,ZipOutputStream zos){
		try{
			//生成时间集合
			List<String> dateList = TimeUtil.findDates(beginTime, endTime);
			List<String> filePathList = FilePath.getNatureTmnDayFilePathList(dateList);
			// Only an empty path list fails; missing files do not.
			if(null == filePathList || filePathList.isEmpty() || filePathList.size() == 0){
				logger.error("get nature tmn day csv file path list error where beginTime = " + beginTime + " and endTime=" + endTime);
				return -1;
			}
			List<File> fileList = new ArrayList<File>();
			for(String filePath : filePathList){
				//循环判断如果文件存在
				File file = new File(filePath);
				// Missing files are logged and skipped, so the zip may hold fewer entries than
				// days, or none, and still return 0.
				if(file.exists()){
					fileList.add(file);
				}else{
					logger.error("the nature tmn day csv file is not exist where filePath = " + filePath);
				}
			}
			for (int i = 0; i < fileList.size(); i++) {
				BufferedReader br = null;
				// Each entry is named by the file's base name. A duplicate name raises
				// ZipException outside the inner try, which the outer catch turns into -2.
				zos.putNextEntry(new ZipEntry(fileList.get(i).getName()));
				try {
					// Text is decoded as GBK and re-encoded as GBK. Every line is ended with CRLF
					// whatever its original line ending was.
					br =new BufferedReader(new InputStreamReader(new FileInputStream(fileList.get(i)),"GBK"));
					String line = null;
					while ((line = br.readLine()) != null) {
						zos.write(line.getBytes("GBK"), 0, line.getBytes("GBK").length);
						zos.write("\r\n".getBytes("GBK"));
					}
					// On success the entry is closed. On an IOException the method returns -2 with
					// the entry still open.
					zos.closeEntry();
					br.close();
				} catch (IOException e) {
					// An I/O error on one file is printed, and the zip is reported as failed.
					e.printStackTrace();
					return -2;
				} finally {
					if (br != null) {
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			logger.info("zip nature tmn day csv file success where beginTime = "+beginTime+" and endTime = "+endTime);
			return 0;
		} catch(Exception e){
			logger.error("zip nature tmn day csv file service error where beginTime = "+beginTime+" and endTime = "+endTime,e);
			return -2;
		}
	}
	/**
	 * 获取zip文件名
	 * @param begin_time_str 开始时间字符串
	 * @param end_time_str 结束时间字符串
	 * @return zip文件名
	 */
	@Override
	public String getZipFileName(String begin_time_str, String end_time_str){
		StringBuilder sb = new StringBuilder();

		// For example, the inputs "A" and "B" give "sales_gds_A_B.zip".
		sb.append("sales_gds_");
		sb.append(begin_time_str).append("_");
		sb.append(end_time_str).append(".zip");

		return sb.toString();
	}
	/**
	 * 自然终端[销售额,兑奖额,撤销额]文件制作服务方法
	 * @param day_str 自然日
	 * @return 0：成功 ；-1：查询数据为null
	 */
	@Override
	public int makeFile(String day_str) {
		//查询数据
		List<NatureTmnDay> ntdList = natureTmnDayDao.getNatureTmnDayListDay(vaniJdbcTemplate, day_str);
		// Only null is treated as failure; an empty list still produces a file.
		if(ntdList == null){
			logger.error("the NatureTmnDay list is null in vani db where NATURAL_DAY = " + day_str);
			return -1;
		}
		//初始化csv文件名称
		String fileName = FilePath.getNatureTmnDayFilePath(day_str);
		//判断是否已存在csv文件
		File file = new File(fileName);
		// The old file is deleted because fileAppendGBK appends, and a rerun would otherwise
		// duplicate rows. The result of the delete is not checked.
		if(file.exists()){
			file.delete();
		}
		if(!ntdList.isEmpty() && ntdList.size() != 0){
			//添加 区域/站点编号/设备编号/设备类型/游戏玩法/销售额/兑奖额/注销额
			StringBuffer header = new StringBuffer();
			// Writes a header row of eight column titles, in the same order as the data fields
			// below.
			FileUtil.fileAppendGBK(fileName, header.append("区域").append(",")
					.append("站点编号").append(",")
					.append("设备编号").append(",")
					.append("设备类型").append(",")
					.append("游戏玩法").append(",")
					.append("销售额").append(",")
					.append("兑奖额").append(",")
					.append("注销额").toString());
			for(NatureTmnDay ntd : ntdList){
				StringBuffer sb = new StringBuffer();
				// One comma-joined row is written per record. A null object value would appear as
				// the text null.
				sb.append(ntd.getCity_name()).append(",");
				sb.append(ntd.getTerminal_id()).append(",");
				sb.append(ntd.getEquipment_id()).append(",");
				sb.append(ntd.getEquipment_type()).append(",");
				sb.append(ntd.getGame_name()).append(",");
				sb.append(ntd.getSale_money()).append(",");
				sb.append(ntd.getCash_money()).append(",");
				sb.append(ntd.getUndo_money());
				FileUtil.fileAppendGBK(fileName, sb.toString());
			}
			logger.info(fileName + " has been completed.");
			return 0;
		}
		// An empty day still gets a file, so zipFile finds it for that date.
		FileUtil.fileAppendGBK(fileName, "");
		logger.info(fileName + " has been completed.");
		return 0;
	}
}
