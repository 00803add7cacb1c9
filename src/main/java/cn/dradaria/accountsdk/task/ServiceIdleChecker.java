/*
 * Callbacks the idle timer uses to test for idleness and to release the service connection.
 */
package cn.dradaria.accountsdk.task;

interface ServiceIdleChecker {

    boolean isIdle();

    void disconnectService();

}
