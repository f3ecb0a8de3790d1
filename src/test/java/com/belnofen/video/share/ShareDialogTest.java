/*
 * Tests the routes from SharePlatformsControl and ShareControl to each platform: the panel opened
 * by showShareActivity, the share dialog's grid and cancel button, the embedded share view with
 * its share-all chain, and ShareControl's shareType and shareToWechat. Each test uses a plain
 * Activity as the host, with QQ and WeChat marked as installed, and checks the started intents,
 * dialog visibility and toasts. Results produced off the main thread are awaited with nextStarted
 * or AppHost.idleUntil. Weibo posts run through HttpsDeadEnd, so they fail after their CONNECT is
 * logged.
 */
package com.belnofen.video.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belnofen.video.Constants;
import com.belnofen.video.R;
import com.belnofen.video.entity.ShareInfo;
import com.belnofen.video.network.BasicsParams;
import com.belnofen.video.source.local.LocalDataSourceManager;
import com.belnofen.video.share.SharePlatformsControl.PlatType;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppHost;
import standin.CompanyApiServer;

import static com.belnofen.video.share.SharePanelTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-8: the panel SharePlatformsControl opens, the share dialog and its embedded view, and ShareControl. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private final List<String> events = new CopyOnWriteArrayList<>();
    private CompanyApiServer api;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        api = CompanyApiServer.start().useAsProxy();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Both packages are installed for every test, so the QQ and WeChat shares start intents
        // instead of toasting that the app is missing.
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * getInstance must come before init, which supplies the QQ, WeChat and Sina keys, the redirect
     * URI and the Tencent Weibo app id as a string; ShareApiTest relies on the same values.
     */
    static SharePlatformsControl control(Activity host, PlatType... platforms) {
        SharePlatformsControl control = SharePlatformsControl.getInstance(platforms);
        control.init(host, "qq-key", "wechat-key", "sina-key", "http://redirect.example/", "801000000");
        return control;
    }

    /** Job 6: showShareActivity opens the share panel, which reads its extras and the caller's listener. */
    @Test
    public void showShareActivityOpensPanelWithCallersListener() {
        control(host, PlatType.SHARE_COPY).showShareActivity("内容", null, IMAGE, LINK, recorder(events));
        clickPlatform(panel(shadowOf(host).getNextStartedActivity()), 0);
        // On this path the clipboard gets LINK unchanged, while the detail page's panel adds the
        // account (job 2).
        assertEquals(LINK, clipboard());
        assertEquals("[click 复制链接]", events.toString());
    }

    /** Job 7: each grid item of the share dialog shares through its platform's API and closes the dialog; cancel closes it. */
    @Test
    public void dialogGridItemsShareThroughTheirPlatformAndClose() throws Exception {
        install("com.tencent.WBlog");
        signedInToWeibos();
        // Clearing only the Tencent token makes item 5 open sign-in, while Sina still posts with
        // its stored token.
        Util.saveSharePersistent(host, "ACCESS_TOKEN", ""); // Tencent Weibo signs in first
        // The list order sets the grid positions used by i: 0 QQ, 1 QZONE, 2 WECHAT, 3
        // WECHAT_FRIEND, 4 SINA, 5 TENCENT_WEIBO.
        SharePlatformsControl control = control(host, PlatType.QQ, PlatType.QZONE, PlatType.WECHAT, PlatType.WECHAT_FRIEND, PlatType.SINA, PlatType.TENCENT_WEIBO);
        try (HttpsDeadEnd https = new HttpsDeadEnd()) {
            for (int i = 0; i < 6; i++) {
                // A new dialog is shown each round because every grid click closes the previous
                // one.
                control.showShareDialog("内容", null, IMAGE, LINK);
                Dialog dialog = ShadowDialog.getLatestDialog();
                clickGrid(dialog.findViewById(R.id.share_dialog_gridView), i);
                assertFalse(dialog.isShowing());
                if (i < 2) {
                    Intent qq = nextStarted(5000);
                    assertEquals((i == 0 ? "qq " : "qzone ") + LINK, qq.getStringExtra("shareTarget") + " " + qq.getStringExtra("targetUrl"));
                } else if (i < 4) {
                    Intent wechat = nextStarted(20000);
                    // The scene is i - 2, so WECHAT (i = 2) must send scene 0 and WECHAT_FRIEND (i
                    // = 3) scene 1.
                    assertEquals("com.tencent.mm image " + (i - 2), wechat.getPackage() + " " + wechat.getStringExtra("wx_media_type") + " " + wechat.getIntExtra("wx_scene", -1));
                } else if (i == 4) {
                    awaitToast("分享失败");
                    assertEquals("CONNECT api.weibo.com:443 HTTP/1.1", https.requests.get(0));
                } else {
                    Intent signIn = nextStarted(5000);
                    assertEquals("com.tencent.WBlog", signIn.getPackage());
                    assertEquals(801000000L, signIn.getLongExtra("APP_ID", 0));
                    // The redirect URI and app id are the values that control() passed to init.
                    assertEquals("http://redirect.example/", signIn.getStringExtra("REDIRECT_URI"));
                }
            }
        }
        control.showShareDialog("内容", null, IMAGE, LINK);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Job 7: the embedded share view shares all, or from its grid, and tells its host to close; so does its cancel button. */
    @Test
    public void embeddedShareViewSharesAndAsksHostToClose() throws Exception {
        signedInToWeibos();
        // The returned control is discarded; the call is made only for its effect before
        // SharePlatforms is built.
        SharePlatformsControl.getInstance(new PlatType[]{PlatType.QQ});
        SharePlatforms share = new SharePlatforms(host, "qq-key", "wechat-key", "sina-key", "http://redirect.example/", "801000000");
        View view = share.ShowShareDialogView(() -> events.add("close"), "内容", null, IMAGE, LINK);
        // Attaching the view lets the grid lay out its children, so clickGrid can find them with
        // getChildAt.
        host.setContentView(view);
        try (HttpsDeadEnd https = new HttpsDeadEnd()) {
            view.findViewById(R.id.share_dialog_shareall).performClick();
            // The Weibo steps fail at the dead end and the chain continues, so QZone is the first
            // intent started.
            assertEquals("qzone", nextStarted(20000).getStringExtra("shareTarget"));
            assertEquals("com.tencent.mm", nextStarted(20000).getPackage()); // WeChat ends the chain
        }
        clickGrid(view.findViewById(R.id.share_dialog_gridView), 0);
        assertEquals("qq", shadowOf(host).getNextStartedActivity().getStringExtra("shareTarget"));
        // A single grid share toasts success instead of running the chain again.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast()); // a single share, not the chain again
        view.findViewById(R.id.share_dialog_cancel).performClick();
        // One close each for share-all, the grid item and cancel.
        assertEquals("[close, close, close]", events.toString());
    }

    /** Job 8: shareType routes to Moments, a WeChat friend or QQ behind a loading dialog, and does nothing with a field empty. */
    @Test
    public void shareTypeRoutesToMomentsFriendOrQq() {
        ShareControl control = ShareControl.getInstance(host);
        // Each row holds the shareType key, the WeChat activity it must open and the extra that
        // carries the text.
        String[][] routes = {{"wxquan", "ShareToTimeLineUI", "Kdescription"}, {"wx", "ShareImgUI", Intent.EXTRA_TEXT}};
        for (String[] route : routes) {
            control.shareType(route[0], IMAGE, LINK, "内容");
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            Intent wechat = nextStarted(20000);
            assertEquals("com.tencent.mm.ui.tools." + route[1], wechat.getComponent().getClassName());
            // The text is the content and the link joined with no separator.
            assertEquals("内容" + LINK, wechat.getStringExtra(route[2]));
            assertFalse(loading.isShowing());
            // Replacing "funny" gives an image URL that is not served, so the share fails and only
            // the loading dialog closing is checked.
            control.shareType(route[0], IMAGE.replace("funny", "missing"), LINK, "内容");
            Dialog failing = ShadowDialog.getLatestDialog();
            AppHost.idleUntil(() -> !failing.isShowing(), 20000); // the image fails: the loading closes
        }
        // QQ needs no download, so its intent is started on the host at once, with no loading
        // wait.
        control.shareType("qq", IMAGE, LINK, "内容");
        Intent qq = shadowOf(host).getNextStartedActivity();
        assertEquals("内容 " + LINK + " " + IMAGE, qq.getStringExtra("title") + " " + qq.getStringExtra("targetUrl") + " " + qq.getStringExtra("imageUrl"));

        control.shareType("wx", IMAGE, "", "内容");
        control.shareType("qq", "", LINK, "内容");
        // Runs any posted work so that the null check below covers it too.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    /** Job 8: without a cached ShareInfo, shareToWechat() links the account signed in now; a failing image closes its loading. */
    @Test
    public void shareToWechatFollowsTheSignedInAccount() {
        // An empty list leaves no cached ShareInfo, so the default share is used.
        LocalDataSourceManager.getOtherLocalDataSource().saveShareInfoList(new java.util.ArrayList<>());
        BasicsParams.getInstance(app()).saveLoginName("u1");
        ShareControl.getInstance(host);
        BasicsParams.getInstance(app()).saveLoginName("u2"); // another account signs in
        // SHARE_URL carries u2, so it is built when shareToWechat runs, not when ShareControl is
        // first obtained under u1.
        ShareControl.getInstance(host).shareToWechat();
        assertEquals("http://www.invite-host.example/mrzd/invitation/share?account=u2", ShareControl.SHARE_URL);
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHost.idleUntil(() -> !loading.isShowing(), 20000); // the default image is not served here
    }

    /** Job 8: shareToWechat() shares the cached ShareInfo (with the login name) to Moments instead of the defaults. */
    @Test
    public void shareToWechatUsesCachedShareInfo() {
        BasicsParams.getInstance(app()).saveLoginName("u1");
        ShareInfo info = new ShareInfo();
        info.setUrl("http://invite.videoapp.example/s?account=");
        info.setTitle("标题");
        info.setIcon("http://img.videoapp.example/images/game.png");
        info.setContent("快来看");
        // The cached URL ends in "account=", and the login name is appended to it.
        LocalDataSourceManager.getOtherLocalDataSource().saveShareInfoList(Collections.singletonList(info));
        ShareControl.getInstance(host).shareToWechat();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Intent moments = nextStarted(20000);
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        // The text is title, content and the URL with "u1" appended, all joined with no
        // separators.
        assertEquals("标题快来看http://invite.videoapp.example/s?account=u1", moments.getStringExtra("Kdescription"));
        assertTrue(((Uri) moments.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().startsWith(Constants.FILE_SHAREPHOTO_CACHE_PATH));
        assertFalse(loading.isShowing());
    }
}
