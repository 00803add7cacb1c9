/*
 * Replacement for the request-queue library's (com.b.a) download listener, which has no served
 * counterpart. Every call comes on the main thread.
 */
package com.b.a.a;

public interface j {
    /** The task's state changed; 5 = the file is downloaded. */
    void a(int state);

    /** Progress: the file's size (-1 when the server gives none) and the bytes written so far. */
    void a(long fileSize, long downloadedSize);

    /** The download failed; the file is left as it was. */
    void a(h errorCode, String errorMessage);

    /** The server redirected the download to the given address. */
    void a(String redirect);
}
