/*
 * Declares insert and modify operations for two beans, GameAddInfo and D2codeInfo, each returning
 * an int result.
 */
package com.dravafen.service.d2code;

import com.dravafen.bean.ticket.d2code.D2codeInfo;
import com.dravafen.bean.ticket.d2code.GameAddInfo;

public interface IGameD2codeService {
	
	public int ebmodifyGameAddInfo( GameAddInfo gameAddInfo ) ;
	
	public int ebmodifyD2codeInfo( D2codeInfo d2codeInfo ) ;
	
	public int ebInsertGameAddInfo( GameAddInfo gameAddInfo ) ;
	
	public int ebInsertD2codeInfo( D2codeInfo d2codeInfo ) ;
}
