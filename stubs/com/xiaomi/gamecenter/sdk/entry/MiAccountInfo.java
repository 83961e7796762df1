package com.xiaomi.gamecenter.sdk.entry;

/**
 * Stand-in for the Mi game centre SDK (sign-in is not rebuilt here): the account of a login.
 */
public class MiAccountInfo {
}
