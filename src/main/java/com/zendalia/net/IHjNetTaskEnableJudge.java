/*
 * Gives one yes-or-no judgement on whether network tasks may run.
 */
package com.zendalia.net;

public interface IHjNetTaskEnableJudge {
    boolean doJudge();
}
