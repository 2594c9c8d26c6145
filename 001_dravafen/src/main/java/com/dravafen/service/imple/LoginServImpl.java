/*
 * Verifies a gambler login and issues a session key. procVerifyLogin hands the request to
 * verifyLoginInfo, which decrypts the hex-encoded name and password with the company private key
 * from GamblerKey. It then finds the gambler for the dealer, compares the MD5 of the password with
 * the stored hash and builds a session key. The key is returned encrypted with the dealer's public
 * key. It is also stored through DealerLoginRedis under the dealer id and terminal id, which is
 * where LogoutServImpl later looks for it. Every outcome is written into the shared AppResResult
 * rather than returned.
 */
package com.dravafen.service.imple;

import com.dravafen.arithmetic.CaTool;
import com.dravafen.arithmetic.Crypt3;
import com.dravafen.arithmetic.DataChange;
import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.DealerInfo;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.gambler.TGamblerInfo;
import com.dravafen.bean.sysUser.DealerLogin;
import com.dravafen.dao.gambler.IGamblerInfoDao;
import com.dravafen.define.returncode.GameblerResultCode;
import com.dravafen.define.system.CodeCommon;
import com.dravafen.ehcache.GamblerKey;
import com.dravafen.protocols.message.APPMessage;
import com.dravafen.protocols.message.AppContent;
import com.dravafen.protocols.message.AppHeader;
import com.dravafen.protocols.message.AppResResult;
import com.dravafen.protocols.users.UserLoginReq;
import com.dravafen.protocols.users.UserLoginReqRes;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.redis.login.DealerLoginRedis;
import com.dravafen.service.inter.ILoginServ;

import java.security.PrivateKey;
import java.security.PublicKey;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 *         游戏验证登录实现层
 */
@Service
public class LoginServImpl implements ILoginServ {

	private static final Logger logger = Logger.getLogger(LoginServImpl.class);

	@Resource
	private IGamblerInfoDao gamblerInfoDao;
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private DealerLoginRedis dealerlogin;
	@Resource
	private GamblerKey gamblerkey;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;

	@Override
	public APPMessage procVerifyLogin(APPMessage appReq, DealerInfo dealer) {
		UserLoginReqRes response  = new UserLoginReqRes();
		response.setAppResResult(new AppResResult());
		try {
				verifyLoginInfo(appReq.getHeader(), appReq.getContent(),
						response.getAppResResult(), response,dealer);
		} catch (Exception e) {
			logger.error("", e);
			// Sets 3020 with no description; verifyLoginInfo catches its own exceptions, so only
			// failures outside it reach this.
			response.getAppResResult().setResultCode(3020);
		}
		APPMessage appRes = new APPMessage();
		appRes.setContent(response);
		appRes.setHeader(appReq.getHeader());
		return appRes;
	}

	/**
	 * 
	 * @param header
	 * @param content
	 * @param result
	 * @param response
	 * @param dealer
	 *             校验登录信息
	 */
	public void verifyLoginInfo(AppHeader header, AppContent content,
			AppResResult result, UserLoginReqRes response, DealerInfo dealer) {
		try {
				UserLoginReq userLogin = (UserLoginReq) content;
				DataChange dc = new DataChange();
				CaTool ct = new CaTool();
				PrivateKey prk = gamblerkey.getCompanyPrivateKey();
				
				// The name and password arrive as hex strings of private-key ciphertext; the
				// decrypted bytes become a String in the platform default charset.
				byte[] gname_enc  = dc.hexString2Bytes(userLogin.getGamblerName());
				byte[] gname_dec = ct.decryptByPrivateKey(gname_enc, prk);
				String realGameblerName = new String(gname_dec);
				
				TGamblerInfo dbGamblerInfo;
				// When the dealer's terminal_condition is CodeCommon.yes, the header's terminal
				// must exist in the Redis terminal cache and belong to the header's dealer, and
				// the gambler is then looked up by name and dealer alone. Otherwise the lookup
				// also filters on the fixed value 1.
				if (dealer.getTerminal_condition() == CodeCommon.yes) {	
					TmnInfo tmnInfo=tmnInfoRedisCache.getPhyTmnInfoById(header.getTerminal_id());
					if(tmnInfo==null){
						logger.error("tmnInfo is null, where Terminal_id is: "+header.getTerminal_id());
						result.setResultCode(GameblerResultCode.GameblerResultCode_terminal_id.code);
						result.setResultDes(GameblerResultCode.GameblerResultCode_terminal_id.msg);
						return;
					}
					if(!tmnInfo.getDealer_id().equals(header.getDealer_id())){
						logger.error("dealerId is not equals, where Terminal_id is: "+header.getDealer_id()+
								" and tmnInfo.getDealer_id():"+tmnInfo.getDealer_id());
						result.setResultCode(GameblerResultCode.GameblerResultCode_dealer_id.code);
						result.setResultDes(GameblerResultCode.GameblerResultCode_dealer_id.msg);
						return;
					}
					dbGamblerInfo = gamblerInfoDao.findGamblerByNameDealer(
							gamblerTemplate, realGameblerName, dealer.getDealer_id());
				} else {
					dbGamblerInfo = gamblerInfoDao.findGamblerByNameDealerRole(
							gamblerTemplate, realGameblerName, dealer.getDealer_id(),
							1);
				}
				if (dbGamblerInfo == null) {
					logger.error("GamblerInfo is null in db"+",gambler_name:"+
					realGameblerName+",dealer_id:"+	dealer.getDealer_id());
					result.setResultCode(GameblerResultCode.GameblerLogin_noRegister.code);
					result.setResultDes(GameblerResultCode.GameblerLogin_noRegister.msg);
					return;
				}
				// A locked account, meaning any lock_status other than 0, gets the same
				// not-registered code as a missing one.
				if (dbGamblerInfo.getLock_status() != 0) {
					logger.error("gambler lock_status:" + dbGamblerInfo.getLock_status());
					result.setResultCode(GameblerResultCode.GameblerLogin_noRegister.code);
					result.setResultDes(GameblerResultCode.GameblerLogin_noRegister.msg);
					return;
				}
				String clientEncryptPwd = userLogin.getGamblerPwd() ;
				if(clientEncryptPwd==null)
				{
					logger.error("password from clietn is null");
					result.setResultCode(GameblerResultCode.GameblerResultCode_md5parse.code);
					result.setResultDes(GameblerResultCode.GameblerResultCode_md5parse.msg);
					return;
				}
				// Whitespace is trimmed from the hex text, the decrypted password and the stored
				// hash before comparing, so padding on either side does not cause a mismatch.
				byte[] gpwd_enc = dc.hexString2Bytes(clientEncryptPwd.trim());
				byte[] gpwd_dec = ct.decryptByPrivateKey(gpwd_enc, prk);
				String clientRealPwd = new String(gpwd_dec);
				String dbGamblerPwd = dbGamblerInfo.getGambler_pwd().trim();
				if (!dbGamblerPwd.equals(new MD5().digest(clientRealPwd.trim(), "MD5"))) {
					logger.error("gambler password error,gambler_name:" + realGameblerName);
					result.setResultCode(GameblerResultCode.GameblerLogin_pwderror.code);
					result.setResultDes(GameblerResultCode.GameblerLogin_pwderror.msg);
					return;
				}
				
				Crypt3 crypt = new Crypt3();
				// Appending the current time in milliseconds gives each login a different key for
				// the same name and password. The string is hashed, passed through pktEncryptDes3S
				// and then hashed again.
				String spwd = realGameblerName.trim() + clientRealPwd.trim() + System.currentTimeMillis();
				String sMD5pwd = new MD5().digest(spwd, "MD5");
				String sessionKey = new MD5().digest(crypt.pktEncryptDes3S(sMD5pwd),"MD5");//对sessionKey 进行md5加密
				logger.info("dealer sessionKey created,dealer_id:" + header.getDealer_id());
				
				// The public key is chosen by the header's dealer id, while the gambler lookup
				// used the dealer object's id. The session key string is Base64-decoded to bytes,
				// encrypted, and sent back Base64-encoded.
				PublicKey publicKey = gamblerkey.getPublicKeyByDealerId(header.getDealer_id());
				byte[] b_s_key  = Base64.decodeBase64(sessionKey);
				byte[] skey_enc = ct.encryptByPublicKey(b_s_key, publicKey);
				response.setSession_key(Base64.encodeBase64String(skey_enc));
				//保存在redis里 dealer_id,terminal_id,user_name
				DealerLogin login = new DealerLogin();
				// Integer.valueOf throws on a non-numeric dealer id; the catch below then reports
				// a login error, although the response's session key has already been set.
				login.setDealerid(Integer.valueOf(dealer.getDealer_id()));
				login.setTerminalid(header.getTerminal_id());
				login.setGamblerRole(dealer.getProvince_id());
				login.setUsername(realGameblerName);
				login.setSessionkey(sessionKey);
				dealerlogin.setDealerLoginInfo(Integer.valueOf(dealer.getDealer_id()), header.getTerminal_id(), login);
				result.setResultCode(GameblerResultCode.success.code);
				result.setResultDes(GameblerResultCode.success.msg);
			
		} catch (Exception ex) {
			logger.error("", ex);
			// Failures in decryption, lookup, key handling or Redis all map to
			// GameblerLogin_error.
			result.setResultCode(GameblerResultCode.GameblerLogin_error.code);
			result.setResultDes(GameblerResultCode.GameblerLogin_error.msg);
		}

	}
}
