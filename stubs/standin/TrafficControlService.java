/*
 * Stand-in for the traffic-control app (package cn.dradaria.trafficcontrol), another program that
 * takes analytics batches over Binder. It answers fetchWhiteSheet from the list it is given and
 * keeps every Bundle it is sent. A run or a test binds it as that app's service.
 */
package standin;

import android.os.Bundle;

import cn.dradaria.trafficcontrol.bean.ReportInfoBean;
import cn.dradaria.trafficcontrol.interfaces.DataTransferStub;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TrafficControlService extends DataTransferStub {
    public final List<Bundle> received = new CopyOnWriteArrayList<Bundle>();
    private volatile ArrayList<String> whiteSheet = new ArrayList<String>();
    private final String uuid;

    public TrafficControlService(String uuid) {
        this.uuid = uuid;
    }

    public void setWhiteSheet(List<String> packages) {
        whiteSheet = new ArrayList<String>(packages);
    }

    @Override
    public void sendData(Bundle data) {
        data.setClassLoader(ReportInfoBean.class.getClassLoader());
        received.add(data);
    }

    @Override
    public void requestData(Bundle data, Bundle reply) {
        if ("fetchWhiteSheet".equals(data.getString("type"))) {
            reply.putStringArrayList("responseFetchWhiteSheet", whiteSheet);
            reply.putString("responseTrafficUUID", uuid);
        }
    }

    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
