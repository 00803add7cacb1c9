/*
 * Part of the replacement for the LuaView SDK (com.taobao.luaview), which no registry serves:
 * stream helpers.
 */
package com.taobao.luaview.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class IOUtil {
    /** The whole stream; text in another charset than UTF-8 is given as UTF-8, as Lua reads it. */
    public static byte[] toBytes(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        byte[] bytes = out.toByteArray();
        if (charset == null || Charset.forName(charset).equals(StandardCharsets.UTF_8)) {
            return bytes;
        }
        return new String(bytes, charset).getBytes(StandardCharsets.UTF_8);
    }
}
