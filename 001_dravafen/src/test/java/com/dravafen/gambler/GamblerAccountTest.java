/*
 * Drives the gambler account jobs end to end through post and checks both the reply elements and
 * the rows left in the gambler database. The class setup makes two RSA key pairs and writes the
 * company private key and dealer 701's public key as PEM files under the configured root path.
 * That lets the server decrypt login fields that rsa() encrypts, and encrypt a session key that
 * the login test decrypts with the dealer private key. Before each test, seed() rebuilds the
 * dealers, lookup types, cities and the gambler tg, clears four ehcache caches and resets tg's
 * terminal and login entries in Redis, so no test depends on another's writes.
 */
package com.dravafen.gambler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;

import javax.annotation.Resource;
import javax.crypto.Cipher;

import net.sf.ehcache.CacheManager;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.io.FileUtils;
import org.dom4j.Element;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

import com.dravafen.arithmetic.MD5;
import com.dravafen.bean.business.TmnInfo;
import com.dravafen.bean.sysUser.DealerLogin;
import com.dravafen.define.filepath.FilePath;
import com.dravafen.redis.business.TmnInfoRedisCache;
import com.dravafen.redis.login.DealerLoginRedis;
import com.dravafen.servlet.MessageTestBase;

/**
 * The gambler's account jobs (201, 206, 207, 209, 210, 211/214, 212, 213, 217, 219) through the
 * dispatcher. Dealer 701 has terminals (its gambler "tg" logs in from terminal 1001), dealer 702 has
 * none (registration checks every field).
 */
public class GamblerAccountTest extends MessageTestBase {

	/**
	 * Its private key is written where the server reads the company key, and its public key
	 * encrypts the login fields in rsa().
	 */
	private static KeyPair company;
	/**
	 * Its public key is written as dealer 701's key, and its private key decrypts the session key
	 * returned by login.
	 */
	private static KeyPair dealer;

	/**
	 * Holds dealers, gamblers, accounts and the lookup types; metaJdbcTemplate holds the system
	 * and city rows.
	 */
	@Resource
	private JdbcTemplate gamblerTemplate;
	@Resource
	private JdbcTemplate metaJdbcTemplate;
	@Resource
	private CacheManager ehcacheManager;
	@Resource
	private TmnInfoRedisCache tmnInfoRedisCache;
	@Resource
	private DealerLoginRedis dealerLoginRedis;

	@BeforeClass
	public static void writeKeys() throws Exception {
		// With a 1024-bit key every PKCS#1 ciphertext is 128 bytes and a plaintext may be at most
		// 117 bytes, which is ample for the short names and passwords sent here.
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		company = gen.generateKeyPair();
		dealer = gen.generateKeyPair();
		String root = FilePath.getRootPath();
		pem(root + FilePath.getSetting("key.rsa.private"), "PRIVATE KEY", company.getPrivate());
		// The dealer key setting carries a {dealer_id} placeholder, so only dealer 701 gets a key
		// file; that is the dealer the login test posts as.
		pem(root + FilePath.getSetting("key.rsa.dealer.public").replace("{dealer_id}", "701"), "PUBLIC KEY", dealer.getPublic());
	}

	private static void pem(String path, String type, Key key) throws Exception {
		// getEncoded gives PKCS#8 bytes for the private key and X.509 bytes for the public one,
		// matching the PRIVATE KEY and PUBLIC KEY labels; the MIME encoder breaks the Base64 into
		// 76-character lines.
		FileUtils.writeStringToFile(new File(path), "-----BEGIN " + type + "-----\n"
				+ Base64.getMimeEncoder().encodeToString(key.getEncoded()) + "\n-----END " + type + "-----\n", StandardCharsets.US_ASCII);
	}

	@Before
	public void seed() {
		// Accounts are deleted first because they are found through t_gambler_info; deleting the
		// gamblers first would leave their account rows unreachable.
		gamblerTemplate.update("delete from t_gambler_account where gambler_id in (select gambler_id from t_gambler_info where dealer_id in ('701', '702'))");
		gamblerTemplate.update("delete from t_gambler_info where dealer_id in ('701', '702')");
		gamblerTemplate.update("delete from t_dealer_info where dealer_id in ('701', '702')");
		// registerGambler posts as dealer 702, and every other test posts as 701, whose gambler
		// and terminal are seeded below.
		gamblerTemplate.update("insert into t_dealer_info (dealer_id, province_id, terminal_condition) values ('701', 31, 1), ('702', 31, 0)");
		gamblerTemplate.update("delete from t_account_type where account_type_id in (71, 72)");
		gamblerTemplate.update("insert into t_account_type (account_type_id, work_status) values (71, 1), (72, 1)");
		gamblerTemplate.update("delete from t_id_type where id_type_id = 71");
		gamblerTemplate.update("insert into t_id_type (id_type_id, work_status) values (71, 1)");
		gamblerTemplate.update("delete from t_bankcard_type where card_type = 71");
		gamblerTemplate.update("insert into t_bankcard_type (card_type, work_status) values (71, 1)");
		gamblerTemplate.update("delete from t_bank_code where bank_id = 'B71'");
		gamblerTemplate.update("insert into t_bank_code (bank_id, work_status) values ('B71', 1)");
		// The system table is emptied so that exactly one row, province 31, remains; the dealers,
		// cities and tg all use that province.
		metaJdbcTemplate.update("delete from t_system_info");
		metaJdbcTemplate.update("insert into t_system_info (province_id) values (31)");
		metaJdbcTemplate.update("delete from t_city_info where province_id = 31 and city_id in (7101, 7102)");
		metaJdbcTemplate.update("insert into t_city_info (province_id, city_id, work_status) values (31, 7101, 1), (31, 7102, 1)");
		// The caches are cleared after the tables are rewritten so the handlers read the freshly
		// seeded types, cities and system row instead of values kept from earlier tests.
		for (String cache : new String[] { "GamblerKey", "SystemInfoCache", "CityInfoCache", "AccountTypeCache" }) {
			ehcacheManager.getCache(cache).removeAll();
		}
		// the gambler tg of dealer 701, password pw1, no card, balance 0
		gamblerTemplate.update("insert into t_gambler_info (gambler_name, gambler_pwd, id_type_id, id_no, province_id, dealer_id, "
				+ "account_type_id, account_card, card_type, bank_id, charge_type_id, prize_type_id, city_id, gambler_role, "
				+ "gambler_status_id) values ('tg', ?, 71, '110101199003077774', 31, '701', 71, '0', 0, '0', 1, 1, 7101, 11, 1)",
				new MD5().digest("pw1", "MD5"));
		// The account row is built by a select so it takes tg's generated gambler_id; a balance of
		// 0 is what cancelGambler needs for its successful cancel.
		gamblerTemplate.update("insert into t_gambler_account (gambler_id, acc_balance) select gambler_id, 0 from t_gambler_info "
				+ "where dealer_id = '701' and gambler_name = 'tg'");
		// Terminal 1001 of dealer 701 goes into the Redis terminal cache; login stores its
		// DealerLogin under the pair (701, 1001), and the delete drops any login left by an
		// earlier test.
		TmnInfo tmn = new TmnInfo();
		tmn.setTerminal_id(1001);
		tmn.setTerminal_phy_id(1001);
		tmn.setDealer_id("701");
		tmnInfoRedisCache.addPhyTmnInfoIntoCache(tmn);
		dealerLoginRedis.delDealerLoginInfo(701, 1001);
	}

	/**
	 * Reads one column, or an SQL expression, of tg's row as text; callers pass concat_ws so one
	 * string such as "7102 72 2 3" checks several columns at once.
	 */
	private String tg(String column) {
		return gamblerTemplate.queryForObject("select " + column + " from t_gambler_info where dealer_id = '701' and gambler_name = 'tg'",
				String.class);
	}

	/**
	 * Encrypts with the company public key and hex-encodes the 128 bytes into 256 characters;
	 * PKCS#1 padding is random, so the same text gives a different value on each call.
	 */
	private static String rsa(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, company.getPublic());
		return Hex.encodeHexString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * The three %s slots take the gambler name, the dealer id in the body and the ID number;
	 * everything else, including password pw2 and a bound card, is fixed.
	 */
	private static final String REGIST = "<gamblerName>%s</gamblerName><gamblerPwd>pw2</gamblerPwd><isBandDealer>1</isBandDealer>"
			+ "<dealerId>%s</dealerId><isBindCard>1</isBindCard><cardType>71</cardType><bankId>B71</bankId>"
			+ "<accountCard>6222000011112222</accountCard><mobilePhone>13800000001</mobilePhone><accountTypeId>71</accountTypeId>"
			+ "<chargeTypeId>1</chargeTypeId><prizeTypeId>2</prizeTypeId><cityId>7101</cityId><idTypeId>71</idTypeId><idNo>%s</idNo>";

	@Test
	public void registerGambler() throws Exception {
		Element reply = post(201, "702", String.format(REGIST, "reg", "702", "110101199003077774"));
		assertEquals(0, resultCode(reply));
		assertEquals("reg", reply.elementText("gamblerName"));
		assertEquals("1", reply.elementText("gamblerStatusId"));
		assertEquals(new MD5().digest("pw2", "MD5"), gamblerTemplate.queryForObject(
				"select gambler_pwd from t_gambler_info where dealer_id = '702' and gambler_name = 'reg'", String.class));
		// compareTo is used because BigDecimal.equals also compares scale, so a stored 0.00 would
		// not equal ZERO.
		assertEquals(0, BigDecimal.ZERO.compareTo(gamblerTemplate.queryForObject("select a.acc_balance from t_gambler_account a "
				+ "join t_gambler_info g on g.gambler_id = a.gambler_id where g.dealer_id = '702' and g.gambler_name = 'reg'",
				BigDecimal.class)));
		// name taken, empty ID number, request's dealer not the header's
		assertEquals(7116, resultCode(post(201, "702", String.format(REGIST, "reg", "702", "110101199003077774"))));
		assertEquals(7101, resultCode(post(201, "702", String.format(REGIST, "reg2", "702", ""))));
		assertEquals(7112, resultCode(post(201, "702", String.format(REGIST, "reg2", "701", "110101199003077774"))));
	}

	@Test
	public void loginGivesSessionKeyForDealer() throws Exception {
		// Login, unlike the other jobs, takes the name and password RSA-encrypted and hex-encoded.
		Element reply = post(212, "701", "<gamblerName>" + rsa("tg") + "</gamblerName><gamblerPwd>" + rsa("pw1") + "</gamblerPwd>");
		assertEquals(0, resultCode(reply));
		// The reply's session_key is Base64 of the session key encrypted for dealer 701;
		// decrypting it with the dealer private key must give the same bytes as the Base64 key
		// stored in Redis for terminal 1001.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, dealer.getPrivate());
		DealerLogin login = dealerLoginRedis.getDealerLoginInfo(701, 1001);
		assertEquals("tg", login.getUsername());
		assertArrayEquals(Base64.getDecoder().decode(login.getSessionkey()),
				cipher.doFinal(Base64.getDecoder().decode(reply.elementText("session_key"))));
		// wrong password, unknown gambler, no password
		assertEquals(7203, resultCode(post(212, "701", "<gamblerName>" + rsa("tg") + "</gamblerName><gamblerPwd>" + rsa("x") + "</gamblerPwd>")));
		assertEquals(7202, resultCode(post(212, "701", "<gamblerName>" + rsa("nobody") + "</gamblerName><gamblerPwd>" + rsa("pw1") + "</gamblerPwd>")));
		assertEquals(7008, resultCode(post(212, "701", "<gamblerName>" + rsa("tg") + "</gamblerName>")));
	}

	@Test
	public void logoutEndsLogin() throws Exception {
		// An empty DealerLogin is enough for the job to treat the terminal as logged in; after the
		// first logout removes it, a second logout is refused with 7009.
		dealerLoginRedis.setDealerLoginInfo(701, 1001, new DealerLogin());
		assertEquals(0, resultCode(post(213, "701", "")));
		assertNull(dealerLoginRedis.getDealerLoginInfo(701, 1001));
		assertEquals(7009, resultCode(post(213, "701", "")));
	}

	@Test
	public void queryGambler() throws Exception {
		// This job takes the name and password as plain text; isBindCard is "0" because tg was
		// seeded with account_card '0'.
		Element reply = post(209, "701", "<gamblerName>tg</gamblerName><gamblerPwd>pw1</gamblerPwd>");
		assertEquals(0, resultCode(reply));
		assertEquals("tg", reply.elementText("gambler_name"));
		assertEquals("110101199003077774", reply.elementText("id_no"));
		assertEquals("0", reply.elementText("isBindCard"));
		assertEquals("1", reply.elementText("isBindDeal"));
		assertEquals(7402, resultCode(post(209, "701", "<gamblerName>tg</gamblerName><gamblerPwd>x</gamblerPwd>")));
		assertEquals(7401, resultCode(post(209, "701", "<gamblerName>nobody</gamblerName><gamblerPwd>pw1</gamblerPwd>")));
	}

	@Test
	public void modifyGambler() throws Exception {
		// The %s slot takes the password and %d the city; city 7199 is not in t_city_info, so it
		// is refused with 7111.
		String body = "<gamblerName>tg</gamblerName><gamblerPwd>%s</gamblerPwd><accountTypeId>72</accountTypeId><cityId>%d</cityId>"
				+ "<chargeTypeId>2</chargeTypeId><prizeTypeId>3</prizeTypeId>";
		Element reply = post(210, "701", String.format(body, "pw1", 7102));
		assertEquals(0, resultCode(reply));
		assertEquals("72", reply.elementText("account_type_id"));
		assertEquals("7102 72 2 3", tg("concat_ws(' ', city_id, account_type_id, charge_type_id, prize_type_id)"));
		// empty password, unknown city
		assertEquals(7803, resultCode(post(210, "701", String.format(body, "", 7102))));
		assertEquals(7111, resultCode(post(210, "701", String.format(body, "pw1", 7199))));
	}

	@Test
	public void modifyPassword() throws Exception {
		// Jobs 211 and 214 both change the password, and the order matters: the 214 call must give
		// pw2, which the 211 call has just set.
		assertEquals(0, resultCode(post(211, "701", "<gamblerName>tg</gamblerName><oldPwd>pw1</oldPwd><newPwd>pw2</newPwd>")));
		assertEquals(0, resultCode(post(214, "701", "<gamblerName>tg</gamblerName><oldPwd>pw2</oldPwd><newPwd>pw3</newPwd>")));
		assertEquals(new MD5().digest("pw3", "MD5"), tg("gambler_pwd"));
		// wrong old password, empty new one
		assertEquals(7352, resultCode(post(211, "701", "<gamblerName>tg</gamblerName><oldPwd>pw1</oldPwd><newPwd>pw4</newPwd>")));
		assertEquals(7351, resultCode(post(211, "701", "<gamblerName>tg</gamblerName><oldPwd>pw3</oldPwd><newPwd></newPwd>")));
	}

	/**
	 * The %s slot takes the ID number; bindCard appends the card fields, and unbindCard sends it
	 * as it is.
	 */
	private static final String CARD = "<gamblerName>tg</gamblerName><gamblerPwd>pw1</gamblerPwd><idType>71</idType><idNo>%s</idNo>";

	@Test
	public void bindCard() throws Exception {
		String card = "<cardType>71</cardType><bankId>B71</bankId><bankCard>6222000011113333</bankCard>";
		Element reply = post(206, "701", String.format(CARD, "110101199003077774") + card);
		assertEquals(0, resultCode(reply));
		assertEquals("6222000011113333", reply.elementText("bankCard"));
		assertEquals("71 B71 6222000011113333", tg("concat_ws(' ', card_type, bank_id, account_card)"));
		// already bound, wrong ID number
		assertEquals(7601, resultCode(post(206, "701", String.format(CARD, "110101199003077774") + card)));
		// Resetting account_card to '0' makes the card count as unbound again, so the next request
		// reaches the ID number check instead of the already-bound refusal.
		gamblerTemplate.update("update t_gambler_info set account_card = '0' where dealer_id = '701'");
		assertEquals(7602, resultCode(post(206, "701", String.format(CARD, "999") + card)));
	}

	@Test
	public void unbindCard() throws Exception {
		// The card is bound directly in the table; replace changes only the password, because the
		// ID number does not contain pw1, and that request is refused with 7655.
		gamblerTemplate.update("update t_gambler_info set card_type = 71, bank_id = 'B71', account_card = '6222' where dealer_id = '701'");
		assertEquals(7655, resultCode(post(207, "701", String.format(CARD, "110101199003077774").replace("pw1", "x"))));
		assertEquals(0, resultCode(post(207, "701", String.format(CARD, "110101199003077774"))));
		assertEquals("0 0 0", tg("concat_ws(' ', card_type, bank_id, account_card)"));
		// After the unbind all three columns are '0', so a second unbind finds no card and is
		// refused with 7652.
		assertEquals(7652, resultCode(post(207, "701", String.format(CARD, "110101199003077774"))));
	}

	@Test
	public void accountBalance() throws Exception {
		// The stored 12.5 comes back as "12.50", in two-decimal form.
		gamblerTemplate.update("update t_gambler_account set acc_balance = 12.5 where gambler_id = " + tg("gambler_id"));
		Element reply = post(217, "701", "<gamblerName>tg</gamblerName><gamblerPwd>pw1</gamblerPwd>");
		assertEquals(0, resultCode(reply));
		assertEquals("12.50", reply.elementText("acc_balance"));
		assertEquals("1", reply.elementText("payMethod"));
		assertEquals(7453, resultCode(post(217, "701", "<gamblerName>tg</gamblerName><gamblerPwd></gamblerPwd>")));
		assertEquals(7454, resultCode(post(217, "701", "<gamblerName>nobody</gamblerName><gamblerPwd>pw1</gamblerPwd>")));
	}

	@Test
	public void cancelGambler() throws Exception {
		String body = "<gamblerName>tg</gamblerName><gamblerPwd>pw1</gamblerPwd>";
		// With a balance of 1 the cancel is refused with 7507; once the balance is 0 it succeeds
		// and sets the status to 3.
		gamblerTemplate.update("update t_gambler_account set acc_balance = 1 where gambler_id = " + tg("gambler_id"));
		assertEquals(7507, resultCode(post(219, "701", body)));
		gamblerTemplate.update("update t_gambler_account set acc_balance = 0 where gambler_id = " + tg("gambler_id"));
		assertEquals(0, resultCode(post(219, "701", body)));
		assertEquals("3", tg("gambler_status_id"));
		// cancelled gamblers are no longer found
		assertEquals(7505, resultCode(post(219, "701", body)));
	}
}
