/*
 * Holds the intent action strings for session events: a replaced token, a token unlock that no
 * longer works, a forced re-login, an account lookup, simulator use and a user flagged as not
 * real.
 */
package com.belnofen.video.network;

public class BroadcastActions {

    public static final String ACTION_TOKEN_REPLACED = "com.belnofen.mrzd.action.TOKEN_REPLACED";
    public static final String ACTION_RELOGIN = "com.belnofen.mrzd.action.RELOGIN";
    public static final String ACTION_FIND_ACCOUNT_OF_JOIN_QQ = "com.belnofen.mrzd.action.FIND_ACCOUNT_OF_JOIN_QQ";
    public static final String ACTION_USE_SIMULATOR = "com.belnofen.mrzd.action.USE_SIMULATOR";
    public static final String ACTION_NOT_REALUSER = "com.belnofen.mrzd.action.NOT_REALUSER";
    public static final String ACTION_TOKEN_UNLOCKED_UNEFFECTIVE = "com.belnofen.mrzd.action.TOKEN_UNLOCKED_UNEFFECTIVE";//token解锁无效了
}
