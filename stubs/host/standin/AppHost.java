// Stand-in for the Android device: starts the app under Robolectric the way Android would (the
// manifest's launcher activity, with its Application), against CompanyApiServer on this machine.
// It does the host's part only: it waits for the first channel's list, prints what the screen
// shows and saves a screenshot to target/screenshot.png.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnofen.video.R;
import com.belnofen.video.entity.NewsPressConfig;
import com.belnofen.video.view.loading.PagingListView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Start {
        @Test
        public void start() throws Exception {
            CompanyApiServer server = CompanyApiServer.start().useAsProxy();
            try {
                Activity activity = launch();
                PagingListView list = idleUntilList(activity);
                System.out.println("title: " + ((TextView) activity.findViewById(R.id.tvTitle)).getText());
                StringBuilder tabs = new StringBuilder();
                for (TextView tab : texts(activity.findViewById(R.id.slidingTab), new java.util.ArrayList<>())) {
                    tabs.append(" [").append(tab.getText()).append(']');
                }
                System.out.println("tabs:" + tabs);
                for (int i = 0, shown = 0; i < list.getAdapter().getCount() && shown < 5; i++) {
                    Object row = list.getAdapter().getItem(i);
                    if (row instanceof NewsPressConfig && ((NewsPressConfig) row).getDisplayStyle() > 0) {
                        NewsPressConfig video = (NewsPressConfig) row;
                        System.out.println("row: " + video.getTitle() + " | " + video.getContentType() + " | " + video.getTime());
                        shown++;
                    }
                }
                screenshot(activity, "target/screenshot.png");
                System.out.println("screenshot: target/screenshot.png");
            } finally {
                server.stop();
            }
        }
    }

    /** Starts the launcher activity that the manifest names, as the launcher would. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        return Robolectric.buildActivity(type, intent.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMs + " ms");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The list of the ViewPager's current page, once it has rows. */
    public static PagingListView idleUntilList(Activity activity) {
        PagingListView[] list = new PagingListView[1];
        idleUntil(() -> (list[0] = currentList(activity)) != null && list[0].getAdapter().getCount() > 2, 20000);
        return list[0];
    }

    public static PagingListView currentList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX() && page.getRight() > page.getLeft()) {
                return page.findViewById(R.id.paging_base_list);
            }
        }
        return null;
    }

    private static java.util.List<TextView> texts(View view, java.util.List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
