/*
 * Encrypts and decrypts short strings with RSA and PKCS#1 padding, using the public key from an
 * X.509 certificate read from the app's assets. Either string method parses the key on first use
 * and caches it in a static field, so later calls reuse it whatever keyFilePath they pass.
 * Ciphertext travels as NO_WRAP Base64 bytes, and every failure is logged and returned as null.
 */
package com.cx.tools;

import android.content.Context;
import android.util.Base64;

import com.cx.tools.loglocal.CXLog;

import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;

public class CXRSAUtil {
	private static final String logTag = CXRSAUtil.class.getSimpleName();

	/**
	 * Shared by encrytData and decrytData and never reset, so only the first keyFilePath that
	 * loads is ever read.
	 */
	private static PublicKey cachedPublicKey=null;

	/**
	 * Returns the Base64 form of the RSA output, or null on any failure, such as input longer than
	 * the key allows with PKCS#1 padding: the key length in bytes minus 11, e.g. 245 bytes for a
	 * 2048-bit key.
	 */
	public static byte[] encryptData(byte[] data, PublicKey key) {
		byte[] destBytes = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] dataBytes = cipher.doFinal(data);
			destBytes = Base64.encode(dataBytes, Base64.NO_WRAP);
		} catch (Exception e) {
			CXLog.e(logTag, "", e);
		}
		return destBytes;
	}

	public static byte[] encrytData(Context context, String keyFilePath, String data) {
		InputStream keyFile;
		byte[] returnBytes=null;
		try {
			if(cachedPublicKey==null) {
				keyFile=context.getAssets().open(keyFilePath);
				try {
					cachedPublicKey = CXRSAUtil.loadPublicKey(keyFile);
				} finally {
					keyFile.close();
				}
			}
			// The string is encoded as UTF-8 before encryption.
			returnBytes = CXRSAUtil.encryptData(data.getBytes("UTF-8"), cachedPublicKey);
			return returnBytes;
		} catch (IOException e) {
			CXLog.e(logTag, "", e);
		} catch (Exception e) {
			CXLog.e(logTag, "", e);
		}
		return null;
	}

	/**
	 * Decodes the Base64 input first, then runs the cipher in DECRYPT_MODE with the given key; any
	 * failure is logged and gives null.
	 */
	public static String decryptData(byte[] data, PublicKey key) {
		byte[] dataBytes = null;
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			byte[] srcBytes = Base64.decode(data, Base64.NO_WRAP);
			dataBytes = cipher.doFinal(srcBytes);
		} catch (Exception e) {
			CXLog.e(logTag, "", e);
			return null;
		}
		// The plaintext bytes are decoded with the platform default charset.
		return new String(dataBytes);
	}

	public static String decrytData(Context context, String keyFilePath, String data) {
		InputStream keyFile;
		String returnData;
		try {
			if(cachedPublicKey==null) {
				keyFile=context.getAssets().open(keyFilePath);
				try {
					cachedPublicKey = CXRSAUtil.loadPublicKey(keyFile);
				} finally {
					keyFile.close();
				}
			}
			// The input string becomes bytes here only so that Base64.decode can read it.
			returnData = CXRSAUtil.decryptData(data.getBytes("UTF-8"), cachedPublicKey);
			return returnData;
		} catch (IOException e) {
			CXLog.e(logTag, "", e);
		} catch (Exception e) {
			CXLog.e(logTag, "", e);
		}
		return null;
	}

	/**
	 * 从证书文件中读取公钥.
	 * 
	 * @param in 证书文件流
	 * @return RSA公钥
	 * @throws java.security.cert.CertificateException
	 */
	public static PublicKey loadPublicKey(InputStream in) throws CertificateException {
		// Reads one certificate from the stream; closing the stream is left to the caller.
		CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
		Certificate certificate = certificateFactory.generateCertificate(in);
		PublicKey publicKey = certificate.getPublicKey();
		return publicKey;
	}

	/**
	 * 获取密钥的base64字符串形式.
	 * 
	 * @param key 密钥
	 * @return base64密钥
	 */
	public static String getKeyString(Key key) {
		// Base64 of the key's encoded form, which for a public key is its X.509 encoding, with no
		// line breaks.
		byte[] keyBytes = key.getEncoded();
		String s = Base64.encodeToString(keyBytes, Base64.NO_WRAP);
		return s;
	}
	
}
