/*
 * Extracts every entry of a zip file under a target directory, creating folders as needed and
 * overwriting files already there. Entry paths are re-read from ISO-8859-1 bytes as GB2312. Each
 * resolved path must stay inside the target directory, or the extraction stops with an
 * IOException.
 */
package cn.dradaria.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
	private final static String TAG = ZipUtil.class.getSimpleName();
	
	/**
	 * 将zipSrc解压到outLocation目录
	 */
	public static void unzip(File zipSrc, String outLocation) throws IOException {
		long startTime = System.currentTimeMillis();
		
		File file = new File(outLocation);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		// The base directory gets the same byte re-reading as the entry paths, so both sides of
		// the containment check are built the same way.
		File baseDir = new File(new String((outLocation + File.separator).getBytes("8859_1"), "GB2312"));
		
		ZipFile zipFile = new ZipFile(zipSrc);
		try {
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				String entryNameUnknownEncoding = entry.getName();
				String path = outLocation + File.separator + entryNameUnknownEncoding;
				String entryNamePassible = new String(path.getBytes("8859_1"), "GB2312");

				File entryFile = new File(entryNamePassible);
				// An entry such as ../x resolves outside baseDir and aborts the whole unzip;
				// entries written before it stay on disk.
				if (!isInsideDir(baseDir, entryFile)) {
					throw new IOException("zip entry outside of target directory: " + entryNameUnknownEncoding);
				}
				if (entry.isDirectory()) {
					// 如果是目录，直接创建目录
					Logger2.debug(TAG, "unzip directory: " + entryNameUnknownEncoding);
					if (!entryFile.exists()) {
						entryFile.mkdirs();
					}
				} else {
					// 如果是文件
					Logger2.debug(TAG, "unzip file: " + entryNameUnknownEncoding);
					if (!entryFile.exists()) {
						// An archive need not hold its folders as entries of their own.
						entryFile.getParentFile().mkdirs();
						entryFile.createNewFile();
					}
				
					// FileOutputStream truncates an existing file, so its older contents are
					// replaced.
					OutputStream outputStream = new FileOutputStream(entryFile);
					InputStream inputStream = null;
					try {
						inputStream = zipFile.getInputStream(entry);
				
						byte[] data = new byte[1024 * 1024]; //use 1Mbyte heap space
						int length = -1;
						// 从流中读取到bytes文件中
						while ((length = inputStream.read(data)) != -1) {
							outputStream.write(data, 0, length);
						}
				
					} finally {
						try {
							if (inputStream != null) {
								inputStream.close();
							}
						} finally {
							// The nested finally closes the output even when closing the input
							// throws.
							outputStream.close();
						}
					}
				}
			}
		} finally {
			zipFile.close();
		}
		
		long endTime = System.currentTimeMillis();
		Logger2.debug(TAG, "unzip cost time: " + (endTime - startTime) + "ms");
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		// Canonical paths resolve .. and symbolic links before the comparison.
		String dirPath = dir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(dirPath)) {
			return true;
		}
		// Adding the separator stops a sibling such as /data/outer from passing as inside
		// /data/out; the check for an existing separator covers a canonical path such as the root
		// /.
		String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
		return filePath.startsWith(prefix);
	}
}
