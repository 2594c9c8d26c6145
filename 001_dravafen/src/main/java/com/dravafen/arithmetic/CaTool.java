package com.dravafen.arithmetic;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * RSA of the terminal protocol (RSA/ECB/PKCS1Padding). Data longer than one RSA block is
 * handled block by block. Keys are PEM texts: a public key as "BEGIN PUBLIC KEY" (X.509), a
 * private key as "BEGIN PRIVATE KEY" (PKCS#8), or the bare Base64 of the same.
 */
public class CaTool {

	private static final String CIPHER = "RSA/ECB/PKCS1Padding";

	/** Decrypts data that was encrypted with the matching public key. */
	public byte[] decryptByPrivateKey(byte[] data, PrivateKey privateKey) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		return blocks(cipher, data, blockSize(privateKey));
	}

	/** Encrypts data with the public key. */
	public byte[] encryptByPublicKey(byte[] data, PublicKey publicKey) throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		return blocks(cipher, data, blockSize(publicKey) - 11);
	}

	/** The RSA public key of a PEM text (X.509 SubjectPublicKeyInfo). */
	public PublicKey loadPublicKeyFromPem(String pem) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(pemBytes(pem)));
	}

	/** The RSA private key of a PEM text (PKCS#8), as openssl genpkey writes it. */
	public PrivateKey loadPrivateKeyFromPem(String pem) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(pemBytes(pem)));
	}

	private static byte[] pemBytes(String pem) {
		if (pem == null) {
			throw new IllegalArgumentException("no key text");
		}
		StringBuilder body = new StringBuilder();
		for (String line : pem.split("\\r?\\n")) {
			if (!line.startsWith("-----")) {
				body.append(line.trim());
			}
		}
		return Base64.getMimeDecoder().decode(body.toString());
	}

	private static int blockSize(Key key) {
		return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
	}

	private static byte[] blocks(Cipher cipher, byte[] data, int size) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int offset = 0; offset < data.length; offset += size) {
			out.write(cipher.doFinal(data, offset, Math.min(size, data.length - offset)));
		}
		return out.toByteArray();
	}
}
