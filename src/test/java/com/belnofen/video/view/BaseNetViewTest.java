/*
 * Inflates layout_base_net_view into a bare Activity and drives a BaseNetView built by
 * BaseNetViewUtils through its progress, no-data, no-network and complete states. It checks which
 * child is visible and what each button triggers.
 */
package com.belnofen.video.view;

import android.app.Activity;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnofen.video.R;
import com.belnofen.video.view.loading.BaseNetView;
import com.belnofen.video.view.loading.BaseNetViewUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseNetViewTest {

    /** A screen hosting layout_base_net_view shows progress, no-data and no-network, and its buttons act. */
    @Test
    public void netViewShowsEachStateAndItsButtonsAct() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.layout_base_net_view, null);
        activity.setContentView(root);
        // One-element arrays let the lambdas count clicks, since lambdas can only capture
        // effectively final locals.
        int[] retries = {0};
        int[] reconnects = {0};
        BaseNetView net = BaseNetViewUtils.InitNetView(activity, root,
                BaseNetViewUtils.getDefaultNoData(() -> retries[0]++),
                BaseNetViewUtils.getDefaultNoNet(() -> reconnects[0]++));

        net.showProgress();
        assertShown(root, R.id.progress_bar);

        net.showNoDataView();
        assertShown(root, R.id.no_data);
        assertEquals("暂无数据", text(root, R.id.no_data_title));
        root.findViewById(R.id.no_data_retry).performClick();
        assertEquals(1, retries[0]);

        net.showNoNetView();
        assertShown(root, R.id.no_net);
        assertEquals(View.GONE, root.findViewById(R.id.nonet_title).getVisibility());
        // The no-network retry button is expected to open the system settings screen rather than
        // call either callback.
        assertEquals("检查网络", text(root, R.id.nonet_retry));
        root.findViewById(R.id.nonet_retry).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        root.findViewById(R.id.nonet_reconnect).performClick();
        assertEquals(1, reconnects[0]);
        // retries is still 1, so the reconnect button reached only the no-network callback.
        assertEquals(1, retries[0]);

        // loadComplete hides the whole root, and showing progress again is expected to make it
        // visible.
        net.loadComplete();
        assertEquals(View.GONE, root.getVisibility());
        net.showProgress();
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    /**
     * Checks that exactly the given state view is visible and the other two are GONE.
     */
    private static void assertShown(View root, int shownId) {
        for (int id : new int[]{R.id.progress_bar, R.id.no_data, R.id.no_net}) {
            assertEquals(id == shownId ? View.VISIBLE : View.GONE, root.findViewById(id).getVisibility());
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
