/*
 * Compresses and decompresses whole byte arrays with gzip in memory, returning null instead of
 * throwing when anything fails.
 */
package cn.dradaria.sdk.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip压缩工具
 */
public class GzipUtils {
    /**
     * 压缩数据
     * @param data          待压缩数据
     * @return byte[]       返回压缩后的数据
     */
    public static byte[] gzipCompress(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            // finish writes the gzip trailer, and the bytes are taken from bos only after close so
            // the stream is complete.
            gzip.finish();
            gzip.close();
            b = bos.toByteArray();
            bos.close();
        } catch (Exception ex) {
            // Any error, including null data, is only printed, so callers get null.
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * 解压数据
     * @return byte[]       返回解压后的数据
     */
    public static byte[] gzipDecompress(byte[] data) {
        byte[] b = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPInputStream gzip = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int num = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Inflates 1024 bytes at a time until end of stream; input without a gzip header fails
            // in the constructor and yields null.
            while ((num = gzip.read(buf, 0, buf.length)) != -1) {
                baos.write(buf, 0, num);
            }
            b = baos.toByteArray();
            baos.flush();
            baos.close();
            gzip.close();
            bis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }
}
