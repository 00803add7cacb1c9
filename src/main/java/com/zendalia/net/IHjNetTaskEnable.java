/*
 * Lets a network task say whether it may run now.
 */
package com.zendalia.net;

public interface IHjNetTaskEnable {
    boolean isEnable();
}
