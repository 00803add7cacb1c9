/*
 * Computes a file's MD5 by streaming it in 1 KB chunks and renders the 16-byte digest as 32
 * lowercase hex characters; a missing file or any read error gives null.
 */
package cn.dradaria.upgrade.api2;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class Md5Util {

	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String fileMd5(String path) {
		byte[] buffer = new byte[1024];
		MessageDigest digest = null;
		String md5 = null;
		int numRead = 0;
		File file = new File(path);
		if (file.exists()) {
			try {
				digest = MessageDigest.getInstance("MD5");
				FileInputStream fis = new FileInputStream(file);
				while ((numRead = fis.read(buffer, 0, 1024)) != -1) {
					digest.update(buffer, 0, numRead);
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
				return md5;
			}

			md5 = toHexString(digest.digest());
		} else {
			AppLog.error("MD5", "md5 null");
		}
		return md5;

	}

	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte element : b) {
			// Each byte gives two characters, high nibble first, and masking with 0xf0 before the
			// unsigned shift keeps negative bytes in range, so -1 (0xff) becomes "ff".
			sb.append(HEX_DIGITS[(element & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[element & 0x0f]);
		}
		return sb.toString();
	}

}
