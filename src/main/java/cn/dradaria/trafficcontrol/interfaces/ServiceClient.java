/*
 * Client contract for unbinding from a service and checking pending requests.
 */
package cn.dradaria.trafficcontrol.interfaces;

import android.content.Context;

public interface ServiceClient {

    public void disconnect(Context context);

    public boolean isQueueEmpty();
}
