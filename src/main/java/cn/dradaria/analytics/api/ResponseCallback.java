package cn.dradaria.analytics.api;

import android.os.Bundle;

/**
 * Answer to one request sent to the traffic-control app: onStart before the call, then
 * onSuccess with the reply Bundle, or onError with a code.
 */
public interface ResponseCallback {

    public void onStart();

    public void onSuccess(Bundle data);

    public void onError(int code);
}
