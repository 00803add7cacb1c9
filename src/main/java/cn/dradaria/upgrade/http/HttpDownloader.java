/*
 * Downloads one file over HTTP on an AsyncTask worker thread, writing into a ".temp" file in the
 * request's save directory and renaming it once the body has been read. doInBackground records the
 * starting network type, then downloadWithRetry calls downloadApk, which either resumes an
 * existing temp file with a Range request or starts fresh, and maps each outcome to an integer
 * code. An I/O failure (code 6) makes downloadWithRetry wait and retry, up to two reconnects,
 * while an acceptable network is present. A rejected sign key (code 3) makes retryWithNewSignKey
 * fetch fresh version data through the owning DownloadManager2 and download again. Progress,
 * completion, errors and pause reach the caller through the DownloadListener2 and through the
 * state field of the shared request.
 */
package cn.dradaria.upgrade.http;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dradaria.upgrade.api2.AppLog;
import cn.dradaria.upgrade.api2.CommonUtils;
import cn.dradaria.upgrade.api2.DeviceInfoCollector;
import cn.dradaria.upgrade.model.PostApkInfo;
import cn.dradaria.upgrade.model.VersionData;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles one request, and as an AsyncTask it can be executed only once;
 * cancelDownload stops it and onCancelled reports the pause.
 */
class HttpDownloader extends AsyncTask<Object, Object, Object> {

    /**
     * Shared with the caller: this class writes its state (RUNNING, COMPLETE, ERROR, PAUSE), and a
     * sign-key retry replaces its URL, MD5 and verify flag.
     */
    private DownloadRequest request;
    /**
     * May be null, and each callback is guarded by a null check; callbacks made from
     * doInBackground run on the worker thread, not the UI thread.
     */
    private DownloadListener2 listener;
    /**
     * Together with signature, only passed on to requestVersion in retryWithNewSignKey.
     */
    private String packageName;
    private String signature;
    /**
     * 0 when mobile was connected at start, 1 when only Wi-Fi was, -1 when neither; set once in
     * doInBackground and read by the retry loop.
     */
    private int networkType = -1;
    /**
     * Starts true and only the retry loop changes it; when only mobile is up and networkType is
     * -1, the loop keeps the previous value.
     */
    private boolean networkOk = true;
    /**
     * Supplies the context for connectivity checks and the helper used for version requests.
     */
    private final DownloadManager2 owner;
    /**
     * Counts reconnects for the whole task, not per downloadWithRetry call, so the second download
     * after a sign-key retry shares the same limit of two.
     */
    private int reconnectCount = 0;

    public HttpDownloader(final DownloadManager2 owner, DownloadRequest request,
                          DownloadListener2 listener, final String packageName, final String signature) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.packageName = packageName;
        this.signature = signature;
    }

    /**
     * Returns the last downloadApk code, 7 when cancelled, or 4 after reporting error 1000 when
     * the network is gone, not acceptable, or the reconnects are used up.
     */
    private int downloadWithRetry(final String url) {
        if (isCancelled()) {
            return 7;
        }
        int ret = downloadApk(url, false);
        //处理同网络切换
        while (ret == 6) {
            if (isCancelled()) {
                return 7;
            }
            AppLog.error(LOG_TAG, "wait network change!!!");
            try {
                // cancel(true) interrupts this sleep; the catch then sees isCancelled and returns
                // 7 instead of sleeping out the delay.
                Thread.sleep(3500);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
                if (isCancelled()) {
                    return 7;
                }
            }
            boolean isMobile = CommonUtils.getInstance().isMobileConnected(owner.context);
            boolean isWifi = CommonUtils.getInstance().isWifiConnected(owner.context);
            AppLog.error(LOG_TAG, "handle IoException:isWifi:" + isWifi + ":isMobile" + isMobile);
            // Wi-Fi is always accepted; mobile alone only if the task began on mobile. Example:
            // started on Wi-Fi (networkType 1), Wi-Fi drops and mobile remains, networkOk becomes
            // false and the loop ends with 4.
            if (isWifi || isMobile) {
                if (isWifi) {
                    networkOk = true;
                } else {
                    if (networkType == 0 && isMobile) {
                        networkOk = true;
                    } else {
                        if (networkType == 1 && isMobile) {
                            networkOk = false;
                        }
                    }
                }
            } else {
                networkOk = false;
            }
            if (networkOk) {
                if (reconnectCount < 2) {
                    reconnectCount++;
                    AppLog.error(LOG_TAG, "ReconnectTime---" + reconnectCount);
                    if (isCancelled()) {
                        return 7;
                    }
                    // The retry takes the URL from request; retryWithNewSignKey sets that field to
                    // the same value it passes as url.
                    ret = downloadApk(request.getUrl(), false);
                } else {
                    // With reconnectCount already at 2, the next I/O failure ends here with error
                    // 1000 and code 4, and the break leaves the loop.
                    request.state = DownloadState.ERROR;
                    if (listener != null && !isCancelled()) {
                        listener.onError(1000);
                    }
                    ret = 4;
                    break;
                }
            } else {
                request.state = DownloadState.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onError(1000);
                }
                ret = 4;
                break;
            }
        }
        return ret;
    }

    // Returns 0 when done, 1 when storage is short, 2 when the reply is not valid JSON,
    // 3 when the sign key is rejected, 4 on network or URL errors, 5 on an unexpected
    // HTTP status, 6 on I/O errors, 7 when cancelled and 8 when a file is missing.
    private int downloadApk(final String path, boolean param) {
        AppLog.debug(LOG_TAG, "wifiConnected:" + CommonUtils.getInstance().isWifiConnected(owner.context));
        AppLog.debug(LOG_TAG, "mobileConnected:" + CommonUtils.getInstance().isMobileConnected(owner.context));
        int ret = 4;
        // With no connection at all, fails at once with 4 without opening a connection; this
        // onError call, unlike most, does not check isCancelled.
        if (!CommonUtils.getInstance().isMobileConnected(owner.context) && !CommonUtils.getInstance().isWifiConnected(owner.context)) {

            request.state = DownloadState.ERROR;

            ret = 4;
            if (listener != null) {
                listener.onError(1000);
            }
            AppLog.error(LOG_TAG, "begin download net error");
        } else {
            long beginPos = 0;
            float realBeginPos = 0f;
            long sectionSize = 0;

            File localFile;
            boolean isContinue;
            // The temp path is plain concatenation, so getSaveDir must end with a separator; e.g.
            // dir "dl/" and name "a.apk" give "dl/a.apk.temp".
            final String tempFileDirStr = request.getSaveDir();
            localFile = new File(tempFileDirStr + request.getFileNameValue() + ".temp");
            HttpURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile randomFile = null;
            try {
                // A name containing a separator, or equal to "." or "..", is rejected through
                // FileNotFoundException and ends in the catch below as code 8 with error 1008.
                if (!isPlainFileName(request.getFileNameValue())) {
                    throw new FileNotFoundException("invalid file name");
                }
                // An existing temp file holds data from an earlier attempt, so the download
                // resumes from its length.
                if (localFile.exists()) {
                    isContinue = true;
                } else {
                    AppLog.info(LOG_TAG, "path:" + request.getSaveDir() + request.getFileNameValue()
                            + ".temp");
                    isContinue = false;
                    File parentFile = localFile.getParentFile();
                    if (parentFile != null) {
                        // push adds at the head, so after walking up the deque holds the root
                        // first and the immediate parent last; poll then handles directories from
                        // the root downward, each after its parent.
                        ArrayDeque<String> stack = new ArrayDeque<String>();
                        while (parentFile != null) {
                            stack.push(parentFile.getPath());
                            parentFile = parentFile.getParentFile();
                        }
                        final int length = stack.size();
                        for (int i = 0; i < length; i++) {
                            String string = stack.poll();
                            // Each missing directory is made under a name with the current millis
                            // appended and then renamed into place; an ordinary file in the way is
                            // deleted first. If this fails, opening the RandomAccessFile later
                            // throws FileNotFoundException, giving code 8.
                            File tmp = new File(string + System.currentTimeMillis());
                            File old = new File(string);
                            boolean oldExists = old.exists();
                            boolean oldIsDir = old.isDirectory();
                            if (!oldExists) {
                                if (!isCancelled()) {
                                    tmp.mkdir();
                                    tmp.renameTo(old);
                                }
                            }
                            if (oldExists && !oldIsDir) {
                                if (!isCancelled()) {
                                    old.delete();
                                    tmp.mkdir();
                                    tmp.renameTo(old);
                                }
                            }
                        }
                    }
                }
                URL url = new URL(path);
                conn = (HttpURLConnection) url.openConnection();
                conn.setDoOutput(false);
                conn.setDoInput(true);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                // Connect timeout is 15 s; the read timeout of 5 s applies to each read.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(CONNECT_READ_TIME_OUT);
                if (isContinue) {
                    beginPos = localFile.length();
                    // Example: a 524288-byte temp file sends "bytes=524288-", asking only for the
                    // rest.
                    final String rang1 = "bytes=" + beginPos + "-";
                    conn.setRequestProperty("RANGE", rang1);
                }
                if (isContinue) {
                    int code = conn.getResponseCode();

                    // Resuming needs both a 206 and the expected content type; a 200 here is read
                    // as a JSON error reply, not as a full body.
                    if (code == 206 && "application/ausp".equals(conn.getHeaderField("Content-Type"))) {

                        long fileSize = conn.getContentLength();
                        long tmpNeedSize = request.getTotalBytes();
                        // The storage check uses the size the request expects, clamped to 0 when
                        // negative, rather than the content length.
                        long needSize = tmpNeedSize > 0 ? tmpNeedSize : 0;

                        if (!CommonUtils.getInstance().isStorageEnough(needSize)) {
                            AppLog.error(LOG_TAG, "break continue down space not enough");
                            conn.disconnect();
                            ret = 1;
                            request.state = DownloadState.ERROR;
                            if (listener != null && !isCancelled()) {
                                listener.onError(1007);
                            }
                            return ret;
                        }

                        // The content length covers only the remaining part, so beginPos is added
                        // to get the whole size. Example: 600 bytes on disk and 400 remaining give
                        // sectionSize 1000.
                        sectionSize = beginPos + fileSize;
                        // onStart or onResume (chosen by param) fires only when the request is not
                        // yet RUNNING; a reconnect after an I/O error leaves it RUNNING, so the
                        // start is not announced twice.
                        if (listener != null && request.state != DownloadState.RUNNING && !param) {
                            listener.onStart();
                        }
                        if (listener != null && request.state != DownloadState.RUNNING && param) {
                            listener.onResume();
                        }
                        request.state = DownloadState.RUNNING;
                        randomFile = new RandomAccessFile(localFile, "rw");
                        // Writing continues after the existing data, keeping the bytes from
                        // earlier attempts.
                        randomFile.seek(beginPos);
                        is = conn.getInputStream();
                        byte[] b = new byte[4096];
                        int len = 0;
                        int persent = 0;
                        // Stops at end of stream or as soon as the task is cancelled, leaving the
                        // partial temp file for a later resume.
                        while (((len = is.read(b)) != -1) && !isCancelled()) {
                            randomFile.write(b, 0, len);
                            realBeginPos += len;
                            if (listener != null) {
                                // Counts bytes already on disk plus those read now. Example:
                                // beginPos 600, 150 bytes read, sectionSize 1000 give
                                // (600+150)/1000*100 = 75; onProgress fires only when this whole
                                // percentage changes.
                                final int curPerCent = (int) ((beginPos + realBeginPos) / sectionSize * 100.0f);
                                if (persent != curPerCent) {
                                    listener.onProgress(curPerCent);
                                    persent = curPerCent;
                                }
                            }
                        }
                        // Set even after a cancelled loop; the check after the finally block turns
                        // that into 7.
                        ret = 0;
                        if (!isCancelled()) {
                            request.state = DownloadState.COMPLETE;
                            String filePath;
                            // A verified download gets a ".patch" suffix, others the bare file
                            // name; the listener receives the resulting path.
                            if (request.isVerify()) {
                                filePath = request.getSaveDir() + request.getFileNameValue() + ".patch";
                                localFile.renameTo(new File(filePath));
                            } else {
                                filePath = request.getSaveDir() + request.getFileNameValue();
                                localFile.renameTo(new File(filePath));
                            }
                            if (listener != null) {
                                listener.onComplete(filePath);
                            }
                        }
                        randomFile.close();
                        is.close();
                    } else if (code == 200) {
                        // A 200 reply to a Range request is read as text and expected to be a JSON
                        // object with an integer "code".
                        InputStream iStream = conn.getInputStream();
                        // 此时开始运行的是线程池中的线程
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(iStream);
                        StringBuilder sb = new StringBuilder();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(bufferedInputStream));
                        String line = null;
                        while (((line = reader.readLine()) != null) && !isCancelled()) {
                            sb.append(line);
                            sb.append("\n");
                        }
                        String townMsg = sb.toString();
                        iStream.close();
                        JSONObject townJson;
                        try {
                            townJson = new JSONObject(townMsg);
                            // A rejected sign key returns 3 without changing state or calling the
                            // listener, leaving the reaction to doInBackground and
                            // retryWithNewSignKey.
                            if (townJson.getInt("code") == SIGNPAY_ERROR) {
                                AppLog.error(LOG_TAG, "patch down sign key usless");
                                ret = 3;
                            } else {
                                request.state = DownloadState.ERROR;
                                ret = 5;
                                if (listener != null && !isCancelled()) {
                                    listener.onError(1004);
                                }
                            }
                        } catch (JSONException e2) {
                            // Text that is not JSON gives code 2 with error 1000.
                            e2.printStackTrace();
                            request.state = DownloadState.ERROR;
                            AppLog.error(LOG_TAG, "download ERROR_DNS_HIJACK_DOUBT");
                            ret = 2;
                            if (listener != null && !isCancelled()) {
                                listener.onError(1000);
                            }
                        }
                    } else {
                        // Any other status ends with code 5 and error 1004.
                        AppLog.error(LOG_TAG, "HTTP_RESPONSE_CODE_ERROR:" + code);
                        ret = 5;
                        request.state = DownloadState.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onError(1004);
                        }
                    }
                } else {
                    // Without a temp file, only a 200 with the expected content type is taken as
                    // the file body.
                    int code = conn.getResponseCode();
                    if (code == 200) {
                        if ("application/ausp".equals(conn.getHeaderField("Content-Type"))) {
                            long fileSize = conn.getContentLength();
                            long tmpNeedSize = request.getTotalBytes();
                            long needSize = tmpNeedSize < 0 ? 0 : tmpNeedSize;

                            if (!CommonUtils.getInstance().isStorageEnough(needSize)) {
                                AppLog.error(LOG_TAG, "down complete apk space not enough");
                                conn.disconnect();
                                ret = 1;
                                request.state = DownloadState.ERROR;
                                // This storage failure calls onError without the isCancelled check
                                // used on the resume path.
                                if (listener != null) {
                                    listener.onError(1007);
                                }
                                return ret;
                            }
                            if (listener != null && request.state != DownloadState.RUNNING && !param) {
                                listener.onStart();
                            }
                            if (listener != null && request.state != DownloadState.RUNNING && param) {
                                listener.onResume();
                            }
                            request.state = DownloadState.RUNNING;
                            // Opened at offset 0; the temp file did not exist, so this creates it.
                            randomFile = new RandomAccessFile(localFile, "rw");
                            is = conn.getInputStream();
                            // Fresh downloads read with the 40 KiB buffer, resumed ones with 4
                            // KiB.
                            byte[] b = new byte[IO_BUFFER_SIZE];
                            int len = 0;
                            // beginPos is 0 on this path, so sectionSize equals the content length
                            // and progress is bytes read over the body size.
                            sectionSize = beginPos + fileSize;
                            int persent = 0;
                            while (((len = is.read(b)) != -1) && !isCancelled()) {
                                randomFile.write(b, 0, len);
                                realBeginPos += len;
                                if (listener != null && !isCancelled()) {
                                    final int curPerCent = (int) ((beginPos + realBeginPos) / sectionSize * 100.0f);
                                    if (persent != curPerCent) {
                                        listener.onProgress(curPerCent);
                                        persent = curPerCent;
                                    }
                                }
                            }

                            ret = 0;
                            if (!isCancelled()) {
                                String filePath;
                                request.state = DownloadState.COMPLETE;
                                if (request.isVerify()) {
                                    filePath = request.getSaveDir() + request.getFileNameValue()
                                            + ".patch";
                                    localFile.renameTo(new File(filePath));
                                } else {
                                    filePath = request.getSaveDir() + request.getFileNameValue();
                                    localFile.renameTo(new File(filePath));
                                }
                                if (listener != null) {
                                    listener.onComplete(filePath);
                                }
                            }
                            randomFile.close();
                            is.close();
                        } else {
                            // A 200 with another content type is a JSON error reply, handled as on
                            // the resume path; this read loop runs to the end of the text without
                            // checking cancellation.
                            InputStream iStream = conn.getInputStream();
                            BufferedInputStream bufig = new BufferedInputStream(iStream);
                            StringBuilder sb = new StringBuilder();
                            BufferedReader reader = new BufferedReader(new InputStreamReader(bufig));
                            String line;
                            while (((line = reader.readLine()) != null)) {
                                sb.append(line);
                                sb.append("\n");
                            }
                            String infoMsg = sb.toString();
                            iStream.close();
                            JSONObject townJson;
                            try {
                                townJson = new JSONObject(infoMsg);
                                if (townJson.getInt("code") == HttpDownloader.SIGNPAY_ERROR) {
                                    AppLog.error(LOG_TAG, "sign key usless");
                                    ret = 3;
                                } else {
                                    request.state = DownloadState.ERROR;
                                    ret = 5;
                                    if (listener != null && !isCancelled()) {
                                        listener.onError(1004);
                                    }
                                }
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                request.state = DownloadState.ERROR;
                                AppLog.error(LOG_TAG, "ERROR_DNSHIJACK_DOUBT");
                                ret = 2;

                                if (listener != null && !isCancelled()) {
                                    listener.onError(1000);
                                }
                            }
                        }
                    } else {
                        AppLog.error(LOG_TAG, "Complete Down HTTP_RESPONSE_CODE_ERROR:"
                                + code);
                        ret = 5;
                        request.state = DownloadState.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onError(1004);
                        }
                    }
                }
            } catch (final MalformedURLException e) {
                e.printStackTrace();
                ret = 4;
                request.state = DownloadState.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onError(1000);
                }
            } catch (final FileNotFoundException e) {
                request.state = DownloadState.ERROR;
                ret = 8;

                if (listener != null && !isCancelled()) {
                    listener.onError(1008);
                }
            } catch (final IOException e) {
                e.printStackTrace();
                AppLog.error(LOG_TAG, "download apk io exception");
                // Only plain I/O errors give 6, the code downloadWithRetry retries on; there is no
                // listener call here because the retry loop decides whether the failure is final.
                ret = isCancelled() ? 7 : 6;

            } finally {
                // The input stream is closed in the try body; this releases the file and the
                // connection on every path, including the early returns for short storage.
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Whatever happened above, a cancelled task reports 7.
            if (isCancelled()) {
                ret = 7;
            }
            AppLog.debug(LOG_TAG, "doapkDownLoad return:" + ret);
        }
        return ret;
    }

    // Asks the server for fresh download data after the sign key was rejected and downloads again.
    private void retryWithNewSignKey() {
        AppLog.debug(LOG_TAG, " TryDown SignKey Useless---");
        // Runs on the worker thread and waits for the reply; resp may be null.
        PostApkInfo postApkInfo = DeviceInfoCollector.collect(owner.context);
        PostResponse resp = owner.helper.requestVersion(postApkInfo, packageName, signature);
        if (!isCancelled()) {
            if (resp == null) {
                AppLog.error(LOG_TAG, " SignKey Useless PostApkInfo NULL");
                request.state = DownloadState.ERROR;
                if (listener != null && !isCancelled()) {
                    listener.onError(2005);
                }
            } else {
                // Invalid version data gives error 2004. A null reply, a nonzero code, a
                // different file name or a second rejection give 2005, the same value as
                // SIGNPAY_ERROR.
                if (resp.data != null && resp.data.isValid()) {
                    if (resp.code == 0) {
                        VersionData resUpdateInfo = resp.data;
                        // The mapping as written: the value from getMd5 becomes the URL, getTitle
                        // the MD5 (turning verification on when non-empty), getFileSize the file
                        // name and getChangelog the title.
                        DownloadRequest request2 = new DownloadRequest();
                        request2.setUrl(resUpdateInfo.getMd5());
                        if (resUpdateInfo.getTitle() != null && !TextUtils.isEmpty(resUpdateInfo.getTitle())) {
                            request2.setMd5(resUpdateInfo.getTitle());
                            request2.setVerify(true);
                        } else {
                            request2.setVerify(false);
                        }
                        request2.setFileName(resUpdateInfo.getFileSize());
                        request2.setTitle(resUpdateInfo.getChangelog());
                        request2.setPackageName(resUpdateInfo.getPackageName());
                        request2.setAppName(request.getAppName());
                        // The new data is used only if it names the same file, ignoring case, so
                        // the existing temp file still matches; only verify, MD5 and URL are
                        // copied onto the shared request.
                        if (request2.getFileNameValue().equalsIgnoreCase(request.getFileNameValue())) {
                            request.setVerify(request2.isVerify());
                            request.setMd5(request2.getMd5());
                            request.setUrl(request2.getUrl());
                            if (!isCancelled()) {
                                // Runs the full retry path again, with reconnects already spent
                                // still counted; downloadWithRetry and downloadApk handle the
                                // other outcomes, and only another rejection is reported here.
                                int ret2 = downloadWithRetry(request.getUrl());
                                if (ret2 == 3) {
                                    request.state = DownloadState.ERROR;
                                    if (listener != null && !isCancelled()) {
                                        listener.onError(2005);
                                    }
                                }
                            }
                        } else {
                            request.state = DownloadState.ERROR;
                            if (listener != null && !isCancelled()) {
                                listener.onError(2005);
                            }
                        }
                    } else {
                        AppLog.error(LOG_TAG, "info errorCode!=0");
                        request.state = DownloadState.ERROR;
                        if (listener != null && !isCancelled()) {
                            listener.onError(2005);
                        }
                    }
                } else {
                    request.state = DownloadState.ERROR;
                    if (listener != null && !isCancelled()) {
                        listener.onError(2004);
                    }
                }
            }
        }
    }


    private static final String LOG_TAG = "HttpDownLoader";
    /**
     * Used as the read timeout in milliseconds; the connect timeout is the 15000 literal.
     */
    private static final int CONNECT_READ_TIME_OUT = 5000;
    /**
     * Compared with the "code" field of a JSON error reply.
     */
    private static final int SIGNPAY_ERROR = 2005;
    /**
     * Buffer for fresh downloads, 40960 bytes.
     */
    private static final int IO_BUFFER_SIZE = 40 * 1024;


    /**
     * cancel(true) also interrupts the worker thread, cutting short the 3.5 s wait in
     * downloadWithRetry; the read loops stop at their next isCancelled check.
     */
    public void cancelDownload() {
        cancel(true);
    }

    /**
     * Checks both slash kinds plus the platform separator. Example: "app.apk" passes, while
     * "sub/app.apk", "..", "." and null fail.
     */
    private static boolean isPlainFileName(final String name) {
        return name != null && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf(File.separatorChar) < 0 && !"..".equals(name) && !".".equals(name);
    }

    /**
     * Records the network type, downloads with retries, and on a sign-key rejection (3) tries once
     * more with fresh version data; results reach the caller only through the listener, so it
     * returns null.
     */
    @Override
    protected Object doInBackground(final Object... params) {
        final String path = request.getUrl();
        // Mobile is tested first, so with both connected networkType is 0 and a later drop to
        // mobile alone is still accepted.
        if (CommonUtils.getInstance().isMobileConnected(owner.context)) {
            networkType = 0;//移动
        } else if (CommonUtils.getInstance().isWifiConnected(owner.context)) {
            networkType = 1;//wifi
        } else {
            networkType = -1;
        }
        int ret = downloadWithRetry(path);
        AppLog.error(LOG_TAG, "downloader res:" + ret);
        if (!isCancelled() && ret == 3) {
            retryWithNewSignKey();
        }
        return null;
    }

    /**
     * AsyncTask calls this after cancel, in place of onPostExecute, once doInBackground returns;
     * the temp file is left in place, so a later run resumes from it.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        request.state = DownloadState.PAUSE;
        if (listener != null) {
            listener.onPause();
        }
    }
}
