/*
 * Drives the app's browsing screens end to end under Robolectric. MainActivity is launched through
 * AppHost, and the requests it sends are checked in the JSON bodies that CompanyApiServer records.
 * Every test starts a fresh server that also acts as the HTTP proxy, so each request lands in
 * server.requests. After each test the server stops and the saved channel list is deleted. The
 * helpers find tabs, list rows and the footer by walking view children by index. They wait by
 * advancing the paused main looper, so the tests depend on that layout and on the looper being
 * driven by hand.
 */
package com.belnofen.video;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnofen.video.activity.VideoPressDetailActivity;
import com.belnofen.video.entity.NewNewsTab;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.source.local.LocalDataSourceManager;
import com.belnofen.video.view.loading.PagingListView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppHost;
import standin.CompanyApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The browsing jobs of issue 3, through MainActivity against the company API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Rebuilt for every test, so server.requests only holds requests from the current test.
     */
    private CompanyApiServer server;

    @Before
    public void startServer() throws Exception {
        // useAsProxy routes the app's HTTP traffic through this server, which is why the tests
        // need no real host.
        server = CompanyApiServer.start().useAsProxy();
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true); // a phone, used by touch
    }

    @After
    public void stopServer() {
        server.stop();
        forgetSavedChannels(); // the app's database outlives the test in this JVM
    }

    @Test
    public void firstLaunchShowsBundledTabsAndSavesServerChannelsForTheNextLaunch() throws Exception {
        // Clears anything saved earlier, so the first launch can only show the bundled tabs.
        forgetSavedChannels();
        Activity first = AppHost.launch();
        assertEquals(Arrays.asList("推荐", "搞笑", "音乐", "体育"), tabLabels(first));
        // The server's channel list is saved in the background; waiting for five saved entries
        // makes sure the next launch reads them and not the bundled four.
        AppHost.idleUntil(() -> savedChannels().size() == 5, 10000);
        assertEquals(Arrays.asList("推荐", "搞笑", "音乐", "体育", "游戏"), tabLabels(AppHost.launch()));
    }

    @Test
    public void channelPageShowsPageOneWithPlaceholdersAndATabSwitchesPage() throws Exception {
        Activity activity = AppHost.launch();
        PagingListView list = AppHost.idleUntilList(activity);
        // A null channel means a request with no channel field, so this checks that the first tab
        // asked the recommend list for page 1.
        assertEquals(1, lastPageAsked(null)); // 推荐 asks the recommend list
        int[] styles = new int[items(list).size()];
        for (int i = 0; i < styles.length; i++) {
            styles[i] = items(list).get(i).getDisplayStyle();
        }
        // Fourteen rows come back for page 1, and the display style of each is compared in order;
        // row 0 has style -1 and row 2 has style 0, and the checks below show how each one is
        // drawn.
        assertEquals(Arrays.toString(new int[]{-1, 1, 0, 1, 1, 1, 0, 1, 1, 0, 1, 1, 1, 1}), Arrays.toString(styles));
        // Indexes 0, 1 and 2 are adapter items, and row() maps them past the list header.
        View empty = row(list, 0), video = row(list, 1), ad = row(list, 2);
        assertEquals(View.GONE, empty.findViewById(R.id.pson_type_big_photo_layout).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.pson_type_adlayut).getVisibility());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.pson_type_adlayut).getVisibility());
        assertEquals("猫咪偷吃被当场抓住", text(video, R.id.pson_type_big_photo_layout_text));
        assertEquals("搞笑", text(video, R.id.pson_type_big_photo_layout_flagtext));
        assertEquals("2026-12-01 10:00", text(video, R.id.pson_type_big_photo_layout_timetext));
        ImageView image = video.findViewById(R.id.pson_type_big_photo_layout_image);
        // The cover starts as the default mipmap and is replaced when the image loads, so this
        // waits up to ten seconds for that replacement.
        AppHost.idleUntil(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.video_map_defult, 10000);

        // Child 2 of the tab strip is the third channel, whose requests carry channel "music".
        tab(activity, 2).performClick();
        idleUntilPage(activity, 2);
        PagingListView music = AppHost.idleUntilList(activity);
        assertEquals(1, lastPageAsked("music"));
        assertEquals(1026, items(music).get(1).getId()); // a video with no cover image shows the placeholder
        ImageView noCover = row(music, 1).findViewById(R.id.pson_type_big_photo_layout_image);
        // Item 1026 has no cover, so the default mipmap is still shown after loading.
        assertEquals(R.mipmap.video_map_defult, shadowOf(noCover.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void loadMoreAppendsPagesStopsAfterAShortPageAndPullToRefreshReloadsPageOne() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.idleUntilList(activity);
        tab(activity, 1).performClick();
        idleUntilPage(activity, 1);
        PagingListView list = AppHost.idleUntilList(activity);
        // Page 1 of "funny" fills 14 rows; page 2 adds another 14 (28), and page 3 adds only 5
        // (33).
        assertEquals(14, items(list).size());
        loadMore(list, "funny");
        assertEquals(2, lastPageAsked("funny"));
        assertEquals(28, items(list).size());
        loadMore(list, "funny");
        assertEquals(33, items(list).size()); // page 3 holds the last 5 videos, less than a page
        list.setSelection(list.getCount() - 1);
        idle(100);
        // setSelection reports no scroll state, so the idle state a fling would end in is sent by
        // hand to trigger the end-of-list check.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Child 1 of the footer root is the text that changes while a page loads and shows "加载更多"
        // again when no load is running.
        TextView footer = (TextView) ((ViewGroup) list.getmEndRootView()).getChildAt(1);
        assertEquals("加载更多", footer.getText().toString()); // so it was the last: no page 4 is asked

        list.setSelection(0);
        idle(100);
        // The request count is recorded before the pull so the wait below can tell a new request
        // from older ones.
        int asked = requests("funny").size();
        // Converts 20 dp to pixels so the pull distance is the same on any density; at density 1.5
        // the step is 30 px and the finger ends at 10 + 15 × 30 = 460 px.
        float step = 20 * activity.getResources().getDisplayMetrics().density;
        touch(list, MotionEvent.ACTION_DOWN, 10);
        for (int i = 1; i <= 15; i++) { // pulled down by 300 dp, twice the 60 dp the header needs
            touch(list, MotionEvent.ACTION_MOVE, 10 + i * step);
        }
        touch(list, MotionEvent.ACTION_UP, 10 + 15 * step);
        // Refresh replaces the three loaded pages with page one, so the list drops back from 33 to
        // 14 items once the new response arrives.
        AppHost.idleUntil(() -> requests("funny").size() > asked && items(list).size() == 14, 10000);
        assertEquals(1, lastPageAsked("funny"));
        // 1001 is the first video of page one, which shows the list was reloaded and not left over
        // from the pages loaded before.
        assertEquals(1001, items(list).get(1).getId());
    }

    @Test
    public void loadMoreFiredTwiceAsksOnePageAndAnEmptyPageRollsBack() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.idleUntilList(activity);
        tab(activity, 2).performClick();
        idleUntilPage(activity, 2);
        PagingListView list = AppHost.idleUntilList(activity);
        // Reads the private listener so that load-more can be fired twice in the same looper turn,
        // which no real scroll can do.
        PagingListView.OnLoadMoreListener presenter = ReflectionHelpers.getField(list, "onLoadMoreListener");
        int asked = requests("music").size();
        presenter.onLoadMore();
        presenter.onLoadMore(); // again before the first request has gone out
        AppHost.idleUntil(() -> requests("music").size() > asked, 10000);
        // Another second of idling gives a duplicate request time to show up before the count is
        // checked.
        idle(1000);
        assertEquals(asked + 1, requests("music").size());
        assertEquals(2, lastPageAsked("music")); // music's 10 videos fill page 1, so page 2 is empty
        loadMore(list, "music");
        assertEquals(2, lastPageAsked("music")); // rolled back to 1, so 2 again
        // The empty page 2 added nothing, so the list still holds only page one's 14 items.
        assertEquals(14, items(list).size());
    }

    @Test
    public void emptyChannelShowsNoDataWhoseRetryReloads() throws Exception {
        Activity activity = AppHost.launch();
        AppHost.idleUntilList(activity);
        tab(activity, 3).performClick();
        idleUntilPage(activity, 3);
        // The no-data view is a sibling of the list inside the same page, so it is looked up from
        // the list's parent.
        View page = (View) AppHost.currentList(activity).getParent();
        AppHost.idleUntil(() -> page.findViewById(R.id.nodata_view).getVisibility() == View.VISIBLE, 10000);
        assertEquals("暂无数据", text(page, R.id.no_data_title));
        int asked = requests("sports").size();
        page.findViewById(R.id.no_data_retry).performClick();
        // Retry counts as passing once any new "sports" request reaches the server.
        AppHost.idleUntil(() -> requests("sports").size() > asked, 10000);
    }

    @Test
    public void withoutNetworkTheNoNetViewOpensSettingsAndItsRefreshReloads() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The original network info is kept so it can be restored before the reconnect step.
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network at launch, the page shows its no-network view and not the list.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = AppHost.launch();
        idle(1000);
        View page = (View) AppHost.currentList(activity).getParent();
        View noNet = page.findViewById(R.id.client_no_net);
        assertEquals(View.VISIBLE, noNet.getVisibility());
        assertEquals("检查网络", text(page, R.id.nonet_retry));
        page.findViewById(R.id.nonet_retry).performClick();
        // "检查网络" opens the system settings screen and does not retry by itself.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // The reconnect button only brings the list back after connectivity has been restored.
        page.findViewById(R.id.nonet_reconnect).performClick();
        PagingListView list = AppHost.idleUntilList(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, noNet.getVisibility());
    }

    @Test
    public void tappingARowOpensItsDetailWhoseBackGoesBackInTheWebViewThenCloses() throws Exception {
        Activity main = AppHost.launch();
        PagingListView list = AppHost.idleUntilList(main);
        // Item 3 is the second video; items 0 and 2 are the placeholder rows checked above.
        Intent intent = tapRow(list, 3); // the second video, after the placeholders at 0 and 2
        assertEquals(VideoPressDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The tapped item is passed whole as a serializable extra, so its id can be checked on the
        // detail side.
        NewsPressConfig item = (NewsPressConfig) intent.getSerializableExtra(VideoPressDetailActivity.NEWS_PRESS_DETAIL);
        assertEquals(1002, item.getId());

        // The detail activity is built from the captured intent, because Robolectric does not
        // start activities by itself.
        Activity detail = Robolectric.buildActivity(VideoPressDetailActivity.class, intent).setup().get();
        WebView web = detail.findViewById(R.id.news_press_webview);
        assertEquals("http://m.videoapp.example/video/1002.html?ch=funny", shadowOf(web).getLastLoadedUrl());
        // Three history entries let the view step back twice: once from the back key and once from
        // the top bar's back button.
        shadowOf(web).pushEntryToHistory(item.getContentUrl());
        shadowOf(web).pushEntryToHistory("http://m.videoapp.example/video/a.html"); // two links followed
        shadowOf(web).pushEntryToHistory("http://m.videoapp.example/video/b.html");
        pressBack(detail);
        detail.findViewById(R.id.news_press_top_back).performClick();
        assertEquals(2, shadowOf(web).getGoBackInvocations());
        assertFalse(detail.isFinishing());
        // No earlier page is left after two steps back, so this press closes the activity.
        pressBack(detail);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aRowOpenedOnceIsDimmedWhenDrawnAgain() throws Exception {
        Activity main = AppHost.launch();
        PagingListView list = AppHost.idleUntilList(main);
        // Colours are read through resources, so the test follows the theme values and not fixed
        // numbers.
        int plain = ContextCompat.getColor(main, R.color.whiteOne);
        int dimmed = ContextCompat.getColor(main, R.color.lightText);
        assertEquals(plain, titleColour(list, 1));
        Activity detail = Robolectric.buildActivity(VideoPressDetailActivity.class, tapRow(list, 1)).setup().get();
        // Leaving the detail is what marks the row as read.
        detail.findViewById(R.id.news_press_top_back).performClick();
        // Moving to position 8 and back makes the adapter bind row 1 again, so the new colour
        // shows up.
        list.setSelection(8); // scrolled away and back, so the rows are drawn again
        idle(100);
        list.setSelection(1);
        idle(100);
        assertEquals(dimmed, titleColour(list, 1));
        // Row 3 was never opened, so its title keeps the plain colour.
        assertEquals(plain, titleColour(list, 3));
    }

    @Test
    public void backOnMainToastsFirstAndClosesOnASecondPressWithinTwoSeconds() throws Exception {
        Activity main = AppHost.launch();
        pressBack(main);
        assertEquals("再次点击退出客户端", ShadowToast.getTextOfLatestToast());
        // Waiting just over two seconds lets the first press expire, so the next press counts as a
        // first press again and shows a second toast.
        Thread.sleep(2100); // MainActivity reads System.currentTimeMillis(), the real clock under Robolectric
        pressBack(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the last one, so the activity finishes and no
        // third toast appears.
        pressBack(main);
        assertTrue(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    // helpers

    private static List<String> tabLabels(Activity activity) {
        // Child 0 of slidingTab holds one TextView per tab, in tab order.
        List<String> labels = new ArrayList<>();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingTab)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            labels.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private static View tab(Activity activity, int position) {
        // Clicking a child of the tab strip switches the pager, as a tap on that tab would.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingTab)).getChildAt(0)).getChildAt(position);
    }

    /**
     * Package-private and static so LaunchTest can clear the saved channels too; the key is the
     * current user id followed by the video channel suffix.
     */
    static void forgetSavedChannels() {
        VideoApplication.getLongTextStringDao().delValueByKey(
                LocalDataSourceManager.getBasicsUserLocalDataSource().getUserId() + "_NewNewsTabObj_video");
    }

    private static List<NewNewsTab> savedChannels() {
        // Blocks on the observable because it is read inside idleUntil's polling condition.
        return LocalDataSourceManager.getTaskLocalDataSource().getNewVideoTabObj("video")
                .toBlocking().single().getRecommend();
    }

    /** The list requests the server got for the channel (null: the recommend list). */
    private List<JsonObject> requests(String channel) {
        // Requests without pageNumber are skipped, so channel-list and other calls are ignored
        // here.
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject request : server.requests) {
            // String.valueOf(null) yields "null", which matches requests that have no channel
            // field; a request with channel "music" only matches the argument "music".
            if (request.has("pageNumber") && String.valueOf(channel).equals(
                    request.has("channel") ? request.get("channel").getAsString() : "null")) {
                found.add(request);
            }
        }
        return found;
    }

    private int lastPageAsked(String channel) {
        List<JsonObject> found = requests(channel);
        // Throws IndexOutOfBoundsException if the channel has not been asked yet, which fails the
        // test.
        return found.get(found.size() - 1).get("pageNumber").getAsInt();
    }

    private static List<NewsPressConfig> items(PagingListView list) {
        List<NewsPressConfig> items = new ArrayList<>();
        // The list wraps its adapter with the header and footer; unwrapping leaves only the data
        // items, so index i is item i.
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((NewsPressConfig) adapter.getItem(i));
        }
        return items;
    }

    /** The row drawn for adapter item i (list position i + 1, after the list's header). */
    private static View row(PagingListView list, int i) {
        // getChildAt counts visible children only; with the list scrolled to the top, item 0 is
        // child 1 after the header, and a row that is off screen gives null.
        return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Robolectric's main looper is paused, so queued work and delayed callbacks run only when
        // the clock is moved forward here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PagingListView idleUntilPage(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The pager scrolls in its parent's draw pass, so the test draws the frames a screen would.
        View screen = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                screen.getWidth(), screen.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // Both the current item and the scroll offset must match; with a 480 px pager and position
        // 2, scrollX must reach 960, or the next page's list may not be attached yet.
        AppHost.idleUntil(() -> {
            screen.draw(canvas);
            return pager.getCurrentItem() == position && pager.getScrollX() == position * pager.getWidth();
        }, 5000);
        return AppHost.currentList(activity);
    }

    /** Scrolls to the list's end, as a fling that comes to rest there, until the footer stops loading. */
    private void loadMore(PagingListView list, String channel) {
        int asked = requests(channel).size();
        // getCount counts the header and footer, so count − 2 is the last data row, just above the
        // footer.
        list.setSelection(list.getCount() - 2);
        idle(100);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TextView footer = (TextView) ((ViewGroup) list.getmEndRootView()).getChildAt(1);
        // Finishes only after a new request has gone out and the footer has returned to its idle
        // text, so the page has been appended when this returns.
        AppHost.idleUntil(() -> requests(channel).size() > asked && footer.getText().toString().equals("加载更多"), 10000);
    }

    /** Taps adapter item i's row and returns the activity it starts. */
    private static Intent tapRow(PagingListView list, int i) {
        // List position i + 1 skips the header, which keeps tapRow's argument in adapter indexes
        // like row().
        list.performItemClick(row(list, i), i + 1, list.getItemIdAtPosition(i + 1));
        // Reads the activity the list started, without starting it.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static int titleColour(PagingListView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.pson_type_big_photo_layout_text)).getCurrentTextColor();
    }

    private static void pressBack(Activity activity) {
        // Both the down and the up event are sent, as a real key press would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Gives handlers posted by the back press time to run, such as finishing or showing a
        // toast.
        idle(10);
    }

    private static void touch(View view, int action, float y) {
        // Both times come from the same clock, and x stays at 100 so only the vertical pull
        // changes; the event is recycled after dispatch because it came from the pool.
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
