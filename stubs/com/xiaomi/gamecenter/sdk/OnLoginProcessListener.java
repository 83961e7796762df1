package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the Mi game centre SDK (sign-in is not rebuilt here): told how a login ended.
 */
public interface OnLoginProcessListener {

    void finishLoginProcess(int code, MiAccountInfo info);
}
