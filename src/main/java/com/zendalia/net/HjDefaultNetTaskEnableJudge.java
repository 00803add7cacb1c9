package com.zendalia.net;

/**
 * Every task is enabled.
 */
public class HjDefaultNetTaskEnableJudge implements IHjNetTaskEnableJudge {
    @Override
    public boolean doJudge() {
        return true;
    }
}
