/*
 * Decrypts data with a symmetric cipher whose key is derived from a password. decryptHex turns a
 * hex string into bytes, decrypt runs the cipher, and the plain bytes are turned back into a
 * String. Failures are printed and reported as null rather than thrown.
 */
package com.calvonia.adplugin;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.syvovo.block.puzzle.free.ConfigStrings;

public class AesDecryptor {
	/**
	 * Normalises the password to exactly 32 characters. A null password is treated as empty, a
	 * short one is padded with a decoded filler, and a longer one is cut, so a 40-character
	 * password keeps only its first 32.
	 */
	private static SecretKeySpec createKey(String password) {
		if (password == null) {
			password = "";
		}
		StringBuffer sb = new StringBuffer(32);
		sb.append(password);
		while (sb.length() < 32) {
			sb.append(ConfigStrings.decode(""));
		}
		if (sb.length() > 32) {
			sb.setLength(32);
		}
		byte[] data = null;
		try {
			data = sb.toString().getBytes(ConfigStrings.decode(""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return new SecretKeySpec(data, ConfigStrings.decode(""));
	}

	/**
	 * Reads two hex digits per byte, case-insensitively, so "0aFF" gives bytes 10 and -1. Null or
	 * one-character input gives an empty array, and with an odd length the final digit is ignored.
	 */
	private static byte[] hexToBytes(String str) {
		if (str == null) {
			return new byte[]{};
		} else if (str.length() < 2) {
			return new byte[]{};
		} else {
			str = str.toLowerCase();
			int l = str.length() / 2;
			byte[] result = new byte[l];
			for (int i = 0; i < l; i++) {
				String tmp = str.substring(2 * i, 2 * i + 2);
				result[i] = (byte) (Integer.parseInt(tmp, 16) & 0xFF);
			}
			return result;
		}
	}

	/**
	 * Any exception from cipher setup or decryption is caught and returned as null.
	 */
	public static byte[] decrypt(byte[] data, String password) {
		try {
			SecretKeySpec key = createKey(password);
			Cipher cipher = Cipher.getInstance(ConfigStrings.decode(""));
			cipher.init(Cipher.DECRYPT_MODE, key);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String decryptHex(String str, String password) {
		byte[] dataBytes = null;
		try {
			// A non-hex pair makes parseInt throw. dataBytes then stays null and is still passed
			// to decrypt, whose catch turns any resulting exception into null.
			dataBytes = hexToBytes(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] result = decrypt(dataBytes, password);
		if (result == null) return null;
		String s = null;
		try {
			s = new String(result,  ConfigStrings.decode(""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}
}
