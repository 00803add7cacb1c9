/*
 * Static storage helpers: free space on a filesystem, whether external storage is mounted,
 * recursive deletion, finding which storage root holds a path, and a file's MD5 as hex. Each
 * method works only from its argument and keeps no shared state; failures mostly surface as -1,
 * null or a logged stack trace rather than exceptions.
 */
package cn.dradaria.sdk.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 常用文件操作
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 获取可用空间大小（预留4个块），path为null时返回-1
     */
    @SuppressLint("NewApi")
    public static long getAvailableSize(File path) {
        if (path == null) {
            return -1;
        }

        final StatFs stats = new StatFs(path.getPath());
        long availableSize;
        // From API 18 the long getters are used; older releases only offer the int ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Four blocks are held back before multiplying, e.g. 100 free blocks of 4096 bytes
            // give (100 - 4) * 4096 = 393216 bytes; fewer than four free blocks gives a negative
            // size.
            availableSize = stats.getAvailableBlocksLong() - 4;
            return availableSize * stats.getBlockSizeLong();
        } else {
            availableSize = stats.getAvailableBlocks() - 4;
            return availableSize * stats.getBlockSize();
        }
    }

    /**
     * 是否有外部存储，即SD卡
     */
    public static boolean isExternalStorageMounted() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Logger2.debug("no external storage");
            return false;
        }
        return true;
    }

    /**
     * 递归删除文件/目录
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null)
            return;
        Logger2.debug(TAG, "delete file: " + fileOrDirectory.getAbsolutePath());
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            // listFiles returns null when the directory cannot be read, and the delete is still
            // attempted.
            if (files == null || files.length == 0) {
                fileOrDirectory.delete();
            } else {
                for (File child : files) {
                    deleteRecursively(child);
                }
                // The directory is removed only after its children, since a non-empty directory
                // cannot be deleted.
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * 根据文件存储磁盘分区路径，获取磁盘分区根目录
     */
    public static File getStorageRoot(String absPath) {
        if (absPath == null) {
            return null;
        }
        File root = Environment.getDownloadCacheDirectory();
        // The download cache root is tried before external storage, and a plain string prefix
        // match on the path decides the root.
        if (absPath.startsWith(root.getPath())) {
            return root;
        }
        try {
            root = Environment.getExternalStorageDirectory();
            if (absPath.startsWith(root.getPath())) {
                return root;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Reached when neither root is a prefix of the path or looking up external storage threw.
        throw new IllegalArgumentException("Cannot determine filesystem root for " + absPath);
    }

    public static String getFileMd5(File file) {
        if (file == null || !file.isFile())
            return null;
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads 1024-byte chunks and feeds only the bytes actually read into the digest.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the digest turns any algorithm or read failure into the null result below.
            digest = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (digest == null) {
            return null;
        }
        String fileMD5 = new BigInteger(1, digest.digest()).toString(16);
        // BigInteger drops leading zero digits, so the hex is left-padded to 32 characters; a
        // digest whose first byte is 0x0a comes out 31 long and gets one "0".
        while (fileMD5.length() < 32) {
            fileMD5 = "0" + fileMD5;
        }
        return fileMD5;
    }

}
