package com.dravafen.ehcache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.annotation.Resource;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Element;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

import com.dravafen.arithmetic.CaTool;
import com.dravafen.define.filepath.FilePath;

/**
 * RSA keys of the gambler login, kept in the Ehcache "GamblerKey" once read from their PEM files
 * (paths relative to the root folder of FilePath):
 * <ul>
 * <li>the center's private key: the file of the setting key.rsa.private;</li>
 * <li>the public key of each dealer: the file of the setting key.rsa.dealer.public, in which
 * {dealer_id} stands for the dealer id (keys/dealer_{dealer_id}_public.pem).</li>
 * </ul>
 */
@Component
public class GamblerKey {

	private static final Logger logger = Logger.getLogger(GamblerKey.class);

	private static final String CACHE_NAME = "GamblerKey";

	private static final String COMPANY_PRIVATE_KEY = "company_private";

	@Resource
	private CacheManager ehcacheManager;

	/** The center's RSA private key; an exception when its file is missing or holds no key. */
	public PrivateKey getCompanyPrivateKey() throws Exception {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		Element element = cache.get(COMPANY_PRIVATE_KEY);
		if (element != null) {
			return (PrivateKey) element.getObjectValue();
		}
		String path = FilePath.getRootPath() + FilePath.getSetting("key.rsa.private");
		PrivateKey key = new CaTool().loadPrivateKeyFromPem(readPem(path));
		cache.put(new Element(COMPANY_PRIVATE_KEY, key));
		return key;
	}

	/** The RSA public key of a dealer; an exception when its file is missing or holds no key. */
	public PublicKey getPublicKeyByDealerId(String dealer_id) throws Exception {
		Cache cache = ehcacheManager.getCache(CACHE_NAME);
		String cacheKey = "dealer_public_" + dealer_id;
		Element element = cache.get(cacheKey);
		if (element != null) {
			return (PublicKey) element.getObjectValue();
		}
		String path = FilePath.getRootPath()
				+ FilePath.getSetting("key.rsa.dealer.public").replace("{dealer_id}", String.valueOf(dealer_id));
		PublicKey key = new CaTool().loadPublicKeyFromPem(readPem(path));
		cache.put(new Element(cacheKey, key));
		return key;
	}

	private static String readPem(String path) throws Exception {
		try {
			return FileUtils.readFileToString(new File(path), StandardCharsets.US_ASCII);
		} catch (Exception e) {
			logger.error("read key file error: " + path, e);
			throw e;
		}
	}
}
