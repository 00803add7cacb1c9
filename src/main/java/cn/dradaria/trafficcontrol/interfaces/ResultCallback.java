/*
 * Callback reporting whether an operation succeeded, with an info string.
 */
package cn.dradaria.trafficcontrol.interfaces;

public interface ResultCallback {

    public void onResult(boolean success, String info);

}
