package com.dravafen.define.Draw;

/**
 * Process status of a draw (process_status) and of a keno draw (keno_process_status).
 *
 * The values follow the order of the draw steps: a later step has a greater value, so queries
 * between two statuses and comparisons such as "&lt; GETMONEY" keep their meaning. Each step of
 * the draw moves the draw from its own status to the next one that t_open_configure_step gives.
 */
public class DrawProStatus {

	/** draw scheduled, not yet open */
	public static final int FIRSTPROCESS = 10;
	/** draw open for presale */
	public static final int PRESALE = 20;
	/** draw on sale */
	public static final int SALING = 30;
	/** sales closed, data being synchronised back (the status sent to FS when the draw starts) */
	public static final int SYNCHBACK = 35;
	/** data synchronised, the next draw is to be opened */
	public static final int NEWDRAW = 40;
	/** next draw opened, sales data to be checked */
	public static final int DATACHECK = 50;
	/** data checked, sales to be counted */
	public static final int STATISTICS = 100;
	/** sales counted, the lucky number to be entered */
	public static final int INPUTLUCKYNUMBER = 200;
	/** lucky number entered, the lucky numbers of further opens to be entered */
	public static final int MORELUCKYNUMBER = 210;
	/** the lucky number of the first open to be repeated for a further open */
	public static final int REPEATLUCKYNUMBER = 220;
	/** lucky numbers entered, the winners to be drawn */
	public static final int DRAWLUCKY = 250;
	/** winners drawn, the winners of further opens to be drawn */
	public static final int MOREDRAW = 260;
	/** winners drawn, prize money to be entered by hand */
	public static final int INPUTMONEY = 300;
	/** winners drawn, prize money to be calculated */
	public static final int CALCULATEMONEY = 310;
	/** prize money of further opens to be entered */
	public static final int MOREMONEY = 320;
	/** prize money set, prizes to be distributed over the cities */
	public static final int LUCKYDISTRIBUTE = 350;
	/** prizes of further opens to be distributed */
	public static final int MORELUCKYDISTRIBUTE = 360;
	/** prizes distributed, prize data and bulletins to be published */
	public static final int LUCKYDATA = 400;
	/** prizes published, cashing to be authorised */
	public static final int TROPHYOVER = 430;
	/** cashing authorised: winning tickets may be cashed */
	public static final int GETMONEY = 500;
}
