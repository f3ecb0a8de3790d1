/*
 * Robolectric tests for the two location helpers: GdLocationUtils, driven through a shadowed
 * LocationManager, and IpLocationUtils, whose HTTP lookups go through a local proxy server. Each
 * test first clears the helper's static singleton, so getInstance builds it with the callback and
 * device state that test sets up. Both helpers answer through callbacks whose results the tests
 * collect into lists or a blocking queue. The tests then run the main looper, or wait on the
 * queue, before asserting.
 */
package com.belnofen.video.third;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AppHost;
import standin.CompanyApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** No provider: the failure carries its code; then one fix fills GDLocationObj and updates stop. */
    @Test
    public void gdLocationGivesFailureWithCodeThenOneFixAndStops() throws Exception {
        ReflectionHelpers.setStaticField(GdLocationUtils.class, "mGdLocationUtils", null); // a new process
        List<String> failures = new ArrayList<>();
        List<GDLocationObj> fixes = new ArrayList<>();
        // The callback is given on the first getInstance. Clearing the singleton above makes sure
        // it is this callback that is used.
        GdLocationUtils gd = GdLocationUtils.getInstance(app, new GdLocationUtils.Callback() {
            @Override
            public void onSuccess(GDLocationObj locateInfo) {
                fixes.add(locateInfo);
            }

            @Override
            public void onFailure(String errmsg) {
                failures.add(errmsg);
            }
        });
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // With the network provider disabled, the start is expected to fail with a message made of
        // a fixed prefix and the code 13.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        gd.startLocateInfo();
        // Failures are posted to the main looper, so it is run until idle before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failures.size());
        assertTrue(failures.get(0), failures.get(0).startsWith("高德方法获取定位信息失败 13 "));

        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This time the provider is enabled, so updates are registered and the simulated location
        // reaches the listener.
        gd.startLocateInfo();
        locations.simulateLocation(fix(22.54, 113.93));
        // Results reach the callback only after reverse geocoding on a worker thread posts back to
        // the main looper, so the test waits up to 5000 ms for one to arrive.
        AppHost.idleUntil(() -> !fixes.isEmpty(), 5000);
        // Latitude and longitude are expected as strings in their short decimal form, for example
        // 22.54.
        assertEquals("22.54", fixes.get(0).getLocationLat());
        assertEquals("113.93", fixes.get(0).getLocationlng());
        assertEquals(LocationManager.NETWORK_PROVIDER, fixes.get(0).getLocationMethod());

        // A second location after the first result checks that the helper stopped listening: no
        // second success, no new failure, and no listeners left on the LocationManager.
        locations.simulateLocation(fix(23.0, 114.0));
        Thread.sleep(200); // a geocoding thread would post by now
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes.size());
        assertEquals(1, failures.size());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    /** Sina's \\u escapes are decoded, Taobao is asked with the Wi-Fi address, a too-short answer fails. */
    @Test
    public void ipLookupsAnswerThroughTheStandInAndShortAnswersFail() throws Exception {
        ReflectionHelpers.setStaticField(IpLocationUtils.class, "mIpLocationUtils", null); // a new process
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Gives the Wi-Fi connection an address. The second lookup type is expected to send it,
        // and its answer to echo it back.
        shadowOf(wifi).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        IpLocationUtils ip = IpLocationUtils.getInstance(app);

        // The server is used as the HTTP proxy, so lookups are answered locally. It is stopped in
        // finally so that a failed assert does not leave it running.
        CompanyApiServer server = CompanyApiServer.start().useAsProxy();
        try {
            String sina = lookup(ip, IpLocationUtils.TYPE_REQ_URL_SINA);
            // lookup prefixes success answers with ok:, and the first type's answer is expected
            // with its escapes already decoded into the city name.
            assertTrue(sina, sina.startsWith("ok:") && sina.contains("\"city\":\"深圳\""));
            String taobao = lookup(ip, IpLocationUtils.TYPE_REQ_URL_TAOBAO);
            assertTrue(taobao, taobao.contains("\"code\":0") && taobao.contains("\"ip\":\"192.168.1.23\""));
        } finally {
            server.stop();
        }

        // A second server on a free loopback port answers every path with a two-byte body.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", ex -> { // a too-short answer
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        http.start();
        // These system properties send the JVM's default HTTP connections through this server.
        // They are cleared in finally so that later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        try {
            // A too-short body is expected to give a failure with an empty message, so the answer
            // is only the prefix.
            assertEquals("fail:", lookup(ip, IpLocationUtils.TYPE_REQ_URL_SINA));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            http.stop(0);
        }
    }

    /**
     * Turns the callback into a return value: both branches add a tagged string to a queue, and
     * the caller blocks up to 15 seconds for the first one, failing with "no answer" if none
     * arrives.
     */
    private static String lookup(IpLocationUtils ip, int type) throws InterruptedException {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ip.getLocationByIp(new IpLocationUtils.Callback() {
            @Override
            public void onSuccess(String locateInfo) {
                answers.add("ok:" + locateInfo);
            }

            @Override
            public void onFailure(String errmsg) {
                answers.add("fail:" + errmsg);
            }
        }, type);
        String answer = answers.poll(15, TimeUnit.SECONDS);
        assertTrue("no answer", answer != null);
        return answer;
    }

    /**
     * Builds a network-provider Location at the given coordinates, with 30 m accuracy and the
     * current time, for ShadowLocationManager.simulateLocation to deliver to that provider's
     * listeners.
     */
    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
