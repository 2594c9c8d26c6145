package com.dravafen.define.returncode;

/**
 * Result codes of the terminal protocol (resultCode and resultDes of a reply).
 *
 * 0 is success. The codes of this class lie between 7001 and 7999, apart from the codes that the
 * handlers write as numbers (3020 exception, 3096-3104 bet checks, 5300, 6022, 8008, 8009 ...).
 */
public enum GameblerResultCode {

	/** success */
	success(0, "成功"),

	// general
	/** the message's action id has no service */
	GameblerResultCode_action(7001, "不支持的交易类型"),
	/** the password digest could not be checked */
	GameblerResultCode_Md5Err(7002, "密码校验异常"),
	/** the ticket check code could not be made */
	GameblerResultCode_checkCodeErr(7003, "生成校验码失败"),
	/** the ticket cipher could not be decrypted */
	GameblerResultCode_cipherErr(7004, "彩票密文错误"),
	/** the record could not be copied into the reply */
	GameblerResultCode_copyErr(7005, "数据复制错误"),
	/** a database read or write failed */
	GameblerResultCode_database(7006, "数据库错误"),
	/** the terminal belongs to another dealer */
	GameblerResultCode_dealer_id(7007, "终端不属于该渠道"),
	/** the password sent is missing */
	GameblerResultCode_md5parse(7008, "密码解析错误"),
	/** the user is not logged in */
	GameblerResultCode_nologin(7009, "用户未登录"),
	/** the dealer serial does not name the right trade type */
	GameblerResultCode_number(7010, "交易流水号错误"),
	/** the terminal is unknown */
	GameblerResultCode_terminal_id(7011, "终端不存在"),

	// gambler registration
	/** the ID number is not valid */
	GameblerRegister_IdNo(7101, "证件号码错误"),
	/** the mobile phone number is not valid */
	GameblerRegister_MobilePhone(7102, "手机号码错误"),
	/** the mobile phone number is already registered (returned by the registration DAO) */
	GameblerRegister_MobileRepeat(7103, "手机号码已注册"),
	/** the account type is unknown */
	GameblerRegister_accountType(7104, "账户类型不存在"),
	/** the account type is not in use */
	GameblerRegister_accountTypeError(7105, "账户类型不可用"),
	/** the bank is unknown */
	GameblerRegister_bank(7106, "银行不存在"),
	/** the bank is not in use */
	GameblerRegister_bankError(7107, "银行不可用"),
	/** the bank card type is unknown */
	GameblerRegister_bankcard(7108, "银行卡类型不存在"),
	/** the bank card type is not in use */
	GameblerRegister_bankcardError(7109, "银行卡类型不可用"),
	/** the gambler is not bound to a dealer */
	GameblerRegister_bindDealerId(7110, "未绑定渠道"),
	/** the city is unknown */
	GameblerRegister_city(7111, "城市不存在"),
	/** the dealer of the request is not the dealer of the message */
	GameblerRegister_dealer(7112, "渠道编号不一致"),
	/** the e-mail address is not valid */
	GameblerRegister_email(7113, "邮箱格式错误"),
	/** the ID type is unknown */
	GameblerRegister_idType(7114, "证件类型不存在"),
	/** the ID type is not in use */
	GameblerRegister_idTypeError(7115, "证件类型不可用"),
	/** the gambler name is already registered (returned by the registration DAO) */
	GameblerRegister_namerepeat(7116, "用户名已存在"),
	/** the city is not in use */
	GameblerRegister_noCity(7117, "城市不可用"),
	/** the registration failed */
	GameblerRegister_registerError(7118, "注册失败"),

	// login
	/** the login failed */
	GameblerLogin_error(7201, "登录失败"),
	/** the gambler is unknown or locked */
	GameblerLogin_noRegister(7202, "用户不存在或已锁定"),
	/** the password is wrong */
	GameblerLogin_pwderror(7203, "密码错误"),

	// gambler information change
	/** the account type is unknown */
	GameblerModify_accountType(7301, "账户类型不存在"),
	/** the change failed */
	GameblerModify_modifyGambler(7302, "修改用户信息失败"),
	/** the gambler is unknown */
	GameblerModify_noRegister(7303, "用户不存在"),

	// password change
	/** the new password is the old one */
	GameblerModifyPwd_NewPwd(7351, "新密码与旧密码相同"),
	/** the old password is wrong */
	GameblerModifyPwd_OldPwdError(7352, "旧密码错误"),
	/** the change failed */
	GameblerModifyPwd_modifyPwdError(7353, "修改密码失败"),
	/** the gambler is unknown */
	GameblerModifyPwd_noRegister(7354, "用户不存在"),

	// gambler query
	/** the gambler is unknown */
	GameblerQuery_noRegister(7401, "用户不存在"),
	/** the password is wrong */
	GameblerQuery_pwdError(7402, "密码错误"),

	// gambler account query
	/** the account query failed */
	GameblerAccount_GamblerAccount(7451, "查询账户失败"),
	/** the gambler has no account */
	GameblerAccount_noGamblerAccount(7452, "账户不存在"),
	/** no password was sent */
	GameblerAccount_noPwd(7453, "密码为空"),
	/** the gambler is unknown */
	GameblerAccount_noRegister(7454, "用户不存在"),
	/** the password is wrong */
	GameblerAccount_pwdError(7455, "密码错误"),

	// gambler cancellation
	/** the cancellation failed */
	GameblerCancelGambler_CancelGamblerError(7501, "注销用户失败"),
	/** the gambler still has tickets */
	GameblerCancelGambler_TicketBetError(7502, "用户有投注记录"),
	/** the gambler still has winning tickets */
	GameblerCancelGambler_TicketPrizeError(7503, "用户有中奖记录"),
	/** no password was sent */
	GameblerCancelGambler_noPwd(7504, "密码为空"),
	/** the gambler or the account is unknown */
	GameblerCancelGambler_noRegister(7505, "用户不存在"),
	/** the password is wrong */
	GameblerCancelGambler_pwdError(7506, "密码错误"),
	/** the account balance is not zero */
	GameblerCancel_gamblerAccountError(7507, "账户余额不为零"),

	// bank card binding
	/** a bank card is already bound */
	GameblerbindCard_AccountCard(7601, "已绑定银行卡"),
	/** the ID number does not match */
	GameblerbindCard_IdNo(7602, "证件号码不符"),
	/** the bank is unknown */
	GameblerbindCard_bank(7603, "银行不存在"),
	/** the binding failed */
	GameblerbindCard_bindCardError(7604, "绑定银行卡失败"),
	/** the bank card type is unknown */
	GameblerbindCard_bindCardType(7605, "银行卡类型不存在"),
	/** the bank card type is not in use */
	GameblerbindCard_bindCardTypeError(7606, "银行卡类型不可用"),
	/** the ID type does not match */
	GameblerbindCard_idType(7607, "证件类型不符"),
	/** the gambler is unknown */
	GameblerbindCard_noRegister(7608, "用户不存在"),
	/** the password is wrong */
	GameblerbindCard_pwdError(7609, "密码错误"),

	// bank card unbinding
	/** the ID number does not match */
	GameblerUnbindCard_IdNo(7651, "证件号码不符"),
	/** no bank card is bound */
	GameblerUnbindCard_bankcard(7652, "未绑定银行卡"),
	/** the ID type does not match */
	GameblerUnbindCard_idType(7653, "证件类型不符"),
	/** the gambler is unknown */
	GameblerUnbindCard_noRegister(7654, "用户不存在"),
	/** the password is wrong */
	GameblerUnbindCard_pwdError(7655, "密码错误"),
	/** the unbinding failed */
	GameblerUnbindCard_unbindCardError(7656, "解绑银行卡失败"),

	// bet query and ticket undo
	/** the ticket or its game could not be found */
	BettingQuery_QueryFailure(7701, "查询失败"),
	/** no dealer serial was sent */
	BettingQuery_SerialNumber(7702, "渠道流水号为空"),
	/** the ticket has been cancelled */
	BettingQuery_cancellation(7703, "彩票已注销"),
	/** no bet scheme has that serial */
	BettingQuery_noInformation(7704, "无投注信息"),

	// dealer account query
	/** the dealer has no administrator */
	DealerAccountQuery_NOdealer(7801, "渠道管理员不存在"),
	/** the dealer has no account */
	DealerAccountQuery_QueryError(7802, "渠道账户不存在"),
	/** no password was sent */
	DealerAccountQuery_pwd(7803, "密码为空"),
	/** the password is wrong */
	DealerAccountQuery_pwderrot(7804, "密码错误"),

	// dealer withdrawal for a gambler
	/** the withdrawal type is wrong */
	DealerProxyDrawing_DrawingType(7851, "提现类型错误"),
	/** no ID number was sent */
	DealerProxyDrawing_IdNo(7852, "证件号码为空"),
	/** the ID number is not the dealer owner's */
	DealerProxyDrawing_IdNoError(7853, "证件号码错误"),
	/** the dealer has no owner name */
	DealerProxyDrawing_dealer(7854, "渠道负责人信息错误"),
	/** no owner name was sent */
	DealerProxyDrawing_name(7855, "负责人姓名为空"),
	/** the owner name is wrong */
	DealerProxyDrawing_nameError(7856, "负责人姓名错误"),
	/** the administrator is unknown */
	DealerProxyDrawing_noRegister(7857, "管理员不存在"),
	/** the password is wrong */
	DealerProxyDrawing_pwdError(7858, "密码错误"),

	// dealer recharge for a gambler and its query
	/** no ID number was sent */
	ProxyRecharge_IdNo(7901, "证件号码为空"),
	/** the ID number is not the dealer owner's */
	ProxyRecharge_IdNoError(7902, "证件号码错误"),
	/** the amount is not valid */
	ProxyRecharge_MoneyError(7903, "金额错误"),
	/** the recharge type is wrong */
	ProxyRecharge_RechargeType(7904, "充值类型错误"),
	/** no trade has that serial */
	ProxyRecharge_SerialNumberError(7905, "交易不存在"),
	/** the dealer has no administrator */
	ProxyRecharge_dealerandroleerror(7906, "渠道管理员不存在"),
	/** no owner name was sent */
	ProxyRecharge_name(7907, "负责人姓名为空"),
	/** the owner name is wrong */
	ProxyRecharge_nameError(7908, "负责人姓名错误"),
	/** the administrator is unknown */
	ProxyRecharge_noRegister(7909, "管理员不存在"),
	/** the password is wrong */
	ProxyRecharge_pwdError(7910, "密码错误"),

	// dealer draw query
	/** no draw name was sent */
	DealerGameDrawQuery_drawNameError(7951, "期名为空"),
	/** no game id was sent */
	DealerGameDrawQuery_gameIdError(7952, "游戏编号为空"),
	/** the game is unknown */
	DealerGameDrawQuery_gameInfoError(7953, "游戏不存在"),
	/** the query found nothing */
	DealerGameDrawQuery_resultError(7954, "无查询结果"),

	// file, rule, draw and notice downloads
	/** the file type is unknown */
	DownloadFileS_FileType(7971, "文件类型错误"),
	/** the draw has not reached cashing */
	DownloadFileS_draw(7972, "期次未开奖"),
	/** the file does not exist */
	DownloadFileS_noFile(7973, "文件不存在"),
	/** the draw or keno draw is unknown */
	DownloadFile_draw_id(7974, "期次不存在"),
	/** the game is unknown */
	DownloadFile_game(7975, "游戏不存在"),
	/** the game is unknown or has no rule file */
	DownloadGameRules_game(7976, "游戏不存在"),
	/** the draw or keno draw is unknown */
	DownloadNotice_draw_id(7977, "期次不存在"),
	/** the draw has no prize information */
	DownloadNotice_draw_idkdraw_id(7978, "无开奖信息"),
	/** the game is unknown */
	DownloadNotice_game(7979, "游戏不存在");

	/** the result code */
	public final int code;
	/** the result description */
	public final String msg;

	private GameblerResultCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
