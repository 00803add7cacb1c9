/*
 * Builds, signs and sends the account server's requests. Each public method hands its values to
 * request, which signs them, encodes them and opens the connection with the configured timeouts.
 * It then puts the query in a GET URL, posts it as a form body, or writes it with files as
 * multipart. A status other than 200 becomes ApiException code 4. The body is read whole into
 * memory, and the String variants decode it with the configured charset.
 */
package cn.dradaria.accountsdk.http.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP transport to the account server at the address of the setting "nbgame.server". Every
 * request carries app_key, timestamp and sign: the SHA-1 hex of the sorted "key=value" pairs
 * joined by '&', followed by the app secret. Files are not signed.
 */
class HttpRequestor {

    /**
     * sign adds these keys itself. A caller value under any of them makes sign throw ApiException
     * code 1 instead of overwriting it.
     */
    private static final String[] RESERVED = {"app_key", "timestamp", "sign"};

    private final HttpRequestorParams params;
    private final String appKey;
    private final String appSecret;

    /**
     * @param appId AccountApi passes the appKey again; the server knows the app by app_key alone
     */
    HttpRequestor(HttpRequestorParams params, String appKey, String appSecret, String appId) {
        this.params = params;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    /**
     * Form-encoded POST: the signed values go in the body, not the URL.
     */
    String post(String path, Map<String, Object> form) throws IOException {
        return new String(request("POST", path, form, null, null), params.charset);
    }

    String postMultipart(String path, Map<String, Object> form, Map<String, File> files,
            Map<String, String> headers) throws IOException {
        // Every file is checked before a connection opens. A null, missing or unreadable file
        // fails with ApiException code 5, carrying its path or "null".
        for (File file : files.values()) {
            if (file == null || !file.isFile() || !file.canRead()) {
                throw new ApiException(5, String.valueOf(file));
            }
        }
        return new String(request("POST", path, form, files, headers), params.charset);
    }

    /**
     * GET that returns the raw bytes, for bodies that are not text.
     */
    byte[] requestBytes(String path, Map<String, Object> query, Map<String, String> headers)
            throws IOException {
        return request("GET", path, query, null, headers);
    }

    String requestString(String path, Map<String, Object> query, Map<String, String> headers)
            throws IOException {
        return new String(request("GET", path, query, null, headers), params.charset);
    }

    private byte[] request(String method, String path, Map<String, Object> values,
            Map<String, File> files, Map<String, String> headers) throws IOException {
        // sign returns a sorted map that already holds app_key, timestamp and sign. encode keeps
        // that order, so the query lists keys alphabetically.
        Map<String, String> signed = sign(values);
        String query = encode(signed);
        // Only GET puts the query in the URL. Example: values {b=2, a=1} give
        // path?a=1&app_key=…&b=2&sign=…&timestamp=…, sorted by key.
        String url = System.getProperty("nbgame.server") + path + ("GET".equals(method) ? "?" + query : "");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(params.connectTimeout);
            conn.setReadTimeout(params.readTimeout);
            conn.setRequestMethod(method);
            // Caller headers are set before any body is written, because properties cannot change
            // once the output stream is open. The Content-Type set below replaces a caller's value
            // for that header.
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Only postMultipart passes files, always with POST, so files switch the body to
            // multipart.
            if (files != null) {
                writeMultipart(conn, signed, files);
            } else if ("POST".equals(method)) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=" + params.charset);
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes(params.charset));
                out.close();
            }
            // getResponseCode sends the request if it has not gone yet. A redirect or any 2xx
            // other than 200 counts as a failure here.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ApiException(4, "HTTP " + status);
            }
            return readAll(conn.getInputStream());
        } finally {
            // Runs on errors too. On success, readAll has already copied the body.
            conn.disconnect();
        }
    }

    private Map<String, String> sign(Map<String, Object> values) throws IOException {
        // The TreeMap orders keys by natural String order, which fixes the order of the signature
        // text. Null values become empty strings.
        Map<String, String> signed = new TreeMap<String, String>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            signed.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        for (String reserved : RESERVED) {
            if (signed.containsKey(reserved)) {
                throw new ApiException(1, reserved);
            }
        }
        signed.put("app_key", appKey);
        // Whole seconds: 1234567890999 ms gives "1234567890".
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The text covers every pair but sign, which is added afterwards. Each pair ends with '&',
        // so the secret follows the last '&'. Example: {a=1} with key K, time T and secret S signs
        // "a=1&app_key=K&timestamp=T&S".
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        try {
            signed.put("sign", Sha1Utils.toSha1Hex(text.append(appSecret).toString()));
        } catch (NoSuchAlgorithmException e) {
            // Wrapped so that callers deal with IOException alone.
            throw new IOException(e);
        }
        return signed;
    }

    private String encode(Map<String, String> values) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // Keys and values are URL-encoded with the configured charset, as is the form body
            // that request writes.
            query.append(URLEncoder.encode(entry.getKey(), params.charset)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), params.charset));
        }
        return query.toString();
    }

    private void writeMultipart(HttpURLConnection conn, Map<String, String> fields,
            Map<String, File> files) throws IOException {
        // The boundary comes from the nanosecond clock, so it changes from one request to the
        // next.
        String boundary = "----AccountSdk" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = conn.getOutputStream();
        // Every signed field, sign included, goes as its own part ahead of the files. Values here
        // are written as-is, not URL-encoded.
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                    + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(params.charset));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                    + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(params.charset));
            // Each file is read whole into memory before it is written. The stream closes even
            // when reading fails.
            InputStream in = new FileInputStream(file.getValue());
            try {
                out.write(readAll(in));
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(params.charset));
        }
        // The closing delimiter, the boundary with a trailing "--", ends the body.
        out.write(("--" + boundary + "--\r\n").getBytes(params.charset));
        out.close();
    }

    /**
     * Copies in 8 KB chunks until read returns -1. It does not close the stream; the callers do
     * that.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
