/*
 * Tests the share panel that a video's detail page opens: the permission request, the grid of
 * platforms, copy link, QQ, WeChat and Moments, and the one-key share chain. The static helpers
 * here are shared with ShareDialogTest and ShareApiTest. They fake installed packages, wait for
 * started intents and toasts, record ShareListenUtils events, store Weibo tokens and open panels.
 * HttpsDeadEnd redirects the JVM's https proxy to a local socket, so Weibo requests can be counted
 * without reaching a server. Each test starts a CompanyApiServer and saves the login name "u1"
 * first, and the panel's links carry that name.
 */
package com.belnofen.video.share;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import com.belnofen.video.R;
import com.belnofen.video.activity.ShowShareVideoPressActivity;
import com.belnofen.video.activity.VideoPressDetailActivity;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.network.BasicsParams;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.CompanyApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 1-5: the share panel opened from a video's detail page. Its helpers serve the other share tests too. */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    /**
     * ShareDialogTest swaps "funny" in this URL for "missing" to get an image that is not served.
     */
    static final String IMAGE = "http://img.videoapp.example/images/funny.png";
    /**
     * This URL already has a query, so the panel appends the account with "&", giving PAGE +
     * "&account=u1".
     */
    static final String PAGE = "http://m.videoapp.example/video/1001.html?ch=funny";
    static final String TITLE = "猫咪偷吃被当场抓住";
    static final String LINK = "http://m.videoapp.example/share/1001";
    private final List<String> clicks = new CopyOnWriteArrayList<>();
    private CompanyApiServer api;

    @Before
    public void setUp() throws Exception {
        api = CompanyApiServer.start().useAsProxy();
        // This account name appears in every link the panel builds.
        BasicsParams.getInstance(app()).saveLoginName("u1");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a minimal PackageInfo with the shadow package manager, so the app's
     * installed-package checks find pkg.
     */
    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The latest activity the app started, waiting (main looper and background threads) up to ms for one. */
    static Intent nextStarted(long ms) {
        // A one-element array lets the lambda pass out the intent; getNextStartedActivity consumes
        // it, so it is kept as soon as one appears.
        Intent[] next = new Intent[1];
        AppHost.idleUntil(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null, ms);
        return next[0];
    }

    static void awaitToast(String text) {
        AppHost.idleUntil(() -> text.equals(getTextOfLatestToast()), 25000);
    }

    static String clipboard() {
        return ((ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** Records "click|success|failed platform[: message]" of a ShareListenUtils. */
    static ShareListenUtils recorder(List<String> events) {
        // For example, a failure on "新浪微博" with message m is recorded as "failed 新浪微博: m".
        ShareListenUtils utils = new ShareListenUtils();
        utils.setShareListen(new ShareListenUtils.ShareListen() {
            public void onSuccess(String p) { events.add("success " + p); }
            public void onFailed(String p, String m) { events.add("failed " + p + ": " + m); }
            public void onClick(String p) { events.add("click " + p); }
        });
        return utils;
    }

    /** A signed-in Sina account (as SinaTokenKeepUtil stores it) and Tencent Weibo account. */
    static void signedInToWeibos() {
        // The expiry is stored as an absolute time one hour ahead (now + 3,600,000 ms), and commit
        // writes it before the share code reads it.
        app().getSharedPreferences("com_weibo_sdk_token", 0).edit().putString("sina_weibo_access_token", "sina-token")
                .putLong("sina_weibo_expires_in", System.currentTimeMillis() + 3600_000L).commit();
        Util.saveSharePersistent(app(), "ACCESS_TOKEN", "tencent-token");
    }

    static ShowShareVideoPressActivity panel(Intent intent) {
        assertEquals(ShowShareVideoPressActivity.class.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, so its views exist for
        // findViewById.
        return Robolectric.buildActivity(ShowShareVideoPressActivity.class, intent).setup().get();
    }

    static VideoPressDetailActivity detailPage() {
        // A throwaway activity plays the list that starts the detail page; its started intent
        // becomes the detail activity's intent.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsPressConfig video = new NewsPressConfig();
        video.setId(1001);
        video.setTitle(TITLE);
        video.setContentUrl(PAGE);
        video.setImgUrls(new String[]{IMAGE});
        VideoPressDetailActivity.startVideoPress(list, video);
        return Robolectric.buildActivity(VideoPressDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    static ShowShareVideoPressActivity openPanel() {
        // Granting storage first lets the share button open the panel directly instead of asking,
        // as it does in job 1.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPressDetailActivity detail = detailPage();
        detail.findViewById(R.id.news_press_share).performClick();
        return panel(shadowOf(detail).getNextStartedActivity());
    }

    static void clickPlatform(Activity screen, int position) {
        clickGrid(screen.findViewById(R.id.share_dialog_gridView), position);
    }

    static void clickGrid(GridView grid, int position) {
        // Idling first runs any pending posts on the main looper; the clicked item's view,
        // position and id are all given the same index.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** An https proxy that records each CONNECT line and refuses it: the Weibo API hosts are not reachable here. */
    static final class HttpsDeadEnd implements AutoCloseable {
        final List<String> requests = new CopyOnWriteArrayList<>();
        /**
         * Port 0 picks a free port; the backlog of 10 limits how many connections wait to be
         * accepted.
         */
        private final ServerSocket socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());

        HttpsDeadEnd() throws Exception {
            Thread t = new Thread(() -> {
                while (true) {
                    try (Socket s = socket.accept()) {
                        // Only the first line of each connection is kept, which for an https proxy
                        // is the CONNECT request.
                        requests.add(new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
                        s.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes());
                    } catch (Exception e) {
                        // close() shuts the socket, so accept throws and the loop ends here; a
                        // daemon thread also cannot keep the JVM alive.
                        return;
                    }
                }
            });
            t.setDaemon(true);
            t.start();
            // These are system-wide properties, so only one dead end should be open at a time.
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

    /** Job 1: the share button asks for storage, then opens the four-column panel; a tap outside slides it out. */
    @Test
    public void shareButtonOpensPanelAfterPermissionAndTapOutsideClosesIt() {
        VideoPressDetailActivity detail = detailPage();
        detail.findViewById(R.id.news_press_share).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; consuming it here lets
        // the next call return the panel.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(detail).getNextStartedActivity().getAction());
        // Answering the request with a grant is what opens the panel.
        detail.onRequestPermissionsResult(VideoPressDetailActivity.PERMISSIONS_WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        ShowShareVideoPressActivity panel = panel(shadowOf(detail).getNextStartedActivity());
        GridView grid = panel.findViewById(R.id.share_dialog_gridView);
        assertEquals(4, grid.getNumColumns());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) names.append(((PlatformsBean) grid.getAdapter().getItem(i)).getName()).append(' ');
        // The adapter's order fixes the positions the other tests click: 0 WeChat, 1 QQ, 2
        // Moments, 3 copy link.
        assertEquals("微信 QQ 朋友圈 复制链接 ", names.toString());

        panel.findViewById(R.id.cancel_rl).performClick();
        assertTrue(panel.isFinishing());
        assertEquals(R.anim.share_push_up_out, shadowOf(panel).getPendingTransitionExitAnimationResourceId());
    }

    /** Job 2: copy link puts the page link with the account on the clipboard, toasts and reports the click. */
    @Test
    public void copyLinkPutsLinkWithAccountOnClipboard() {
        ShowShareVideoPressActivity panel = openPanel();
        // Swaps the shared control's listener for the recorder's, so the panel's clicks reach
        // clicks.
        SharePlatformsControl.getInstance().getShareListenUtils().setShareListen(recorder(clicks).getShareListen());
        clickPlatform(panel, 3);
        assertEquals(PAGE + "&account=u1", clipboard());
        assertEquals("已复制到剪切板", getTextOfLatestToast());
        assertEquals("[click 复制链接]", clicks.toString());
    }

    /** Job 3: QQ gets title, summary, link and image; its success and failure (QQ missing) each toast and close the panel. */
    @Test
    public void qqShareAnswersToastAndClosePanel() {
        ShowShareVideoPressActivity panel = openPanel();
        // QQ is not installed yet, so the share fails, toasts and still closes the panel.
        clickPlatform(panel, 1);
        assertEquals("分享失败", getTextOfLatestToast());
        assertTrue(panel.isFinishing());

        install("com.tencent.mobileqq");
        panel = openPanel();
        clickPlatform(panel, 1);
        Intent qq = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        // Title and summary are both the video title; the link includes the account.
        assertEquals("qq " + TITLE + " " + TITLE + " " + PAGE + "&account=u1 " + IMAGE, qq.getStringExtra("shareTarget") + " "
                + qq.getStringExtra("title") + " " + qq.getStringExtra("summary") + " " + qq.getStringExtra("targetUrl") + " " + qq.getStringExtra("imageUrl"));
        assertEquals("分享成功", getTextOfLatestToast());
        assertTrue(panel.isFinishing());
    }

    /** Job 4: WeChat and Moments save the item's image under the share cache and hand text and path to WeChat. */
    @Test
    public void wechatAndMomentsGetTextAndSavedImage() {
        clickPlatform(openPanel(), 0);
        awaitToast("请先安装微信客户端");

        install("com.tencent.mm");
        // The WeChat text is the title followed by the page link with the account, with no
        // separator.
        String text = TITLE + PAGE + "&account=u1";
        clickPlatform(openPanel(), 0);
        Intent friend = nextStarted(20000);
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friend.getComponent().getClassName());
        assertEquals(text, friend.getStringExtra(Intent.EXTRA_TEXT));

        clickPlatform(openPanel(), 2);
        Intent moments = nextStarted(20000);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertEquals(text, moments.getStringExtra("Kdescription"));
        File saved = new File(((Uri) moments.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The saved image must be a real file inside a ".sharephoto" directory.
        assertTrue(saved.isFile() && saved.getParent().endsWith(".sharephoto"));
    }

    /** Job 5: one-key share runs Sina, Tencent Weibo, Qzone and WeChat in turn through their callbacks. */
    @Test
    public void oneKeyShareRunsTheWholeChain() throws Exception {
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        signedInToWeibos();
        try (HttpsDeadEnd https = new HttpsDeadEnd()) {
            openPanel().findViewById(R.id.share_dialog_shareall).performClick();
            // By the time QZone starts, both Weibo posts have been refused with a 502, so the
            // chain goes on after their failures.
            assertEquals("qzone", nextStarted(20000).getStringExtra("shareTarget"));
            assertEquals("[CONNECT api.weibo.com:443 HTTP/1.1, CONNECT open.t.qq.com:443 HTTP/1.1]", https.requests.toString());
            // WeChat's friend share comes last in the chain.
            assertEquals("com.tencent.mm.ui.tools.ShareImgUI", nextStarted(20000).getComponent().getClassName());
        }
    }
}
