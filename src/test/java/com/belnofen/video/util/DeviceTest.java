/*
 * Robolectric tests for the device helpers in PhoneModelUtils and for ImageLoaderUtil. Version
 * comparison is checked on plain strings. The Firmware and network checks read the package info
 * and the shadowed Wi-Fi and connectivity managers, which the test changes between calls on the
 * same PhoneModelUtils instance. Image loading goes through a local proxy server and is awaited on
 * the main looper.
 */
package com.belnofen.video.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.ImageView;

import com.belnofen.video.R;
import com.belnofen.video.util.imageLoad.ImageLoadListen;
import com.belnofen.video.util.imageLoad.ImageLoaderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.AppHost;
import standin.CompanyApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    private static final String FUNNY = "http://img.videoapp.example/images/funny.png";
    private static final String MISSING = "http://img.videoapp.example/images/missing.png";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Only a strictly newer version is true; empty or non-numeric parts give false. */
    @Test
    public void newjudgeVersionIsTrueOnlyForAStrictlyNewerVersion() {
        // 1.2.1 is expected to be newer than 1.2, while 1.2 is not newer than 1.2.0, so a missing
        // part counts the same as 0 and equal versions give false.
        assertTrue(PhoneModelUtils.newjudgeVersion("1.2.1", "1.2"));
        assertTrue(PhoneModelUtils.newjudgeVersion("2", "1.9.9.9"));
        assertFalse(PhoneModelUtils.newjudgeVersion("1.2", "1.2.0"));
        assertFalse(PhoneModelUtils.newjudgeVersion("1.2", "1.3"));
        assertTrue(PhoneModelUtils.newjudgeVersion("2.0", "1.10")); // a part of 10 or more stays in its place
        // For 1.2.11 against 1.3, the second parts decide (2 < 3) before 11 is looked at.
        assertFalse(PhoneModelUtils.newjudgeVersion("1.2.11", "1.3"));
        // Empty or non-numeric input is expected to give false rather than an exception.
        assertFalse(PhoneModelUtils.newjudgeVersion("", "1.0"));
        assertFalse(PhoneModelUtils.newjudgeVersion("1.x", "1.0"));
    }

    /** The firmware is filled from the package and device; the network checks follow Wi-Fi and the active network. */
    @Test
    public void firmwareAndNetworkChecksFollowTheDevice() throws Exception {
        ReflectionHelpers.setStaticField(PhoneModelUtils.class, "phoneModelUtils", null); // a new process
        PhoneModelUtils phone = PhoneModelUtils.getInstance(app);
        Firmware firmware = phone.getFirmware();
        assertEquals("1.0", firmware.getClientVersion());
        assertEquals("1", firmware.getVersionCode());
        assertEquals("com.belnofen.video", firmware.getPkg());
        assertEquals("android-" + Build.VERSION.RELEASE, firmware.getOs());
        // The resolution is expected as width*height: two positive integers without leading zeros.
        assertTrue(firmware.getResolution(), firmware.getResolution().matches("[1-9]\\d*\\*[1-9]\\d*"));
        // The device id is expected to be the MD5 of imei, mac and android_id joined with dashes,
        // whatever those values are on this emulated device.
        assertEquals(Md5Utils.getMD5String(firmware.getImei() + "-" + firmware.getMac() + "-" + firmware.getAndroid_id()), firmware.getDevice_id());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network and Wi-Fi off, hasNetWork is false and the net type is UNKNOW,
        // spelled as the code returns it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        wifi.setWifiEnabled(false);
        assertFalse(phone.hasNetWork(app));
        assertEquals("UNKNOW", phone.getNetType());

        // Wi-Fi on with a connection that has an address is enough for WIFI, even though the
        // active network info is still null.
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifi).setConnectionInfo(info);
        assertTrue(phone.hasNetWork(app));
        assertEquals("WIFI", phone.getNetType());

        wifi.setWifiEnabled(false);
        // With Wi-Fi off, a connected mobile network alone is expected to make hasNetWork true.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(phone.hasNetWork(app));

        phone.startActionByPkName(app, "not.installed"); // no launch intent: nothing starts
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** displayImage shows the image or the default resource; loadImage answers with the bitmap or a failure. */
    @Test
    public void imagesShowOrFallBackToTheDefault() throws Exception {
        // Images are fetched through this proxy, and finally stops it even when an assert fails.
        CompanyApiServer server = CompanyApiServer.start().useAsProxy();
        try {
            // A set-up Activity gives the ImageViews and the loader an activity context.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ImageView shown = new ImageView(activity);
            ImageView missing = new ImageView(activity);
            ImageLoaderUtil images = ImageLoaderUtil.getInstance(activity);
            // Both views get the same default resource id, which the missing URL should leave in
            // place.
            images.displayImage(FUNNY, shown, R.mipmap.video_map_defult);
            images.displayImage(MISSING, missing, R.mipmap.video_map_defult);
            Map<String, Object> loaded = new ConcurrentHashMap<>();
            ImageLoadListen listen = new ImageLoadListen() {
                @Override
                public void onComplete(String path, Bitmap bitmap) {
                    loaded.put(path, bitmap);
                }

                @Override
                public void onFailed(String path, Throwable cause) {
                    loaded.put(path, "failed");
                }
            };
            images.loadImage(FUNNY, listen);
            images.loadImage(MISSING, listen);
            // Waits up to 15 seconds until both loads have answered and the shown view no longer
            // holds the default bitmap.
            AppHost.idleUntil(() -> loaded.size() == 2
                    && shadowOf(bitmapOf(shown)).getCreatedFromResId() != R.mipmap.video_map_defult, 15000);

            // The expected 36 and 64 are the height and width of the image served for FUNNY, so
            // the test knows the real image was decoded and not the default.
            assertEquals(36, ((Bitmap) loaded.get(FUNNY)).getHeight());
            assertEquals("failed", loaded.get(MISSING));
            // getCreatedFromResId names the resource a bitmap was built from, so the failed view
            // must still show the default.
            assertEquals(R.mipmap.video_map_defult, shadowOf(bitmapOf(missing)).getCreatedFromResId());
            assertEquals(64, bitmapOf(shown).getWidth());
        } finally {
            server.stop();
        }
    }

    /**
     * Assumes the view holds a BitmapDrawable. Any other drawable, or none, makes the cast or the
     * call fail.
     */
    private static Bitmap bitmapOf(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
