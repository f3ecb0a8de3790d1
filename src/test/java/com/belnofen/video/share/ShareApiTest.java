/*
 * Exercises the Sina Weibo, Tencent Weibo and WeChat share APIs inside Robolectric, with an
 * HttpsDeadEnd proxy that records and refuses every CONNECT, so each Weibo post fails with a 502
 * once its request is logged. Each Weibo test opens the share panel through SharePlatformsControl
 * and answers the platform's sign-in intent with a result or broadcast. It then checks the stored
 * token, the toasts, the proxy log and the ShareListenUtils events. The WeChat tests install the
 * WeChat package and inspect the intents sent to it, and drive the main looper's clock to test the
 * 12-second image fallback.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.belnofen.video.activity.ShowShareVideoPressActivity;
import com.belnofen.video.share.SharePlatformsControl.PlatType;
import com.sun.net.httpserver.HttpServer;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import standin.AppHost;
import standin.CompanyApiServer;

import static com.belnofen.video.share.SharePanelTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 9-11: the Sina Weibo, Tencent Weibo and WeChat APIs. */
@RunWith(RobolectricTestRunner.class)
public class ShareApiTest {
    /**
     * Written by the recorder's listener and read by the assertions; a copy-on-write list so it
     * can be read while other threads append.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Activity host;
    private HttpsDeadEnd https;
    private CompanyApiServer api;

    @Before
    public void setUp() throws Exception {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting this up also points the https proxy system properties at it, so every Weibo post
        // in these tests is logged and refused.
        https = new HttpsDeadEnd();
        api = CompanyApiServer.start().useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        // Closing clears the https proxy properties, so the next test does not route through a
        // closed port.
        https.close();
        api.stop();
    }

    /** A share panel with the Sina and Tencent Weibo items, opened the way SharePlatformsControl opens it. */
    private ShowShareVideoPressActivity weiboPanel() {
        // SINA is grid position 0 and TENCENT_WEIBO position 1; panel() checks that the started
        // intent targets ShowShareVideoPressActivity and builds that activity.
        ShareDialogTest.control(host, PlatType.SINA, PlatType.TENCENT_WEIBO).showShareActivity("内容", null, IMAGE, LINK, recorder(events));
        return panel(shadowOf(host).getNextStartedActivity());
    }

    /** Job 9: Sina signs in through the Weibo app (an invalid token fails the share), stores a valid token, then posts; a stored token skips sign-in. */
    @Test
    public void sinaSignsInStoresTokenAndPosts() {
        // With the Weibo package installed, sign-in is started for result with that package
        // instead of another route.
        install("com.sina.weibo");
        ShowShareVideoPressActivity panel = weiboPanel();
        clickPlatform(panel, 0);
        Intent signIn = shadowOf(panel).getNextStartedActivityForResult().intent;
        assertEquals("com.sina.weibo", signIn.getPackage());
        assertEquals("sina-key", signIn.getStringExtra("appKey"));
        // A result carrying only "code" and no access_token counts as an invalid token.
        shadowOf(panel).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("code", "x"));
        assertTrue(ShadowToast.showedToast("授权失败"));
        assertEquals("分享失败", getTextOfLatestToast()); // the panel hears of it and closes
        assertEquals("failed 新浪微博: 授权失败", events.get(events.size() - 1));
        assertTrue(panel.isFinishing());
        // No CONNECT was logged, so the failed sign-in never reached the post.
        assertTrue(https.requests.isEmpty());

        panel = weiboPanel();
        clickPlatform(panel, 0);
        signIn = shadowOf(panel).getNextStartedActivityForResult().intent;
        // expires_in is passed as a string here, while signedInToWeibos stores an absolute expiry
        // as a long.
        shadowOf(panel).receiveResult(signIn, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "sina-token").putExtra("expires_in", "3600").putExtra("uid", "7"));
        assertEquals("授权成功", getTextOfLatestToast());
        assertEquals("sina-token", app().getSharedPreferences("com_weibo_sdk_token", 0).getString("sina_weibo_access_token", ""));
        // The post goes through the dead end, whose 502 turns into the "分享失败" toast.
        awaitToast("分享失败");
        assertTrue(panel.isFinishing());
        assertEquals("CONNECT api.weibo.com:443 HTTP/1.1", https.requests.get(0));
        assertTrue(events.get(events.size() - 1).startsWith("failed 新浪微博: "));

        ShowShareVideoPressActivity again = weiboPanel();
        // Clears earlier started activities so the null check below sees only what this click
        // starts.
        shadowOf(app()).clearNextStartedActivities();
        clickPlatform(again, 0);
        assertNull(shadowOf(app()).getNextStartedActivity());
        // A second CONNECT within 25 s shows that the stored token sent the post straight away.
        AppHost.idleUntil(() -> https.requests.size() == 2, 25000);
    }

    /** Job 9: after an image-URL post, a bitmap post on the same API uploads the bitmap, which reports to its listener alone. */
    @Test
    public void sinaBitmapPostAfterAnUrlPostSendsTheBitmap() {
        signedInToWeibos();
        // Built directly with the recorder as its share listener, so events and answers can be
        // compared.
        SinaWeiBoAPI sina = new SinaWeiBoAPI(host, "sina-key", recorder(events));
        List<String> answers = new CopyOnWriteArrayList<>();
        RequestListener listener = new RequestListener() {
            public void onComplete(String response) { answers.add("complete"); }
            public void onWeiboException(WeiboException e) { answers.add("failed"); }
        };
        sina.sendAsyncShare("内容", LINK, IMAGE, listener);
        // Waits for the URL post's RequestListener answer before checking the share listener.
        AppHost.idleUntil(() -> answers.size() == 1, 25000);
        assertTrue(events.get(events.size() - 1).startsWith("failed 新浪微博: ")); // the URL post tells the share listener
        sina.sendAsyncShare("内容", LINK, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), listener);
        AppHost.idleUntil(() -> answers.size() == 2, 25000);
        // The newest event is still a click, so the bitmap post's outcome reached only the answers
        // list and not the share listener.
        assertEquals("click 新浪微博", events.get(events.size() - 1)); // the bitmap post tells its listener alone
    }

    /** Job 10: Tencent Weibo signs in through its app, stores the passed token and posts; the ModelResult reaches the listener. */
    @Test
    public void tencentWeiboSignsInStoresTokenAndPosts() {
        install("com.tencent.WBlog");
        ShowShareVideoPressActivity panel = weiboPanel();
        clickPlatform(panel, 1);
        // Unlike Sina, this sign-in is a plain started activity on the application, not a
        // start-for-result on the panel.
        Intent signIn = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.WBlog", signIn.getPackage());
        // The id comes from the "801000000" string passed to init in ShareDialogTest.control.
        assertEquals(801000000L, signIn.getLongExtra("APP_ID", 0));
        // The result is a broadcast on whatever action the sign-in intent named in RESULT_ACTION.
        app().sendBroadcast(new Intent(signIn.getStringExtra("RESULT_ACTION")).putExtra("ACCESS_TOKEN", "tencent-token")
                .putExtra("EXPIRES_IN", 3600L).putExtra("OPEN_ID", "open-1").putExtra("NAME", "user"));
        awaitToast("分享失败");
        assertEquals("tencent-token open-1", Util.getSharePersistent(app(), "ACCESS_TOKEN") + " " + Util.getSharePersistent(app(), "OPEN_ID"));
        assertEquals("CONNECT open.t.qq.com:443 HTTP/1.1", https.requests.get(0));
        String last = events.get(events.size() - 1);
        // The dead end's 502 status reaches the failure message that is passed to the listener.
        assertTrue(last, last.startsWith("failed 腾讯微博: ") && last.contains("502"));
        assertTrue(panel.isFinishing());

        // The token is now persisted, so no sign-in starts and the second post goes out directly.
        clickPlatform(weiboPanel(), 1);
        assertNull(shadowOf(app()).getNextStartedActivity());
        AppHost.idleUntil(() -> https.requests.size() == 2, 25000);
    }

    /** Job 11: loginWeChat sends the auth request with its state, or toasts that WeChat is missing. */
    @Test
    public void loginWeChatSendsStateOrAsksToInstall() {
        // No WeChat package is installed yet, so the first login must only toast.
        WeChatAPI api = new WeChatAPI(host, "wechat-key");
        api.loginWeChat("login");
        assertEquals("请先安装微信客户端", getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        install("com.tencent.mm");
        // The state is "wechat_" plus the argument, so "login" becomes "wechat_login" and
        // "binding" becomes "wechat_binding".
        for (String name : new String[]{"login", "binding"}) {
            api.loginWeChat(name);
            Intent auth = shadowOf(app()).getNextStartedActivity();
            assertEquals("auth snsapi_userinfo wechat_" + name + " wechat-key", auth.getStringExtra("wx_request") + " "
                    + auth.getStringExtra("wx_auth_scope") + " " + auth.getStringExtra("wx_auth_state") + " " + auth.getStringExtra("wx_app_id"));
        }
    }

    private static String localImage() throws Exception {
        File file = File.createTempFile("local", ".png");
        // REPLACE_EXISTING is needed because createTempFile has already created the file, which
        // would make a plain copy fail.
        Files.copy(CompanyApiServer.class.getResourceAsStream("images/music.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file.getPath();
    }

    private void share(String imageUrl) throws Exception {
        // Type_WXSceneTimeline maps to scene 1 in the intents checked below.
        new WeChatAPI(host, "wechat-key").shareToWechatForNet(imageUrl, "描述", "标题", LINK, localImage(), "t", WeChatAPI.Type_WXSceneTimeline);
    }

    /** Job 11: without an image URL WeChat gets the page at once with the local thumbnail; with one, the downloaded image, once. */
    @Test
    public void shareToWechatForNetSharesLocalThumbOrDownloadedImageOnce() throws Exception {
        install("com.tencent.mm");
        // With no image URL, nothing is downloaded, so the page intent is started at once.
        share(null);
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals("webpage " + LINK + " 标题 1", page.getStringExtra("wx_media_type") + " " + page.getStringExtra("wx_webpage_url")
                + " " + page.getStringExtra("wx_title") + " " + page.getIntExtra("wx_scene", -1)); // moments: the library's scene 1
        assertNotNull(page.getByteArrayExtra("wx_thumb_data"));

        share(IMAGE);
        Intent image = nextStarted(20000);
        assertEquals("image 1", image.getStringExtra("wx_media_type") + " " + image.getIntExtra("wx_scene", -1));
        // Runs the clock past the 12-second fallback, so a second intent would appear here if the
        // share were sent twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** Job 11: when the image has not come after 12 s, the local image is shared, and the late download sends nothing more. */
    @Test
    public void shareToWechatForNetFallsBackAfterTwelveSecondsOnce() throws Exception {
        install("com.tencent.mm");
        // Holds every request to the slow server until the fallback has been checked.
        CountDownLatch release = new CountDownLatch(1);
        // An ephemeral loopback port; a backlog of 0 leaves the queue length to the system
        // default.
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            // A 503 with length -1 sends no body, so the download ends without an image.
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        slow.start();
        // Only the HTTP proxy port is redirected, so the image download hangs on the slow server.
        System.setProperty("http.proxyPort", String.valueOf(slow.getAddress().getPort()));
        try {
            share(IMAGE);
            // At 11 s no intent may exist yet; one more second reaches the 12-second fallback.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertNull(shadowOf(app()).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent fallback = shadowOf(app()).getNextStartedActivity();
            assertEquals("webpage", fallback.getStringExtra("wx_media_type"));
            assertNotNull(fallback.getByteArrayExtra("wx_thumb_data"));
            release.countDown();
            // the download's answer (no image) reaches the main thread
            AppHost.idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("GalHttpRequest")), 25000);
            // Delivers the download's late answer on the main thread before checking that nothing
            // else was started.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            // Releasing again is harmless if the latch is already at zero, and frees the handler
            // when an assertion failed first; stop(0) does not wait.
            release.countDown();
            slow.stop(0);
        }
    }
}
