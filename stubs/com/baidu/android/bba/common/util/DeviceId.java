// Stand-in for Baidu's DeviceId utility: not the vendor's code. Gives a stable id of this device
// derived from Settings.Secure.ANDROID_ID.
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class DeviceId {

    private DeviceId() {
    }

    /**
     * 32 upper-case hex digits: the MD5 of ANDROID_ID (or of the package name when the device has
     * none), so the same device and app always get the same id.
     */
    public static String getDeviceID(Context context) {
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
        }
        String seed = androidId == null || androidId.isEmpty()
                ? "no-android-id:" + context.getPackageName()
                : androidId;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
