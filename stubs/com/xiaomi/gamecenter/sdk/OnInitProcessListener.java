package com.xiaomi.gamecenter.sdk;

/**
 * Stand-in for the Mi game centre SDK (sign-in is not rebuilt here): told when the SDK has
 * started.
 */
public interface OnInitProcessListener {

    void finishInitProcess();
}
