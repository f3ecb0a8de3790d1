package com.belnofen.video.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.GridView;

import com.belnofen.video.R;
import com.belnofen.video.activity.ShowShareVideoPressActivity;
import com.belnofen.video.activity.VideoPressDetailActivity;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.network.BasicsParams;
import com.tencent.tauth.Tencent;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.CompanyApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-5: the share panel opened from a video's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    static final String IMAGE = "http://img.videoapp.example/images/funny.png";
    static final String PAGE = "http://m.videoapp.example/video/1001.html?ch=funny";
    private CompanyApiServer api;

    @Before
    public void setUp() throws Exception {
        api = CompanyApiServer.start().useAsProxy();
        BasicsParams.getInstance(app()).saveLoginName("u1");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    // ---- shared helpers (also used by the other share tests) ----

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The next activity the app started, waiting (main looper and background threads) up to ms. */
    static Intent nextStarted(long ms) {
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    /** Plays the QQ app answering the share it was handed. */
    static void qqAnswers(String result) {
        app().sendBroadcast(new Intent(Tencent.ACTION_SHARE_RESULT).putExtra("RESULT", result));
        AppHost.idleUntil(() -> true, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Stores a signed-in Sina account (SinaTokenKeepUtil's preferences) and a Tencent Weibo one. */
    static void signedInToWeibos() {
        app().getSharedPreferences("com_weibo_sdk_token", 0).edit().putString("sina_weibo_uid", "9")
                .putString("sina_weibo_access_token", "sina-token")
                .putLong("sina_weibo_expires_in", System.currentTimeMillis() + 3600_000L).commit();
        Util.saveSharePersistent(app(), "ACCESS_TOKEN", "tencent-token");
    }

    static ShowShareVideoPressActivity panel(Intent intent) {
        assertEquals(ShowShareVideoPressActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShowShareVideoPressActivity.class, intent).setup().get();
    }

    /** Opens the detail page of a video and returns it; the storage permission is granted first when grant is set. */
    static VideoPressDetailActivity detailPage(boolean grant) {
        if (grant) shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsPressConfig video = new NewsPressConfig();
        video.setId(1001);
        video.setTitle("猫咪偷吃被当场抓住");
        video.setContentUrl(PAGE);
        video.setImgUrls(new String[]{IMAGE});
        VideoPressDetailActivity.startVideoPress(list, video);
        return Robolectric.buildActivity(VideoPressDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static ShowShareVideoPressActivity openPanel() {
        VideoPressDetailActivity detail = detailPage(true);
        detail.findViewById(R.id.news_press_share).performClick();
        return panel(shadowOf(detail).getNextStartedActivity());
    }

    static void clickPlatform(Activity screen, int position) {
        clickGrid(screen.findViewById(R.id.share_dialog_gridView), position);
    }

    static void clickGrid(GridView grid, int position) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** A proxy for https that records each CONNECT line and refuses it (the Weibo hosts are not reachable here). */
    static final class HttpsDeadEnd implements AutoCloseable {
        final List<String> requests = new CopyOnWriteArrayList<>();
        private final ServerSocket socket;

        HttpsDeadEnd() throws Exception {
            socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> {
                while (true) {
                    try (Socket s = socket.accept()) {
                        requests.add(new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII)).readLine());
                        s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    } catch (Exception e) {
                        return;
                    }
                }
            }, "HttpsDeadEnd");
            t.setDaemon(true);
            t.start();
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(socket.getLocalPort()));
        }

        @Override
        public void close() throws Exception {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            socket.close();
        }
    }

    // ---- jobs ----

    /** Job 1: the share button asks for storage, then opens the four-column panel; a tap outside slides it out. */
    @Test
    public void shareButtonOpensPanelAfterPermissionAndTapOutsideClosesIt() {
        VideoPressDetailActivity detail = detailPage(false);
        detail.findViewById(R.id.news_press_share).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        detail.onRequestPermissionsResult(VideoPressDetailActivity.PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        ShowShareVideoPressActivity panel = panel(shadowOf(detail).getNextStartedActivity());
        GridView grid = panel.findViewById(R.id.share_dialog_gridView);
        assertEquals(4, grid.getNumColumns());
        String[] names = new String[grid.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) names[i] = ((PlatformsBean) grid.getAdapter().getItem(i)).getName();
        assertEquals("[微信, QQ, 朋友圈, 复制链接]", java.util.Arrays.toString(names));

        panel.findViewById(R.id.cancel_rl).performClick();
        assertTrue(panel.isFinishing());
        assertEquals(R.anim.share_push_up_out, shadowOf(panel).getPendingTransitionExitAnimationResourceId());
    }

    /** Job 2: copy link puts the page link with the account on the clipboard, toasts and reports the click. */
    @Test
    public void copyLinkPutsLinkWithAccountOnClipboard() {
        ShowShareVideoPressActivity panel = openPanel();
        List<String> clicks = new CopyOnWriteArrayList<>();
        SharePlatformsControl.getInstance().getShareListenUtils().setShareListen(new ShareListenUtils.ShareListen() {
            public void onSuccess(String p) { }
            public void onFailed(String p, String m) { }
            public void onClick(String p) { clicks.add(p); }
        });
        clickPlatform(panel, 3);
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) app().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE + "&account=u1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        assertEquals("[复制链接]", clicks.toString());
    }

    /** Job 3: QQ gets title, summary, link and image; its success, failure and cancel each toast and close the panel. */
    @Test
    public void qqShareAnswersToastAndClosePanel() {
        install("com.tencent.mobileqq");
        String[][] answers = {{"complete", "分享成功"}, {"error", "分享失败"}, {"cancel", "取消分享"}};
        for (String[] answer : answers) {
            ShowShareVideoPressActivity panel = openPanel();
            clickPlatform(panel, 1);
            Intent qq = shadowOf(app()).getNextStartedActivity();
            assertEquals("com.tencent.mobileqq", qq.getPackage());
            assertEquals("qq", qq.getStringExtra("shareTarget"));
            assertEquals("猫咪偷吃被当场抓住", qq.getStringExtra("title"));
            assertEquals("猫咪偷吃被当场抓住", qq.getStringExtra("summary"));
            assertEquals(PAGE + "&account=u1", qq.getStringExtra("targetUrl"));
            assertEquals(IMAGE, qq.getStringExtra("imageUrl"));
            qqAnswers(answer[0]);
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
            assertTrue(panel.isFinishing());
        }
    }

    /** Job 4: WeChat and Moments save the item's image under the share cache and hand text and path to WeChat. */
    @Test
    public void wechatAndMomentsGetTextAndSavedImage() {
        ShowShareVideoPressActivity panel = openPanel();
        clickPlatform(panel, 0);
        AppHost.idleUntil(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()), 20000);

        install("com.tencent.mm");
        String[][] targets = {{"0", "com.tencent.mm.ui.tools.ShareImgUI"}, {"2", "com.tencent.mm.ui.tools.ShareToTimeLineUI"}};
        for (String[] target : targets) {
            clickPlatform(openPanel(), Integer.parseInt(target[0]));
            Intent wechat = nextStarted(20000);
            assertEquals(target[1], wechat.getComponent().getClassName());
            String text = "猫咪偷吃被当场抓住" + PAGE + "&account=u1";
            if (target[0].equals("0")) {
                assertEquals(text, wechat.getStringExtra(Intent.EXTRA_TEXT));
            } else {
                assertEquals(text, wechat.getStringExtra("Kdescription"));
                File saved = new File(((android.net.Uri) wechat.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
                assertTrue(saved.isFile() && saved.getParent().endsWith(".sharephoto"));
            }
        }
    }

    /** Job 5: one-key share runs Sina, Tencent Weibo, Qzone and WeChat in turn through their callbacks. */
    @Test
    public void oneKeyShareRunsTheWholeChain() throws Exception {
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        signedInToWeibos();
        try (HttpsDeadEnd https = new HttpsDeadEnd()) {
            ShowShareVideoPressActivity panel = openPanel();
            panel.findViewById(R.id.share_dialog_shareall).performClick();
            Intent qzone = nextStarted(20000);
            assertEquals("qzone", qzone.getStringExtra("shareTarget"));
            assertEquals("[CONNECT api.weibo.com:443 HTTP/1.1, CONNECT open.t.qq.com:443 HTTP/1.1]", https.requests.toString());
            qqAnswers("complete");
            Intent wechat = nextStarted(20000);
            assertEquals("com.tencent.mm.ui.tools.ShareImgUI", wechat.getComponent().getClassName());
        }
    }
}
