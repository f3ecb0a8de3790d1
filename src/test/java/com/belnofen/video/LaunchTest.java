/*
 * Checks the first launch with no server reachable: the title, the pager and the tab strip must
 * still come from the bundled channel list. HTTP traffic is pointed at a closed loopback port for
 * the length of the test, and the saved channels are cleared first.
 */
package com.belnofen.video;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** No server reachable: the title and one tab per bundled channel still show. */
    @Test
    public void launcherShowsTitleAndBundledChannelTabs() throws Exception {
        // The proxy properties are set before launch so every request made during startup fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9"); // discard port: nothing answers
        try {
            BrowseTest.forgetSavedChannels(); // channels saved by an earlier test would replace the bundled ones
            Activity activity = AppHost.launch();
            assertTrue(RuntimeEnvironment.getApplication() instanceof VideoApplication);
            assertEquals("视频", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
            ViewPager pager = activity.findViewById(R.id.viewPager);
            // Four pages and four tab views, one for each bundled channel.
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals("推荐", pager.getAdapter().getPageTitle(0));
            assertEquals("体育", pager.getAdapter().getPageTitle(3));
            ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.slidingTab)).getChildAt(0);
            assertEquals(4, tabs.getChildCount());
        } finally {
            // Cleared in finally, because system properties last for the whole JVM and would send
            // later tests' traffic to the dead port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
