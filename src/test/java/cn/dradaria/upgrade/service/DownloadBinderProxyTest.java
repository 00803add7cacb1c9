/*
 * Checks that a DownloadBinderProxy built around a DownloadBinder passes each of the six
 * callbacks, with its argument, to that binder in call order. The anonymous binder logs each call
 * as a string, so one list comparison checks both the order and the arguments.
 */
package cn.dradaria.upgrade.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadBinderProxyTest {

    @Test
    public void callsReachTheBinderOnTheOtherSide() throws Exception {
        // Each callback appends exactly one entry, so the expected list has one element per proxy
        // call, in the order the calls were made.
        final List<String> heard = new ArrayList<String>();
        DownloadBinder binder = new DownloadBinder() {
            public void onStart() { heard.add("start"); }
            public void onRetry() { heard.add("retry"); }
            public void onError(int code) { heard.add("error:" + code); }
            public void onCancel() { heard.add("cancel"); }
            public void onProgress(int percent) { heard.add("progress:" + percent); }
            public void onFinished(String path) { heard.add("finished:" + path); }
        };
        // The proxy is used only through DownloadBinderInterface, so the test exercises just what
        // that interface exposes.
        DownloadBinderInterface proxy = new DownloadBinderProxy(binder);
        proxy.onStart();
        proxy.onRetry();
        proxy.onProgress(42);
        proxy.onError(1005);
        proxy.onCancel();
        proxy.onFinished("/d/a.apk");
        assertEquals(Arrays.asList("start", "retry", "progress:42", "error:1005", "cancel", "finished:/d/a.apk"), heard);
    }
}
