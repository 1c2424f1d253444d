/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters, or "" if the
 * MD5 algorithm is not available.
 */
package com.lz.localgame24dian.utils;

import java.security.MessageDigest;

public class Md5Util {
	public static String MD5(String text) {
		String MD5 = "";
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (Exception e) {
			e.printStackTrace();
			return MD5;
		}
		
		char[] charArray = text.toCharArray();
		byte[] byteArray = new byte[charArray.length];

		// Each char is cast to one byte, which keeps only its low 8 bits.
		for (int i = 0; i < charArray.length; i++)
			byteArray[i] = (byte) charArray[i];

		byte[] md5Bytes = md5.digest(byteArray);

		StringBuffer hexValue = new StringBuffer();

		for (int i = 0; i < md5Bytes.length; i++) {
			int val = (md5Bytes[i]) & 0xff;
			// Pads byte values below 16, e.g. 0x0a becomes "0a" rather than "a", so every byte
			// adds exactly two chars.
			if (val < 16) {
				hexValue.append("0");
			}
			hexValue.append(Integer.toHexString(val));
		}

		MD5 = hexValue.toString();

		return MD5;
	}
}
